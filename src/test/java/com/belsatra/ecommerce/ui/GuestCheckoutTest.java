/*
 * With the backend set to refuse guest login, checks where a guest lands. Place order in the cart
 * leads to the OTP sign-in. Buy now on a product page leads to the e-mail sign-in with check=true,
 * and the product's id is kept in preferences for the return.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.ui.activities.CartActivity;
import com.belsatra.ecommerce.ui.activities.LoginActivity;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.ui.activities.otp_login;
import com.belsatra.ecommerce.utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.BackendServer;

/** A guest's buy now and place order when the backend's check-guest-login refuses guests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GuestCheckoutTest extends Robo.BehindGate {

    @Before
    public void refuseGuests() {
        Robo.clearChosenOptions();
        // The backend refuses guests before any screen asks it, so every test here sees the
        // refusal.
        BackendServer.setGuestLogin(false);
    }

    @Test
    public void guestPlaceOrderRefusedGoesToSignIn() {
        CartActivityTest.addLine(1, 101, "Linen Shirt", "S", "White", 29.0, 1, 1);
        CartActivity c = CartActivityTest.openCart();
        // The refusal is decided once the button is tapped, and the next started screen is the
        // sign-in.
        c.findViewById(R.id.btnPlaceOrder).performClick();
        // The shop's config enables OTP, so the cart sends the guest to the OTP sign-in.
        assertEquals(otp_login.class.getName(), Robo.started(c).getComponent().getClassName());
    }

    @Test
    public void guestBuyNowRefusedGoesToSignInAndKeepsTheProduct() {
        ProductDetailsActivity screen = ProductDetailsActivityTest.open("1");
        // Buy now on product 1 as a guest.
        screen.findViewById(R.id.btnbuy).performClick();
        Intent login = Robo.started(screen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // check=true is what makes the sign-in return to its caller afterwards.
        assertTrue(login.getBooleanExtra("check", false));
        // The product's id is kept so the buy can resume after signing in.
        assertEquals("gid://shopify/Product/1", new PrefManager(MyApplication.getContext()).getProduct_constant());
    }
}
