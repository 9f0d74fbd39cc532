/*
 * Checks password recovery, opened from the e-mail sign-in's forgot-password link. A malformed
 * address is refused on the screen with an error and no dialog. A valid one is sent to the
 * storefront, which records each request. The confirmation dialog's button then leads to the phone
 * sign-in and finishes this screen. A second test shows that capitals in the domain pass the check
 * and are sent unchanged.
 */
package com.belsatra.ecommerce.ui;

import static com.belsatra.ecommerce.Robo.next;
import static com.belsatra.ecommerce.ui.LoginActivityTest.openLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.ui.activities.Forget_password;
import com.belsatra.ecommerce.ui.activities.LoginActivity;
import com.belsatra.ecommerce.ui.activities.otp_login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StandIns;

/** Password recovery, reached from the e-mail sign-in's "forgot password" link. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest extends Robo.BehindGate {

    @Test
    public void recoverySendsForKnownEmailAndRefusesMalformedOne() {
        LoginActivity login = openLogin();
        Forget_password forget = Robo.open(login, R.id.edtLoginForgorPassword2, Forget_password.class);
        EditText email = forget.findViewById(R.id.edt_email_login2);

        // An address with nothing after the at sign fails the format check.
        email.setText("jane@");
        forget.findViewById(R.id.btnLogin2).performClick();
        assertEquals("Enter a valid email", email.getError().toString());
        // No dialog means the refusal stopped at validation.
        assertNull(ShadowDialog.getLatestDialog());

        email.setText("jane@example.com");
        forget.findViewById(R.id.btnLogin2).performClick();
        // The request is asynchronous, and the dialog appears only once it is answered.
        Robo.await("confirmation dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(forget.getString(R.string.email_send), ((TextView) dialog.findViewById(R.id.txtDialog)).getText().toString());
        // Exactly one request was recorded, holding the typed address.
        assertEquals(List.of("jane@example.com"), StandIns.storefront().recoveryRequests());

        dialog.findViewById(R.id.btn_apply).performClick();
        next(forget, otp_login.class);
        // Leaving for the phone sign-in also finishes the recovery screen.
        assertTrue(forget.isFinishing());
    }

    @Test
    public void capitalsInTheDomainAreAccepted() {
        Forget_password forget = Robo.open(openLogin(), R.id.edtLoginForgorPassword2, Forget_password.class);
        EditText email = forget.findViewById(R.id.edt_email_login2);
        email.setText("jane@Example.com");
        forget.findViewById(R.id.btnLogin2).performClick();
        // No error is set, so validation accepted the mixed-case domain.
        assertNull(email.getError());
        // The storefront records the address with its capitals kept, exactly as typed.
        Robo.await("request sent", () -> StandIns.storefront().recoveryRequests().contains("jane@Example.com"));
    }
}
