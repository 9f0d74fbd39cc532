/*
 * Runs the sign-up form, reached through the phone-login screen's link, against the backend that
 * StandIns and BackendServer serve. A new email leads to the OTP screen; entering the code
 * BackendServer last sent ends on the home screen, with the shopper's details in PrefManager. A
 * wrong code after a resend is refused and the OTP screen stays open. An email the backend already
 * holds is refused on the email field, and no OTP screen is started. fillForm fills and submits
 * the form, and each test then waits on the visible effect before asserting.
 */
package com.belsatra.ecommerce.ui;

import static com.belsatra.ecommerce.Robo.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.OtpVerificationActivity;
import com.belsatra.ecommerce.ui.activities.SignUpActivity;
import com.belsatra.ecommerce.ui.activities.otp_login;
import com.belsatra.ecommerce.utils.PrefManager;
import com.hbb20.CountryCodePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.server.BackendServer;
import stubs.server.StandIns;

/** Sign-up from the phone screen's link; the config enables OTP and the welcome notification. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest extends Robo.BehindGate {

    @Before
    public void setUp() {
        // The token is stored before any screen opens, so the welcome notification the backend
        // records carries it, as the first test checks.
        new PrefManager(MyApplication.getContext()).saveDeviceToken("device-signup");
    }

    private static SignUpActivity fillForm(String email) {
        otp_login phone = Robo.open(Robo.home(), R.id.profile, otp_login.class);
        SignUpActivity signUp = Robo.open(phone, R.id.no_account_signup, SignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.edt_first_name)).setText("Ann");
        ((EditText) signUp.findViewById(R.id.edt_last_name)).setText("Lee");
        ((EditText) signUp.findViewById(R.id.edt_email_signup)).setText(email);
        ((CountryCodePicker) signUp.findViewById(R.id.country_code_signup)).setCountryForPhoneCode(1);
        ((EditText) signUp.findViewById(R.id.edt_phone_signup)).setText("5553334444");
        ((EditText) signUp.findViewById(R.id.edt_password_signup)).setText("secret99");
        // getNextStartedActivityForResult removes each intent it returns, so the loop ends at null
        // and the for-result queue is empty before the sign-up click.
        while (shadowOf(signUp).getNextStartedActivityForResult() != null) {
            // drop the starts so far: the app's own screens are started this way too
        }
        signUp.findViewById(R.id.btnSignUp).performClick();
        return signUp;
    }

    @Test
    public void newShopperVerifiesPhoneAndEndsSignedIn() {
        SignUpActivity signUp = fillForm("ann@example.com");
        ShadowActivity shadow = shadowOf(signUp);
        // peek leaves the intent queued, so next(...) can still find it.
        Robo.await("OTP screen", () -> shadow.peekNextStartedActivityForResult() != null);
        OtpVerificationActivity otp = next(signUp, OtpVerificationActivity.class);
        ((EditText) otp.findViewById(R.id.pinview)).setText(BackendServer.lastOtpCode());
        otp.findViewById(R.id.signinBtn).performClick();
        Robo.await("code verified", otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        // receiveResult looks up the request code recorded for the OTP screen's intent and calls
        // SignUpActivity's onActivityResult with RESULT_OK, as the system would once that screen
        // finishes.
        shadow.receiveResult(otp.getIntent(), Activity.RESULT_OK, null);

        Robo.await("home opened", () -> shadow.peekNextStartedActivity() != null);
        next(signUp, MainActivity.class);
        PrefManager prefs = new PrefManager(MyApplication.getContext());
        assertTrue(prefs.isLoggedIn());
        assertEquals("ann@example.com", prefs.getEmail());
        assertEquals("Ann", prefs.getFirstName());
        // In fillForm, country code 1 and the number 5553334444 give +15553334444.
        assertEquals("+15553334444", prefs.getPhone_user());
        assertEquals("device-signup", StandIns.backend().welcomeNotifications().get(0).get("device_token"));
    }

    @Test
    public void afterAResendAWrongCodeIsRefused() {
        SignUpActivity signUp = fillForm("ann@example.com");
        ShadowActivity shadow = shadowOf(signUp);
        Robo.await("OTP screen", () -> shadow.peekNextStartedActivityForResult() != null);
        OtpVerificationActivity otp = next(signUp, OtpVerificationActivity.class);
        View resend = otp.findViewById(R.id.resend);
        // Moves the main looper's clock 51 seconds on, running whatever was posted to fall due by
        // then, before resend is tapped.
        ShadowLooper.idleMainLooper(51, TimeUnit.SECONDS);
        resend.performClick();
        Robo.await("code sent again", () -> "Otp sent".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that cannot match the one last sent: 111111 when that code was 000000, and
        // 000000 otherwise.
        String wrong = "000000".equals(BackendServer.lastOtpCode()) ? "111111" : "000000";
        ((EditText) otp.findViewById(R.id.pinview)).setText(wrong);
        otp.findViewById(R.id.signinBtn).performClick();
        Robo.await("code refused", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(otp.isFinishing());
    }

    @Test
    public void takenEmailIsRefused() {
        SignUpActivity signUp = fillForm("jane@example.com");
        EditText email = signUp.findViewById(R.id.edt_email_signup);
        Robo.await("refusal", () -> email.getError() != null);
        assertEquals("Email already registered", email.getError().toString());
        // fillForm emptied the for-result queue before the submit, so null here means the OTP
        // screen was never started.
        assertNull(shadowOf(signUp).getNextStartedActivityForResult());
    }
}
