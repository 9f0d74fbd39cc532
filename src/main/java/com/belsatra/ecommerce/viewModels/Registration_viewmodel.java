/*
 * Submits a customer registration for a fixed shop via Retrofit and publishes either the parsed
 * Registration or an error text through LiveData. Registration(...) fills a Registation_request
 * with the given names, email, phone and password plus a fixed access token value, then enqueues
 * it. Each callback sets exactly one of the two LiveData fields.
 */
package com.belsatra.ecommerce.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.models.registration.Registation_request;
import com.belsatra.ecommerce.models.registration.Registration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Registration_viewmodel extends ViewModel {
    private APIInterface apiService;
    /**
     * This field shares its name with the model class. In the expression Registration.setValue
     * below, Java resolves the name to this field, because a variable obscures a type of the same
     * name.
     */
    private MutableLiveData<Registration> Registration = new MutableLiveData<>();
    private  MutableLiveData<String> errorMessageLiveData = new MutableLiveData<>();
    public void Registration(String fistname, String lastname, String email, String phone, String pass) {
        Registation_request registation_request = new Registation_request();
        registation_request.setShop("demo-store.example");
        registation_request.setFirst_name(fistname);
        registation_request.setLast_name(lastname);
        registation_request.setEmail(email);
        registation_request.setPhone(phone);
        registation_request.setPassword(pass);
        registation_request.setAccess_token("YOUR_ACCESS_TOKEN");
        // The service is recreated on each call.
        apiService = ApiClientRetrofit.getClient().create(APIInterface.class);
        Call<Registration> call = apiService.registration(registation_request);
        call.enqueue(new Callback<Registration>() {
            @Override
            public void onResponse(Call<Registration> call, Response<Registration> response) {
                if (response.isSuccessful()) {
                    Registration responseData = response.body();
                    if (responseData != null) {
                        Registration.setValue(responseData);
                    } else {
                        errorMessageLiveData.setValue("Empty response body");
                    }
                } else {
                    // Non-2xx replies report only the status code, e.g. "Error: 500".
                    errorMessageLiveData.setValue("Error: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Registration> call, Throwable t) {
                errorMessageLiveData.setValue("Network error: " + t.getMessage());
            }
        });
    }

    public LiveData<String> getErrorMessageLiveData() {
        return errorMessageLiveData;
    }
    public LiveData<Registration> getResponseLiveData() {
        return Registration;
    }

}
