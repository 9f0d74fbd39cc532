/*
 * Builds the app's network clients: a Retrofit instance for the REST interface and two GraphQL
 * storefront clients. One GraphQL client reads from a disk cache first, and the other always goes
 * to the network. Each getter builds a new client on every call and stores it in a static field,
 * so that field holds whichever client was built last.
 */
package com.belsatra.ecommerce.apiClient;

import app.graphql.CachePolicy;
import app.graphql.ConfiguredFetchStrategy;
import app.graphql.FetchStrategy;
import app.graphql.GraphClient;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.Unit;

public class ApiClient {

    private static Retrofit retrofit = null;
    public static GraphClient graphClient = null;

    public static Retrofit getRetrofitClient() {
        // BASIC logs only the request and response lines, without headers or bodies.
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

    public static GraphClient getGraphClient() {
        // An assignment is an expression, so this line stores the new client and returns it in one
        // step.
        return graphClient = GraphClient.Factory.build(MyApplication.getContext(), config -> {
            // The storefront endpoint and its access token are settings in res/values.
            config.endpoint = MyApplication.getContext().getString(R.string.storefront_endpoint);
            config.accessToken = MyApplication.getContext().getString(R.string.storefront_access_token);
            // Both GraphQL clients use the same http folder under the app cache directory.
            CachePolicy.DiskCache diskCache = new CachePolicy.DiskCache(new File((MyApplication.getContext().getCacheDir()), "/http"));
            // 10 × 1024 × 1024 = 10,485,760 bytes, a 10 MiB cap.
            diskCache.maxSize = 10 * 1024 * 1024L;
            // Takes only the strategy type of the CACHE_FIRST preset and pairs it with its own
            // expiry below.
            ConfiguredFetchStrategy cached = FetchStrategy.FetchStrategies.CACHE_FIRST;
            // Cached responses expire after five minutes
            diskCache.fetchStrategy = new ConfiguredFetchStrategy(cached.type, 5L, TimeUnit.MINUTES);
            config.diskCache = diskCache;
            // The builder lambda is a Kotlin function type returning Unit, so it must end with
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    public static GraphClient getGraphClientNoCaching() {

        graphClient = GraphClient.Factory.build(MyApplication.getContext(), config -> {
            config.endpoint = MyApplication.getContext().getString(R.string.storefront_endpoint);
            config.accessToken = MyApplication.getContext().getString(R.string.storefront_access_token);
            CachePolicy.DiskCache diskCache = new CachePolicy.DiskCache(new File((MyApplication.getContext().getCacheDir()), "/http"));
            diskCache.maxSize = 10 * 1024 * 1024L;
            // NETWORK_ONLY makes every query go to the network even though a cache folder is still
            // configured.
            diskCache.fetchStrategy = FetchStrategy.FetchStrategies.NETWORK_ONLY;
            config.diskCache = diskCache;
            return Unit.INSTANCE;
        });
        return graphClient;
    }
}
