package com.belsatra.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.adapters.Confirm_Product_varient_adapter;
import com.belsatra.ecommerce.adapters.Product_varient_adapter;
import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.db.CartDatabase;
import com.belsatra.ecommerce.models.ConfigModel.RetrofitDataModel;
import com.belsatra.ecommerce.models.jsonModel.JsonRoot;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.SplashActivity;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.LoginViewModel;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.server.StandIns;

/** Test helpers: waiting on the main looper, the set-up that begins behind the plan gate, and moving between screens. */
public final class Robo {
    private Robo() {
    }

    /** Whether the simulated device's active network reports internet access. */
    public static void setInternet(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (on) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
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

    /** Base of the job tests: the stand-in servers start and the app goes behind the gate before each test; they stop after. */
    public abstract static class BehindGate {
        @Before
        public void startBehindGate() throws Exception {
            StandIns.start();
            behindGate();
        }

        @After
        public void stopStandIns() {
            StandIns.stop();
        }
    }

    /** The same, then signed in as Jane. */
    public abstract static class SignedIn extends BehindGate {
        @Before
        public void signInAsJane() {
            signIn();
        }
    }

    /** Signs in as the stand-in's Jane through the app's own LoginViewModel. */
    public static void signIn() {
        signIn("jane@example.com", "secret123");
    }

    /** Signs in as this stand-in customer through the app's own LoginViewModel. */
    public static void signIn(String email, String password) {
        LoginViewModel login = new LoginViewModel();
        login.loginUser(email, password);
        await("sign-in", () -> Boolean.TRUE.equals(login.getIsSucess().getValue()));
    }

    /** Empties the Room cart and wishlist (off the main thread, as Room requires). */
    public static void emptyDatabase() throws InterruptedException {
        Thread wipe = new Thread(() -> CartDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        wipe.start();
        wipe.join();
    }

    /** The variant adapters keep the chosen options in static lists, which only the product screen's back button clears. */
    public static void clearChosenOptions() {
        Product_varient_adapter.keyValuePairList.clear();
        Product_varient_adapter.hashMap.clear();
        Confirm_Product_varient_adapter.confirmkeyValuePairList.clear();
        Confirm_Product_varient_adapter.confirmhashMap.clear();
    }

    /** The home screen, set up. */
    public static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Home, once its product rows are shown (they keep the shop's currency code). */
    public static MainActivity homeWithRows() {
        MainActivity main = home();
        ((RecyclerView) main.findViewById(R.id.recyclerMain)).scrollToPosition(2);
        await("home rows", () -> new PrefManager(main).getcurrency_code().length() == 3);
        return main;
    }

    /** The screen the activity has just started, checked to be of the expected class, set up. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " not started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the view (a bottom navigation item, a row, a button), then the screen it starts, as next() gives it. */
    public static <T extends Activity> T open(Activity from, int view, Class<T> cls) {
        from.findViewById(view).performClick();
        return next(from, cls);
    }

    /** The intent of the screen the activity starts next, once it has. */
    public static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        await("next screen from " + from.getClass().getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}
