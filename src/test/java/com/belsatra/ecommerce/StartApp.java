/*
 * Walks through the app from launch and prints what each screen shows. It starts the StandIns
 * servers, builds SplashActivity from a launcher intent, then handles up to five screens in turn.
 * For each screen it runs the main looper until the screen starts another activity, shows its
 * shop-not-found panel, or 8 seconds pass. It then prints the visible text of that screen and
 * builds the next screen from the intent that was started. The servers are stopped in finally, so
 * an exception part-way through still shuts them down.
 */
package com.belsatra.ecommerce;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsatra.ecommerce.ui.activities.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandIns;

/**
 * The app's start, run by hand (README): starts the stand-in servers, launches SplashActivity from the
 * launcher intent under Robolectric, follows the screens it opens and prints what each one shows.
 * Not a test (surefire runs *Test classes only): `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        StandIns.start();
        try {
            Robo.setInternet(true); // the simulated device is online
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(MyApplication.getContext(), SplashActivity.class);
            // setup() runs create, start and resume, so the splash begins its work here.
            Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            // The cap of five screens keeps the walk finite if screens keep starting one another.
            for (int i = 0; i < 5; i++) {
                // This is looked up again on each screen and is null on screens without that view,
                // which the loop condition allows.
                View notFound = screen.findViewById(R.id.rel_shopnotfound);
                long end = System.currentTimeMillis() + 8000;
                Intent next = null;
                // The wait ends on the first of three things: time runs out, an activity is
                // started, or the not-found panel becomes visible.
                while (System.currentTimeMillis() < end && next == null
                        && (notFound == null || notFound.getVisibility() != View.VISIBLE)) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // runs the main looper while waiting
                    Thread.sleep(20);
                    // getNextStartedActivity removes the intent from the shadow's queue, so each
                    // started screen is handled once.
                    next = shadowOf(screen).getNextStartedActivity();
                }
                System.out.println("=== " + screen.getClass().getSimpleName() + " shows:");
                print(screen.getWindow().getDecorView(), "  ");
                // The walk stops when nothing was started in time, or when the intent has no
                // explicit component, because classOf could not resolve that.
                if (next == null || next.getComponent() == null) {
                    break;
                }
                // Passing the intent hands its extras to the next screen, as a real start would.
                screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            }
        } finally {
            StandIns.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The indent is passed on unchanged, so every printed line has the same indent
                // whatever its depth.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
