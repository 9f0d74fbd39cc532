package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.ui.activities.AddressbookActivity;
import com.belsatra.ecommerce.ui.activities.CheckoutWebview;
import com.belsatra.ecommerce.ui.activities.EditAddressActivity;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.utils.PrefManager;

import java.time.Instant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.graphql.DateTimeParser;

/** Buy now for a signed-in shopper: the sheet, the address choice, then checkout. */
@RunWith(RobolectricTestRunner.class)
public class BuyNowSignedInTest extends Robo.SignedIn {

    @Before
    public void setUp() {
        Robo.clearChosenOptions();
    }

    @Test
    public void buyNowChoosesAddressThenChecksOut() {
        // The shop restricts delivery by zip, and the product screen keeps the chosen address only when its zip is
        // the shopper's current one (saved when an address is entered): as for a shopper at Jane's first address.
        new PrefManager(MyApplication.getContext()).saveZipcode("62701");
        ProductDetailsActivity screen = ProductDetailsActivityTest.open("1");
        screen.findViewById(R.id.btnbuy).performClick();
        View sheet = screen.findViewById(R.id.above_bottomsheet);
        Robo.await("sheet", () -> sheet.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.add).performClick();
        Intent choice = Robo.started(screen);
        assertEquals(AddressbookActivity.class.getName(), choice.getComponent().getClassName());
        assertTrue(choice.getBooleanExtra("isSelection", false) && choice.getBooleanExtra("from_product", false));

        AddressbookActivity book = AddressbookActivityTest.book(choice, 2);
        AddressbookActivityTest.row(book, "200 Lake Shore Drive").findViewById(R.id.address_layout).performClick();
        Robo.await("address chosen", book::isFinishing);
        AddressbookActivity chosen = AddressbookActivityTest.book(shadowOf(book).getNextStartedActivity(), 2);
        chosen.findViewById(R.id.btnPlaceOrder).performClick();
        Intent checkout = Robo.started(chosen);
        assertEquals(CheckoutWebview.class.getName(), checkout.getComponent().getClassName());
        String url = checkout.getStringExtra("weburl");
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.contains("/checkout/"));
    }

    /** With no address at the shopper's current zip, the product screen drops the chosen one: buy now asks for one. */
    @Test
    public void buyNowWithoutAddressAtCurrentZipOpensAddressForm() {
        new PrefManager(MyApplication.getContext()).saveZipcode("10001");
        ProductDetailsActivity screen = ProductDetailsActivityTest.open("1");
        Robo.await("address dropped", () -> new PrefManager(MyApplication.getContext()).getSAddress1().isEmpty());
        screen.findViewById(R.id.btnbuy).performClick();
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("product_proceed", form.getStringExtra("address_book"));
    }

    /** The buy-now check compares the token's expiry, parsed from the storefront's expiresAt, with the clock. */
    @Test
    public void expiresAtParsesInUtcAndWithAnOffsetAndRefusesFractions() {
        long utc = Instant.parse("2027-01-16T18:16:41Z").toEpochMilli();
        assertEquals(utc, DateTimeParser.parseDateTime("2027-01-16T18:16:41Z").getMillis());
        assertEquals(utc, DateTimeParser.parseDateTime("2027-01-16T23:46:41+0530").getMillis());
        assertThrows(IllegalArgumentException.class, () -> DateTimeParser.parseDateTime("2027-01-16T18:16:41.5Z"));
    }
}
