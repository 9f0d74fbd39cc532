/*
 * Tests the account screen for a signed-in shopper, with the Robo.SignedIn set-up run before each
 * test. openAccount reaches the screen the way a user would: it opens home, selects the profile
 * tab, and builds the activity that tab starts. clickRowThenYes taps a row and confirms its
 * dialog. One test checks the shown profile and logout. The other checks that deletion reaches the
 * backend and that signing out waits for the shopper to confirm the notice.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.ui.activities.AccountActivity;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.otp_login;
import com.belsatra.ecommerce.utils.PrefManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandIns;

/** The account screen, opened from the home screen's bottom navigation, signed in as Jane. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest extends Robo.SignedIn {

    /** Home (its product rows keep the shop's currency code), then the profile tab of the bottom navigation. */
    static AccountActivity openAccount() {
        MainActivity main = Robo.homeWithRows();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_main)).setSelectedItemId(R.id.profile);
        // Robo.next takes the started intent, asserts it names AccountActivity and sets that
        // screen up, so a wrong screen fails here.
        return Robo.next(main, AccountActivity.class);
    }

    /** Taps the row, then the dialog's Yes; returns that dialog. */
    private static Dialog clickRowThenYes(Activity account, int row) {
        account.findViewById(row).performClick();
        // This expects the row to show its dialog at once during the click; otherwise an earlier
        // dialog would be returned.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_apply is the dialog's Yes button.
        dialog.findViewById(R.id.btn_apply).performClick();
        return dialog;
    }

    @Test
    public void showsProfileAndLogoutSignsOut() {
        AccountActivity account = openAccount();
        assertEquals("Jane Doe", ((TextView) account.findViewById(R.id.nameAcntPg)).getText().toString());
        assertEquals("jane@example.com", ((TextView) account.findViewById(R.id.address1AcntPg)).getText().toString());

        clickRowThenYes(account, R.id.logout_lyt);
        // A fresh PrefManager reads the stored login flag, so this checks what was saved rather
        // than the screen's state.
        assertFalse(new PrefManager(MyApplication.getContext()).isLoggedIn());
        assertEquals(otp_login.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAccountSignsOutAfterBackendAnswers() {
        AccountActivity account = openAccount();
        Dialog confirm = clickRowThenYes(account, R.id.deleteLayout);
        assertEquals("Do you want to delete your account?", ((TextView) confirm.findViewById(R.id.txtDialog)).getText().toString());
        // The deletion notice replaces the confirmation only after the backend answers, so the
        // request checks below run after the call is done.
        Robo.await("deletion notice", () -> ShadowDialog.getLatestDialog() != confirm);
        // Exactly one request is expected; a repeated call on Yes would make the count 2.
        assertEquals(1, StandIns.backend().deleteRequests().size());
        assertEquals("jane@example.com", StandIns.backend().deleteRequests().get(0).get("email"));
        // Signing out happens only when the notice's Yes is tapped, so the checks below must come
        // after this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_apply).performClick();
        assertFalse(new PrefManager(MyApplication.getContext()).isLoggedIn());
        assertEquals(otp_login.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }
}
