/*
 * Robolectric tests of phone sign-in, entered through the profile tab on home. enterPhone fills in
 * country code 1 and a number, then taps login. The test either waits for the code screen or for
 * an account-not-found dialog. On the code screen the code the backend issued is read through
 * BackendServer.lastOtpCode, so the test can enter a wrong code and then the right one. Login
 * state is checked through PrefManager after each attempt.
 */
package com.belsatra.ecommerce.ui;

import static com.belsatra.ecommerce.Robo.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.Otp_login_verify;
import com.belsatra.ecommerce.ui.activities.SignUpActivity;
import com.belsatra.ecommerce.ui.activities.otp_login;
import com.belsatra.ecommerce.utils.PrefManager;
import com.hbb20.CountryCodePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** Phone sign-in (the config enables OTP, so home's profile tab opens otp_login). */
@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest extends Robo.BehindGate {

    @Before
    public void setUp() {
        // Each test starts with a device token already saved in PrefManager.
        new PrefManager(MyApplication.getContext()).saveDeviceToken("device-phone-login");
    }

    private static otp_login enterPhone(String number) {
        // Robo.open taps the profile tab on a freshly built home screen and returns the otp_login
        // screen it starts.
        otp_login phone = Robo.open(Robo.home(), R.id.profile, otp_login.class);
        ((CountryCodePicker) phone.findViewById(R.id.country_code)).setCountryForPhoneCode(1);
        ((EditText) phone.findViewById(R.id.edt_phone)).setText(number);
        // The method returns right after the tap, and callers wait for whatever answer they
        // expect.
        phone.findViewById(R.id.btnLogin2).performClick();
        return phone;
    }

    @Test
    public void issuedCodeSignsInAndWrongCodeIsRefused() {
        otp_login phone = enterPhone("2175550111");
        // peekNextStartedActivity leaves the intent in place, so next can still take it and build
        // the code screen.
        Robo.await("code sent", () -> shadowOf(phone).peekNextStartedActivity() != null);
        Otp_login_verify verify = next(phone, Otp_login_verify.class);
        EditText pin = verify.findViewById(R.id.pinview);
        String issued = BackendServer.lastOtpCode();

        // Any six digits that differ from the issued code will do; 999998 is used only when the
        // issued code is itself 999999, so the wrong attempt can never be right by chance.
        pin.setText(issued.equals("999999") ? "999998" : "999999");
        verify.findViewById(R.id.signinBtn).performClick();
        // String.valueOf turns a missing toast into "null", so the poll stays false instead of
        // failing while no toast has been shown yet.
        Robo.await("refusal", () -> "Incorrect Otp".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(verify).getNextStartedActivity());
        // After the refused code nothing has started and the user is not logged in.
        assertFalse(new PrefManager(MyApplication.getContext()).isLoggedIn());

        pin.setText(issued);
        verify.findViewById(R.id.signinBtn).performClick();
        Robo.await("home opened", () -> shadowOf(verify).peekNextStartedActivity() != null);
        next(verify, MainActivity.class);
        PrefManager prefs = new PrefManager(MyApplication.getContext());
        assertTrue(prefs.isLoggedIn());
        assertEquals("jane@example.com", prefs.getEmail());
        // The stored phone is the picker's code with a plus sign in front of the entered digits:
        // "+1" and "2175550111" give "+12175550111".
        assertEquals("+12175550111", prefs.getPhone_user());
    }

    @Test
    public void unknownNumberOffersSignUp() {
        otp_login phone = enterPhone("5559998888");
        // This number has no account on the backend, so the screen shows a dialog instead of
        // starting the code screen.
        Robo.await("account-not-found dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        // The dialog's btn_cancel opens sign-up, and sign-up's intent says it came from phone
        // login.
        assertTrue(next(phone, SignUpActivity.class).getIntent().getBooleanExtra("from_otp_login", false));
    }
}
