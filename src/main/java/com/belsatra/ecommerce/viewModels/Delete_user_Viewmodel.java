/*
 * Sends a delete request for the stored customer through a Retrofit interface and reports the
 * outcome as a text message. deleteData builds the request body from the names and device id and
 * takes the customer id from preferences. It returns a new LiveData that the callback fills with
 * either the server's message or one of three fixed error texts.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.models.Delete_Response_model;
import com.belsatra.ecommerce.models.Delete_dataSend;
import com.belsatra.ecommerce.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Delete_user_Viewmodel extends ViewModel {
    private APIInterface apiInterface;

    public Delete_user_Viewmodel() {
        apiInterface = ApiClientRetrofit.getClient().create(APIInterface.class);
    }

    public LiveData<String> deleteData(String firstName, String lastName,String device_id) {
        // Each call creates its own LiveData, so every caller observes only the outcome of its own
        // request.
        MutableLiveData<String> messageLiveData = new MutableLiveData<>();
        Delete_dataSend deleteDataSend = new Delete_dataSend(firstName, lastName, device_id);
        // The customer id sent to the API is the last path segment of the stored id.
        String custID=new PrefManager(MyApplication.getContext()).getCustomerId().toString();
        // Keeps the part after the last slash, so "a/b/42" gives "42"; with no slash, lastIndexOf
        // gives -1 and the whole string is kept.
        String customerID=custID.substring(custID.lastIndexOf("/")+1);

        apiInterface.deleteUser(customerID, deleteDataSend).enqueue(new Callback<Delete_Response_model>() {
            @Override

            public void onResponse(Call<Delete_Response_model> call, Response<Delete_Response_model> response) {
                if (response.isSuccessful()) {

                    Delete_Response_model delete_response_model=response.body();
                    if (delete_response_model!=null){
                        // Derives the id again in the same way as before the request, only for the
                        // log line below.
                        String custID=new PrefManager(MyApplication.getContext()).getCustomerId().toString();
                        String customerID=custID.substring(custID.lastIndexOf("/")+1);

                        Log.e("delete details",customerID);
                        String deleteMessage= delete_response_model.getMessage();
                        // setValue works here because Retrofit delivers its Android callbacks on
                        // the main thread.
                        messageLiveData.setValue(deleteMessage);
                    }
                    else {
                        messageLiveData.setValue("Empty response body");
                    }
                } else {
                    // A non-2xx HTTP response lands here, separate from the network failures that
                    // reach onFailure.
                    messageLiveData.setValue("Failed to delete data");
                }
            }

            @Override
            public void onFailure(Call<Delete_Response_model> call, Throwable throwable) {
                messageLiveData.setValue("Network error");
            }
        });

        return messageLiveData;
    }
}
