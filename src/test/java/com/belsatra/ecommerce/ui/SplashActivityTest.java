/*
 * Exercises SplashActivity's start-up gate against servers that StandIns starts before each test
 * and stops after it; their plan check refuses. With internet, the shop-not-found panel appears,
 * and nothing is started, even after a notification permission is granted. Without internet, the
 * no-network panel shows; once internet returns, a connectivity broadcast makes the screen ask for
 * the plan again. A third test gets past the gate through Robo.behindGate and checks what the
 * served config left behind: theme colours in PrefManager, flags in AppPreferences and static
 * fields on SplashActivity.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.utils.AppPreferences;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.ui.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.StandIns;

/** The start-up gate against the backend stand-in, whose plan check always refuses. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void startServers() {
        // A static field keeps its value after the activity that set it is gone, so it is cleared
        // before each test. The first test then checks that a refused plan leaves it null.
        SplashActivity.jsonRoot = null;
        StandIns.start();
    }

    @After
    public void stopServers() {
        StandIns.stop();
    }

    @Test
    public void refusedPlanShowsShopNotFoundAndNeverOpensHome() {
        Robo.setInternet(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View notFound = splash.findViewById(R.id.rel_shopnotfound);
        Robo.await("shop-not-found panel", () -> notFound.getVisibility() == View.VISIBLE);
        // Runs the tasks posted up to 5 seconds ahead, so a delayed start of the next screen would
        // show up in the check that follows.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(SplashActivity.jsonRoot);

        // granting notifications behind a refused plan opens nothing either
        splash.onRequestPermissionsResult(112, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noNetworkShowsPanelAndReconnectAsksAgain() {
        Robo.setInternet(false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        View noNet = splash.findViewById(R.id.relNoNetMain);
        View notFound = splash.findViewById(R.id.rel_shopnotfound);
        Robo.await("no-network panel", () -> noNet.getVisibility() == View.VISIBLE);
        assertFalse(notFound.getVisibility() == View.VISIBLE);

        Robo.setInternet(true);
        // The connectivity broadcast is sent by hand after internet is switched on. The splash
        // screen must react to it by asking for the plan again, which the await below detects.
        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Robo.await("plan asked again", () -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, noNet.getVisibility());
    }

    @Test
    public void configBehindGateStoresThemeAndFlags() throws Exception {
        Robo.behindGate();
        PrefManager prefs = new PrefManager(MyApplication.getContext());
        // The same colour is expected for the primary and the top-bar theme, and white for the
        // screen background.
        assertEquals("#1E6FD9", prefs.getPrimaryTheme());
        assertEquals("#1E6FD9", prefs.getTopBarTheme());
        assertEquals("#FFFFFF", prefs.getScreenBg());
        AppPreferences flags = new AppPreferences(MyApplication.getContext());
        assertTrue(flags.isWishlistEnabled());
        assertTrue(flags.isServiceRestricted());
        assertTrue(SplashActivity.isOtp_enabled);
        assertTrue(SplashActivity.frequently_bought_together);
        assertEquals("Sample Shop", SplashActivity.app_name);
    }
}
