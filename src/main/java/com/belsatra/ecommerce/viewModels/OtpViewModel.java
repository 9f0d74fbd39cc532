/*
 * Drives a mobile OTP flow over the OTP Retrofit client: sendOtp and resendOtp request a code for
 * a username, and verifyOtp checks a code against an OTP id. All three calls report through the
 * same LiveData fields. isSucess signals success, isError carries a failure message, and otpId
 * carries the id returned when a code is sent. Results are posted with postValue, so they reach
 * observers on the main thread after the callback.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientOtp;
import com.belsatra.ecommerce.models.otpmodels.SendOtpModel;
import com.belsatra.ecommerce.models.otpmodels.VerifyOtpModel;
import com.belsatra.ecommerce.models.otprequests.SendOtpRequest;
import com.belsatra.ecommerce.models.otprequests.VerifyOtpRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpViewModel extends ViewModel {
    /**
     * Created once when the ViewModel is constructed and shared by all three requests.
     */
    APIInterface apiInterface = ApiClientOtp.getClient().create(APIInterface.class);
    /**
     * Shared by send, resend and verify, so an observer cannot tell from this flag alone which
     * call succeeded.
     */
    private final MutableLiveData<Boolean> isSucess = new MutableLiveData<>();
    private final MutableLiveData<String> isError = new MutableLiveData<>();
    private final MutableLiveData<String> otpId = new MutableLiveData<>();

    /**
     * Returns the MutableLiveData itself, so callers can also write to it.
     */
    public MutableLiveData<Boolean> getIsSucess() {
        return isSucess;
    }

    public MutableLiveData<String> getOtpId() {
        return otpId;
    }

    public MutableLiveData<String> getisError() {
        return isError;
    }

    /**
     * Sends the same request as sendOtp, with the type fixed to mobile and otpMessage used as the
     * username.
     */
    public void resendOtp(String otpMessage) {
        SendOtpRequest otpRequest = new SendOtpRequest();
        otpRequest.setUsername(otpMessage);
        otpRequest.setType("mobile");
        apiInterface.sendOtpApi(otpRequest).enqueue(new Callback<SendOtpModel>() {
            @Override
            public void onResponse(@NonNull Call<SendOtpModel> call, @NonNull Response<SendOtpModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Success is judged by the status field inside the body, not only by
                            // the HTTP status. Any other value posts the body's message as the
                            // error.
                            if (response.body().getStatus() == 200) {
                                isSucess.postValue(true);
                                // Each resend posts a new otp id, replacing the earlier one that
                                // verifyOtp would otherwise use.
                                otpId.postValue(response.body().getData().getOtpId());
                            } else
                                isError.postValue(response.body().getMessage());
                        } else
                            isError.postValue("Something went wrong !!");
                    }
                } catch (Exception e) {
                    // Any exception here, such as a null data object in a 200 body, is only
                    // printed, and nothing is posted.
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(@NonNull Call<SendOtpModel> call,
                                  @NonNull Throwable t) {
                // Network failures are logged and reported to observers through isError.
                Log.e("failure..", "error");
                t.printStackTrace();
                isError.postValue("Something went wrong !!");
            }
        });
    }

    /**
     * Typical order: call sendOtp, observe otpId, then pass that id to verifyOtp together with the
     * code the user enters.
     */
    public void sendOtp(String otpMessage) {
        SendOtpRequest otpRequest = new SendOtpRequest();
        otpRequest.setUsername(otpMessage);
        otpRequest.setType("mobile");
        apiInterface.sendOtpApi(otpRequest).enqueue(new Callback<SendOtpModel>() {
            @Override
            public void onResponse(@NonNull Call<SendOtpModel> call, @NonNull Response<SendOtpModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getStatus() == 200) {
                                isSucess.postValue(true);
                                otpId.postValue(response.body().getData().getOtpId());
                            } else
                                isError.postValue(response.body().getMessage());
                        } else
                            isError.postValue("Something went wrong !!");
                    } else
                        isError.postValue("Something went wrong !!");
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(@NonNull Call<SendOtpModel> call,
                                  @NonNull Throwable t) {
                Log.e("failure..", "error");
                t.printStackTrace();
                isError.postValue("Something went wrong !!");
            }
        });
    }

    /**
     * otpIdValue is expected to be the id delivered through otpId by an earlier sendOtp or
     * resendOtp. The checkout URL is sent as an empty string.
     */
    public void verifyOtp(String otpMessage, String otp, String otpIdValue) {
        VerifyOtpRequest verifyOtpRequest = new VerifyOtpRequest();
        verifyOtpRequest.setUsername(otpMessage);
        verifyOtpRequest.setOtp(otp);
        verifyOtpRequest.setType("mobile");
        verifyOtpRequest.setOtpId(otpIdValue);
        verifyOtpRequest.setCheckoutUrl("");
        apiInterface.verifyOtpApi(verifyOtpRequest).enqueue(new Callback<VerifyOtpModel>() {
            @Override
            public void onResponse(@NonNull Call<VerifyOtpModel> call, @NonNull Response<VerifyOtpModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getStatus() == 200) {
                                // Verification posts only isSucess and leaves otpId unchanged.
                                isSucess.postValue(true);
                            } else
                                isError.postValue(response.body().getMessage());
                        } else
                            isError.postValue("Something went wrong !!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(@NonNull Call<VerifyOtpModel> call,
                                  @NonNull Throwable t) {
                // Transport failures post the same generic message used for empty bodies, so
                // observers cannot tell the two apart.
                Log.e("failure..", "error");
                t.printStackTrace();
                isError.postValue("Something went wrong !!");
            }
        });
    }
}
