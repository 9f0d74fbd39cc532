/*
 * Sends a phone number and a fixed shop name to the login endpoint through Retrofit, then
 * publishes the outcome to one of two LiveData streams: the parsed login model on success, or a
 * readable error string otherwise. Callers observe getResponseLiveData and
 * getErrorMessageLiveData, then call login_getdata. Each call starts one independent asynchronous
 * request.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.models.login.login;
import com.belsatra.ecommerce.models.login.login_request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login_userdata_viewmodel extends ViewModel {

    /**
     * Set only when the HTTP call succeeds and the body is non-null.
     */
    private MutableLiveData<login> login = new MutableLiveData<>();
    private APIInterface apiService;
    private MutableLiveData<String> errorMessageLiveData = new MutableLiveData<>();

    public LiveData<String> getErrorMessageLiveData() {
        return errorMessageLiveData;
    }

    public LiveData<login> getResponseLiveData() {
        return login;
    }

    public void login_getdata(String phonenumber) {
        Log.e("login_getdata: ", phonenumber);
        String storename = "sample-shop.example";
        Log.e("login_getdata: ", storename);

        login_request login_req = new login_request();
        login_req.setShop(storename);
        login_req.setPhone(phonenumber);
        Log.e("sendOTP : getdata", phonenumber);

        // A new service proxy is built from the shared Retrofit client on every call and stored in
        // the field.
        apiService = ApiClientRetrofit.getClient().create(APIInterface.class);
        Call<login> call = apiService.login(login_req);
        call.enqueue(new Callback<login>() {
            @Override
            public void onResponse(@NonNull Call<login> call, @NonNull Response<login> response) {
                String failureDetail;
                if (response.isSuccessful()) {
                    // Successful response, handle it accordingly
                    Log.e("onResponse: Error", response.message());
                    login loginResponse = response.body();
                    if (loginResponse != null) {
                        // Log fields of the response
                        Log.e("onResponse: Error", loginResponse.getApp_name());
                        Log.e("onResponse: Error", loginResponse.getEmail());
                        Log.e("onResponse: Error", loginResponse.getPhone());
                        // Here login names the LiveData field, not the model type, because Java
                        // prefers a variable when a simple name could mean either. setValue must
                        // run on the main thread, so this relies on the callback arriving there.
                        login.setValue(loginResponse);
                        return;
                    } else {
                        // Handle null response body
                        failureDetail = "Empty response body";
                        Log.e("onResponse: Error", "Empty response body");
                        errorMessageLiveData.setValue("Empty response body");
                    }
                } else {
                    // Error response, handle it accordingly
                    Log.e("onResponse: Error", String.valueOf(response.code()));
                    errorMessageLiveData.setValue("Error: " + response.code());
                    failureDetail = String.valueOf(response.code());
                }
                // Only the two error branches reach this line, since the success path returns
                // early.
                Log.e("sendOTP:getdataresponse", failureDetail);
            }

            @Override
            public void onFailure(Call<login> call, Throwable t) {
                // Network error or other failure
                Log.e("sendOTP:getdataresponse", t.getMessage());
                // Retrofit calls onFailure for transport or conversion errors, separately from the
                // HTTP error codes handled in onResponse.
                errorMessageLiveData.setValue("Network error: " + t.getMessage());
            }
        });
    }
}
