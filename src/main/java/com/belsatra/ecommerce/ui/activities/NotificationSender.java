/*
 * Sends a welcome push request to the backend through Retrofit's postTokenWelcome, with the shop,
 * device token and user name as a JSON map plus the authorization and token headers. The call is
 * queued asynchronously and the method returns at once. The callbacks only log the outcome and
 * report nothing back to the caller.
 */
package com.belsatra.ecommerce.ui.activities;

import android.util.Log;

import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationSender {

    public void sendWelcomeNotification(String token, String authorization, String shop, String deviceToken,String name) {
        APIInterface apii= ApiClientRetrofit.getClient().create(APIInterface.class);

        // Android's Log rejects a null message, so a null name throws NullPointerException here
        // before any request is sent.
        Log.e("santa claus : ",name);
        // Define the data payload
        Map<String, String> data = new HashMap<>();
        data.put("shop", shop);
        data.put("device_token", deviceToken);
        data.put("name", name);
        Log.e("santa claus ","notification calling api");
        // Call the API method
        Call<Object> call = apii.postTokenWelcome(authorization, "application/json", token, data);
        call.enqueue(new Callback<Object>() {

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // An HTTP error status such as 401 or 500 arrives here, not in onFailure;
                // isSuccessful is true only for 2xx codes.
                if (response.isSuccessful()) {
                    Log.e("santa claus ","notification success");
                    Log.d("API", "Successfully sent the welcome notification.");
                } else {
                    Log.e("santa claus ","notification failed");
                    Log.e("API", "Failed to send the welcome notification. Error code: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Reached for network or I/O failures, or when the response body cannot be
                // converted; nothing is retried.
                Log.e("santa claus ","notification error");
                Log.e("API", "Error sending the welcome notification: " + t.getMessage());
            }
        });
    }
}
