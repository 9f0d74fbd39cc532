/*
 * Asks the server through Retrofit whether an email address is already registered and posts the
 * answer to a Boolean LiveData. emailCheck enqueues the request, and the callback posts true or
 * false only for a successful response with a body. Failed responses, network errors and
 * exceptions post nothing, so observers keep their previous value.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.models.EmailCheckModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailCheckViewModel extends ViewModel {

    APIInterface apiInterface;
    /**
     * Holds the latest answer and stays unset until a check succeeds.
     */
    private MutableLiveData<Boolean> isEmailExists = new MutableLiveData<>();

    public EmailCheckViewModel() {
        apiInterface = ApiClientRetrofit.getClient().create(APIInterface.class);
    }

    public MutableLiveData<Boolean> getIsEmailExists() {
        return isEmailExists;
    }

    public void emailCheck(String email) {

        apiInterface.emailCheckApi(email).enqueue(new Callback<EmailCheckModel>() {
            @Override
            public void onResponse(Call<EmailCheckModel> call, Response<EmailCheckModel> response) {
                try {
                    // An unsuccessful status or an empty body falls through without posting.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getEmailExists())

                            isEmailExists.postValue(true);
                        else {
                            isEmailExists.postValue(false);
                        }

                    }
                } catch (Exception e) {
                    // Any exception thrown while reading the body is printed and swallowed,
                    // leaving the LiveData unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<EmailCheckModel> call, Throwable t) {
                // A network failure is only logged, and observers get no value.
                Log.e("failure..", "error");
                t.printStackTrace();

            }
        });
    }


}
