/*
 * Checks through Retrofit whether the server finds a location by name, and stores an address the
 * user picks. locationApi posts true or false to isSucess from the response's location-found flag.
 * saveUserLocation writes the address into preferences and posts a confirmation to message. The
 * two methods share no state and can be called in any order.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.models.RetrofitLocationModel;
import com.belsatra.ecommerce.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationViewModel extends ViewModel {

    APIInterface apiInterface;
    /**
     * Set by locationApi: true only when the response body reports the location as found, and
     * false for an empty body or a false flag.
     */
    private MutableLiveData<Boolean> isSucess = new MutableLiveData<>();
    private MutableLiveData<String> message = new MutableLiveData<>();

    public LocationViewModel() {
        apiInterface = ApiClientRetrofit.getClient().create(APIInterface.class);
    }

    public MutableLiveData<Boolean> getIsSucess() {
        return isSucess;
    }

    public MutableLiveData<String> getmessage() {
        return message;
    }

    /**
     * Stores the address as the user's location, the selected (delivery) address, then posts a
     * message once it is saved.
     */
    public void saveUserLocation(String token, String address1, String address2, String city, String country, String firstName,
                                 String lastName, String zip, String province, String phone, String company) {
        new PrefManager(MyApplication.getContext()).saveSelectedAddress(firstName, lastName, address1, address2, company, city,
                country, province, phone, zip, false);
        // The confirmation is posted right after the save call, with no check of its outcome.
        message.postValue("Location saved");
    }

    public void locationApi(String name) {

        apiInterface.getLocationApi(name).enqueue(new Callback<RetrofitLocationModel>() {
            @Override
            public void onResponse(Call<RetrofitLocationModel> call, Response<RetrofitLocationModel> response) {
                try {
                    Log.e("fetched loc ", "" + response.body());
                    // An empty body counts as location not found.
                    if (response.body() != null) {
                        Boolean isLocationFound = response.body().getLocation_found();
                        Log.e("fetched loc ", "" + isLocationFound);
                        // isLocationFound is a boxed Boolean, so a missing flag makes this
                        // negation throw; the catch below prints the exception and nothing is
                        // posted.
                        if (!isLocationFound) {

                            isSucess.postValue(false);
                        } else {
                            isSucess.postValue(true);
                        }

                    } else {
                        isSucess.postValue(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RetrofitLocationModel> call, Throwable t) {
                // A network failure is only logged and posts no value, so observers keep the last
                // result.
                Log.e("failure..", "error");
                t.printStackTrace();
            }
        });
    }


}
