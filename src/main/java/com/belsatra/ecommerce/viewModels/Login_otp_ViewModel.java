/*
 * Requests and verifies one-time login codes against a REST backend through Retrofit and exposes
 * the results as LiveData. sendOTP and resendOTP post a Send_login_Request that differs only in
 * its action, "send" or "resendOTP", and verify_otp posts a Verify_otp_request carrying the code.
 * Accepted bodies go to the Send_login or Verify_otp LiveData. Failures go to two message streams,
 * one for sending and one for verifying, which carry the text the UI shows. Retrofit callbacks use
 * setValue, since Retrofit on Android delivers them on the main thread, while the catch blocks use
 * postValue.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.models.otprequests.Send_login;
import com.belsatra.ecommerce.models.otprequests.Send_login_Request;
import com.belsatra.ecommerce.models.otprequests.Verify_otp;
import com.belsatra.ecommerce.models.otprequests.Verify_otp_request;
import com.belsatra.ecommerce.ui.activities.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login_otp_ViewModel extends ViewModel {
    /**
     * These fields share names with their model classes; inside this class a name such as
     * Send_login in an expression refers to the field, not the type.
     */
    private MutableLiveData<Send_login> Send_login = new MutableLiveData<>();
    private MutableLiveData<Verify_otp> Verify_otp = new MutableLiveData<>();
    /**
     * Reassigned on every request, because each method builds a fresh service from the client.
     */
    private APIInterface apiService;
    /**
     * Receives errors from sendOTP and resendOTP.
     */
    private MutableLiveData<String> errorMessageLiveData = new MutableLiveData<>();

    /**
     * Receives errors from verify_otp only.
     */
    private MutableLiveData<String> errorverifyMessageLiveData = new MutableLiveData<>();

    public LiveData<Send_login> getResponseLiveData() {
        return Send_login;
    }

    public LiveData<Verify_otp> getVerifyLiveData() {
        return Verify_otp;
    }
    public LiveData<String> getErrorMessageLiveData() {
        return errorMessageLiveData;
    }

    public LiveData<String> getverifyErrorMessageLiveData() {
        return errorverifyMessageLiveData;
    }


    /**
     * Accepts any non-null body from a 2xx response, whereas sendOTP also requires otp_status
     * "success".
     */
    public void resendOTP(String phone) {
        Send_login_Request send_login_request = new Send_login_Request();
        send_login_request.setPhone(phone);
        send_login_request.setShop("store.example");
        send_login_request.setAction("resendOTP");
        // Passed without toString, so a null app_name is sent as null rather than throwing as it
        // does in sendOTP.
        send_login_request.setApp_name(SplashActivity.app_name);
        apiService = ApiClientRetrofit.getClient().create(APIInterface.class);
        Call<Send_login> call = apiService.send_login_OTP(send_login_request);
        call.enqueue(new Callback<Send_login>() {
            @Override
            public void onResponse(Call<Send_login> call, Response<Send_login> response) {
                if (response.isSuccessful()) {
                    Send_login send_login = response.body();
                    if (send_login != null) {
                        Send_login.setValue(send_login);
                    } else {
                        errorMessageLiveData.setValue("Empty response body");
                    }
                } else {
                    // For a non-2xx response the message carries the status, e.g. a 500 gives
                    // "Error: 500".
                    errorMessageLiveData.setValue("Error: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Send_login> call, Throwable t) {
                errorMessageLiveData.setValue("Network error: " + t.getMessage());
            }
        });
    }

    public void sendOTP(String phone) {
        try {
            Send_login_Request send_login_request = new Send_login_Request();
            send_login_request.setPhone(phone);
            send_login_request.setShop("store.example");
            send_login_request.setAction("send");
            // If SplashActivity.app_name is null, toString throws, the catch posts "Please try
            // after some time" and no request is sent.
            send_login_request.setApp_name(SplashActivity.app_name.toString());

            Log.e("sendOTP: ", phone);
            Log.e("sendOTP: ", "store.example");
            Log.e("sendOTP: ", "send");
            Log.e("sendOTP: ", SplashActivity.app_name.toString());

            apiService = ApiClientRetrofit.getClient().create(APIInterface.class);
            Call<Send_login> call = apiService.send_login_OTP(send_login_request);
            call.enqueue(new Callback<Send_login>() {
                @Override
                public void onResponse(Call<Send_login> call, Response<Send_login> response) {
                    if (response.isSuccessful()) {
                        Send_login send_login = response.body();
                        Log.e("sendOTP: ", String.valueOf(send_login != null ? send_login.getStatus() : null));
                        Log.e("sendOTP: ", String.valueOf(send_login != null ? send_login.getOtp_status() : null));
                        // Only otp_status "success" counts as sent, and the return skips the
                        // shared error message below.
                        if (send_login != null && "success".equals(send_login.getOtp_status())) {
                            Send_login.setValue(send_login);
                            Log.e("sendOTP: ", String.valueOf(send_login.getStatus()));
                            return;
                        } else {
                            if (send_login != null && "Too many requests".equals(send_login.getMessage())) {
                                Log.e("sendOTP response body ", "Too many requests");
                            } else {
                                Log.e("sendOTP response body ", "Empty response body");
                            }
                        }
                    } else {
                        Log.e("sendOTP response body ", "Error:  1" + response.code());
                        if (response.code() == 429)  // Too Many Requests
                        {
                            Log.e("sendOTP response body ", "429");
                        }
                    }
                    // Reached on every other received response: null body, another otp_status or
                    // any HTTP error, including 429, all shown with one message.
                    errorMessageLiveData.setValue("Please try after some time");
                }

                @Override
                public void onFailure(Call<Send_login> call, Throwable t) {
                    Log.e("sendOTP response body ", "Error: 2" + t.getMessage());
                    errorMessageLiveData.setValue("Network error: " + t.getMessage());
                }
            });
        } catch (Exception e) {
            errorMessageLiveData.postValue("Please try after some time");
        }
    }

    /**
     * us is sent as the username and otps is the typed code.
     */
    public void verify_otp(String us, String otps) {
        try {
            Verify_otp_request verify_otp_requ = new Verify_otp_request();
            verify_otp_requ.setUsername(us);
            verify_otp_requ.setApp_name(SplashActivity.app_name.toString());
            // otps must parse as a whole number. Empty or non-digit input throws
            // NumberFormatException, which the catch below reports as "Incorrect Otp", so no
            // request is sent. Leading zeros are dropped: "0123" goes out as 123.
            verify_otp_requ.setOtp(Integer.valueOf(otps));
            verify_otp_requ.setAction("verify");
            verify_otp_requ.setShop("store.example");


            Log.e("verify_otp: ", us);
            Log.e("verify_otp: ", "store.example");
            Log.e("verify_otp: ", "verify");
            Log.e("verify_otp: ", "twilio");

            apiService = ApiClientRetrofit.getClient().create(APIInterface.class);
            Call<Verify_otp> call_verify_otp = apiService.verify_login_OTP(verify_otp_requ);
            call_verify_otp.enqueue(new Callback<Verify_otp>() {
                @Override
                public void onResponse(Call<Verify_otp> call, Response<Verify_otp> response) {
                    if (response.isSuccessful()) {

                        Verify_otp verify_otp = response.body();
                        // A 2xx body counts only when otp_status is "approved"; any other status,
                        // or a null body, is reported as an incorrect code.
                        if (verify_otp != null && "approved".equals(verify_otp.getOtp_status())) {
                            Verify_otp.setValue(verify_otp);
                        } else {
                            errorverifyMessageLiveData.setValue("Incorrect Otp");
                            Log.e("verify", "error 1");
                        }
                    } else {
                        // Handle other status codes here
                        if (response.code() == 20404)
                        {
                            errorverifyMessageLiveData.setValue("Please try after some time");
                            return;
                        }
                        // Any error status other than the single code checked above is shown as an
                        // incorrect code.
                        errorverifyMessageLiveData.setValue("Incorrect Otp");
                        Log.e("verify", "error 2");
                    }
                }

                @Override
                public void onFailure(Call<Verify_otp> call, Throwable t) {
                    // Covers network and conversion failures; this text ends with a trailing
                    // space, unlike the other messages.
                    errorverifyMessageLiveData.setValue("Please try after some time ");
                }
            });
        } catch (Exception e) {
            // Also catches a null SplashActivity.app_name, which the user therefore sees as an
            // incorrect code too.
            errorverifyMessageLiveData.postValue("Incorrect Otp");
        }
    }


}
