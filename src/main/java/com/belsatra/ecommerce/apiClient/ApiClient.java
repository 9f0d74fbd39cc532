package com.belsatra.ecommerce.apiClient;

import app.graphql.CachePolicy;
import app.graphql.ConfiguredFetchStrategy;
import app.graphql.FetchStrategy;
import graphql.QueryClient;

import com.belsatra.ecommerce.MyApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import x7.f_2;

public class ApiClient {

    private static Retrofit retrofit = null;
    public static QueryClient graphClient = null;

    /**
     * Each call builds a new OkHttpClient and Retrofit and overwrites the static field. BASIC
     * logging records request and response lines only.
     */
    public static Retrofit getRetrofitClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl("base url")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit;
    }

    public static QueryClient getGraphClient() {
        // Each call builds a new client and replaces graphClient. The disk cache limit is 10 *
        // 1024 * 1024 = 10,485,760 bytes.
        return graphClient = QueryClient.Factory.build(MyApplication.getContext(), config -> {
            // The leading slash still yields an "http" child of the cache directory.
            CachePolicy.DiskCache diskCache = new CachePolicy.DiskCache(new File((MyApplication.getContext().getCacheDir()), "/http"));
            diskCache.maxSize = 10 * 1024 * 1024L;
            ConfiguredFetchStrategy cached = FetchStrategy.Defaults.cached;
            // Cached responses expire after five minutes
            diskCache.policy = new ConfiguredFetchStrategy(cached.strategy, 5L, TimeUnit.MINUTES);
            config.diskCache = diskCache;
            return f_2.a;
        });
    }

    public static QueryClient getGraphClientNoCaching() {

        // This uses the same cache directory and size as the cached client but fetches with the
        // noCache policy.
        graphClient = QueryClient.Factory.build(MyApplication.getContext(), config -> {
            CachePolicy.DiskCache diskCache = new CachePolicy.DiskCache(new File((MyApplication.getContext().getCacheDir()), "/http"));
            diskCache.maxSize = 10 * 1024 * 1024L;
            diskCache.policy = FetchStrategy.Defaults.noCache;
            config.diskCache = diskCache;
            return f_2.a;
        });
        return graphClient;
    }
}
