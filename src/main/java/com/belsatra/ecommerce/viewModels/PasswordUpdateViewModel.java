/*
 * Sends a password update for a fixed shop through Retrofit and exposes the outcome as two
 * LiveData streams: the parsed PasswordUpdate on success, or an error text. updatepassword builds
 * the request and enqueues it. Each callback then sets exactly one of the two streams, so
 * observers should watch both.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.models.registration.PasswordUpdate;
import com.belsatra.ecommerce.models.registration.PasswordUpdateRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordUpdateViewModel extends ViewModel {
        private APIInterface apiService;
/**
 * Holds the last successful response. A later error does not clear it.
 */
private MutableLiveData<PasswordUpdate> passwordupdate = new MutableLiveData<>();
 private MutableLiveData<String> errorMessageLiveData = new MutableLiveData<>();


        public LiveData<String> getErrorMessageLiveData() {
                return errorMessageLiveData;
                }
public LiveData<PasswordUpdate> getResponseLiveData() {
            return passwordupdate;
                }

public void updatepassword( String email_id, String phone, String password_New) {
                PasswordUpdateRequest registation_request = new PasswordUpdateRequest();
                registation_request.setShop("demo-store.example");
                registation_request.setEmail(email_id);
                registation_request.setPhone(phone);
                registation_request.setPassword(password_New);
                Log.e("updatepassword: " , "demo-store.example");
                Log.e("updatepassword: " , email_id);
                Log.e("updatepassword: " , phone);
                // A new Retrofit service is created on every call and stored in the field.
                apiService = ApiClientRetrofit.getClient().create(APIInterface.class);
        Call<PasswordUpdate> call = apiService.updatePassword(registation_request);
                call.enqueue(new Callback<PasswordUpdate>() {
        @Override
        public void onResponse(Call<PasswordUpdate> call, Response<PasswordUpdate> response) {
                // res only feeds the log line at the end of onResponse.
                String res="";
                if (response.isSuccessful()) {
                PasswordUpdate responseData = response.body();
                if (responseData != null) {
                passwordupdate.setValue(responseData);
                res=responseData.getMessage();
                }
                else {
                errorMessageLiveData.setValue("Empty response body");
                Log.e("updatepassword: ",  "Empty response body");
                // Returns early, so the final log line is skipped for an empty body.
                return;
                        }
                }

                else {
                // For example, an HTTP 404 reply yields "Error: 404", and the error body is not
                // read.
                errorMessageLiveData.setValue("Error: " + response.code());
                res= "Error:";
                        }
                        Log.e("updatepassword: ",res);

                        }

@Override
public void onFailure(Call<PasswordUpdate> call, Throwable t) {
        Log.e("updatepassword: ",  "Network error::");
        // Runs when no usable HTTP response was obtained. The text after the prefix is the
        // throwable's own message.
        errorMessageLiveData.setValue("Network error: " + t.getMessage());
        }
        });
                }

        }
