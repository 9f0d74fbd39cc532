/*
 * Robolectric tests of the push messaging service, calling onNewToken and onMessageReceived
 * directly as the platform would. A new service is created before each test, and the shadow of the
 * system NotificationManager records what gets posted. The tests check that a token is saved and
 * flagged, that a message with a notification part posts one notification with its image that
 * opens MainActivity, and that a message carrying only data posts nothing once the service's
 * background work has finished.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.pushNotification.MyFirebaseInstanceIDService;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.utils.Constants;
import com.belsatra.ecommerce.utils.PrefManager;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import stubs.server.StandIns;

/** The messaging service, handed its token and messages as the platform would. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends Robo.BehindGate {
    /**
     * Created anew in setUp, so no state carries over from one test to the next.
     */
    private MyFirebaseInstanceIDService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        notifications = shadowOf((NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void newTokenIsKept() {
        // The flag is cleared first so the assertion below shows that onNewToken set it.
        Constants.isTokenChanged = false;
        service.onNewToken("device-push");
        assertEquals("device-push", new PrefManager(MyApplication.getContext()).getDeviceToken());
        assertTrue(Constants.isTokenChanged);
    }

    @Test
    public void messageWithNotificationPostsOneThatOpensHome() {
        Bundle data = new Bundle();
        // These gcm.n keys are what RemoteMessage reads as its notification part; the "without"
        // test below leaves them out.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Summer sale");
        data.putString("gcm.n.body", "Half price on hats");
        // The image URL points at the local storefront server, so fetching the picture succeeds
        // under test.
        data.putString("gcm.n.image", StandIns.storefront().baseUrl() + "/images/1.png");
        service.onMessageReceived(new RemoteMessage(data));
        // Posting happens asynchronously, so the count is polled.
        Robo.await("notification posted", () -> notifications.size() == 1);

        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("Summer sale", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Half price on hats", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull("image fetched", n.extras.get(Notification.EXTRA_PICTURE));
        // The notification's PendingIntent wraps an intent for MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messageWithoutNotificationPostsNothing() {
        Bundle data = new Bundle();
        // A data key only, with no notification part.
        data.putString("offer", "hats");
        service.onMessageReceived(new RemoteMessage(data));
        // the service posts only from an AsyncTask's onPostExecute: let any task it began finish, then run the main looper
        CountDownLatch tasksBefore = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown runs only after any
        // task queued before it has run.
        AsyncTask.SERIAL_EXECUTOR.execute(tasksBefore::countDown);
        Robo.await("tasks begun before", () -> tasksBefore.getCount() == 0);
        // Idling the main looper then runs any onPostExecute that those tasks queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());
    }
}
