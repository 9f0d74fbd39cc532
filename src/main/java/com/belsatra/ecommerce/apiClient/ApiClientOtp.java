package com.belsatra.ecommerce.apiClient;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;

import retrofit2.Retrofit;

/**
 * Retrofit for the OTP service (APIInterface's v5/otp calls), at the base URL of the setting
 * otp_base_url. Built on first use and shared afterwards.
 */
public class ApiClientOtp {

    private static Retrofit retrofit = null;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = ApiClientRetrofit.build(MyApplication.getContext().getString(R.string.otp_base_url));
        }
        return retrofit;
    }
}
