/*
 * Tests e-mail sign-in, reached through home's profile tab, then the phone screen's e-mail button.
 * Before each test a known device token is saved so the post after sign-in can be checked. The
 * signIn helper fills both fields and taps the button, which can be repeated on the same screen.
 * Together the tests cover what a successful sign-in stores and posts, both kinds of refusal, and
 * that a later refused attempt starts nothing. They also cover the check=true path, which finishes
 * the screen instead of opening home.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.ui.activities.LoginActivity;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.otp_login;
import com.belsatra.ecommerce.utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.StandIns;

/** E-mail sign-in, reached from home's profile tab and the phone screen's e-mail button. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends Robo.BehindGate {

    @Before
    public void setUp() {
        // Saved before any sign-in, so the backend's recorded post can be matched against this
        // value.
        new PrefManager(MyApplication.getContext()).saveDeviceToken("device-login");
    }

    static void signIn(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.edt_email_login2)).setText(email);
        ((EditText) login.findViewById(R.id.password_login2)).setText(password);
        login.findViewById(R.id.btnLogin2).performClick();
    }

    static LoginActivity openLogin() {
        // Signed out, the profile tab leads first to the phone sign-in screen.
        otp_login phone = Robo.open(Robo.home(), R.id.profile, otp_login.class);
        return Robo.open(phone, R.id.btnlogin, LoginActivity.class);
    }

    @Test
    public void signInStoresTokenProfileAddressAndPostsDeviceToken() {
        LoginActivity login = openLogin();
        signIn(login, "jane@example.com", "secret123");
        // peekNextStartedActivity waits without consuming the intent, so Robo.next can still read
        // it.
        Robo.await("home opened", () -> shadowOf(login).peekNextStartedActivity() != null);
        Robo.next(login, MainActivity.class);

        PrefManager prefs = new PrefManager(MyApplication.getContext());
        assertTrue(prefs.isLoggedIn());
        assertFalse(prefs.getAccessToken().isEmpty());
        assertEquals("jane@example.com", prefs.getEmail());
        assertEquals("Jane", prefs.getFirstName());
        assertEquals("1 Main Street", prefs.getAddress1());
        assertEquals("Illinois", prefs.getState());
        // The device token is posted asynchronously after sign-in, so the test waits for the
        // backend to record it.
        Robo.await("device token posted", () -> !StandIns.backend().deviceTokens().isEmpty());
        Map<String, Object> posted = StandIns.backend().deviceTokens().get(0);
        assertEquals("device-login", posted.get("device_token"));
        assertEquals("jane@example.com", posted.get("email"));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity login = openLogin();
        signIn(login, "", "");
        // Empty fields are flagged on the screen before any request is made.
        assertEquals("Email field needs to be filled", ((EditText) login.findViewById(R.id.edt_email_login2)).getError().toString());

        signIn(login, "jane@example.com", "wrong-password");
        Robo.await("refusal shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        assertFalse(new PrefManager(MyApplication.getContext()).isLoggedIn());
        // A refused sign-in starts no screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aLaterSignInWaitsForItsOwnAnswer() {
        LoginActivity login = openLogin();
        signIn(login, "jane@example.com", "secret123");
        Robo.await("home opened", () -> shadowOf(login).peekNextStartedActivity() != null);
        Robo.next(login, MainActivity.class);

        // A second, wrong attempt on the same screen after an earlier success.
        signIn(login, "jane@example.com", "wrong-password");
        // Nothing is started right after the tap, and nothing after the refusal either. The
        // earlier success's answer must not open home a second time.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        Robo.await("refusal shown", () -> login.getString(R.string.login_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    /** Product details sends an unsigned buyer here with check=true; signing in goes back to it. */
    @Test
    public void signInWithCheckReturnsToCaller() {
        Intent fromDetails = new Intent(MyApplication.getContext(), LoginActivity.class).putExtra("check", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromDetails).setup().get();
        signIn(login, "jane@example.com", "secret123");
        // With check=true the screen finishes, returning to its caller, instead of starting home.
        Robo.await("login finished", login::isFinishing);
        assertTrue(new PrefManager(MyApplication.getContext()).isLoggedIn());
    }
}
