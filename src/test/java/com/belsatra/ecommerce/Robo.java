package com.belsatra.ecommerce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.db.CartDatabase;
import com.belsatra.ecommerce.models.ConfigModel.RetrofitDataModel;
import com.belsatra.ecommerce.models.jsonModel.JsonRoot;
import com.belsatra.ecommerce.ui.activities.SplashActivity;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: waiting on the main looper, and the set-up that begins behind the plan gate. */
public final class Robo {
    private Robo() {
    }

    /** Runs the main looper (clock included) until the condition holds, or fails after 30 s. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * What the splash does once the plan gate lets it through: fetch the shop config from the backend
     * stand-in (which must be running), keep it as the splash keeps it (SplashActivity.jsonRoot and MyPrefs),
     * and store the theme and flags through the splash's own setThemeData. Callers then start MainActivity.
     */
    public static JsonRoot behindGate() throws Exception {
        // CartDatabase keeps its instance in a static field, which outlives a test (and the screens observing
        // it): each test opens a database of its own.
        java.lang.reflect.Field database = CartDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        // opened now on this test's application: view models would otherwise reach it through a factory that
        // keeps the first test's application
        CartDatabase.getInstance(RuntimeEnvironment.getApplication());
        APIInterface api = ApiClientRetrofit.getClient().create(APIInterface.class);
        RetrofitDataModel plan = api.getApi().execute().body();
        JsonRoot config = api.getConfig("sample-shop.example", plan.getConfig_version()).execute().body();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        SplashActivity.jsonRoot = config;
        SharedPreferences prefs = splash.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefs.edit().putString("jsonRoot", new Gson().toJson(config)).commit();
        splash.setThemeData();
        return config;
    }
}
