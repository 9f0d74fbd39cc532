package com.belsatra.ecommerce.apiClient;

import android.os.Handler;
import android.os.Looper;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app backend (APIInterface), at the base URL of the setting backend_base_url.
 * Built on first use and shared afterwards.
 */
public class ApiClientRetrofit {

    private static Retrofit retrofit = null;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = build(MyApplication.getContext().getString(R.string.backend_base_url));
        }
        return retrofit;
    }

    /**
     * Retrofit over OkHttp with Gson; BASIC logging records request and response lines only.
     * Callbacks run on the main thread, as Retrofit does on Android (callers use setValue there),
     * whatever VM Retrofit finds itself on.
     */
    static Retrofit build(String baseUrl) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
