/*
 * Follows the checkout path from cart to address choice to CheckoutWebview, along with the pages
 * the app opens in its WebView. Robolectric's WebView only records what it was asked to load. The
 * tests read that URL and header and fetch the page themselves over HttpURLConnection. To reach
 * the thank-you page they call the WebViewClient's callbacks by hand, which empties the cart.
 * Other tests cover guest checkout with its back-press confirmation, the account's about page and
 * a home banner that links to a URL.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.ui.activities.AccountActivity;
import com.belsatra.ecommerce.ui.activities.AddressbookActivity;
import com.belsatra.ecommerce.ui.activities.CartActivity;
import com.belsatra.ecommerce.ui.activities.CheckoutWebview;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StandIns;

/** Checkout (cartCreate, checkout URL, CheckoutWebview, thank-you page) and in-app pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CheckoutWebviewTest extends Robo.BehindGate {

    /** What the WebView fetches: the page with the header CheckoutWebview gives it. */
    static String get(String url, String token) throws IOException {
        // The shadowed WebView never fetches the page, so the test requests the same URL with the
        // same token header to see what a shopper would get.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("X-Shopify-Customer-Access-Token", token);
        // The URL is the failure message, so a non-200 answer names the page that failed.
        assertEquals(url, 200, c.getResponseCode());
        // The stream is closed by try-with-resources, and the body is decoded as UTF-8.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static CheckoutWebview openWebview(Intent intent) {
        // Fails early if the intent targets some other screen, before building from it.
        assertEquals(CheckoutWebview.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CheckoutWebview.class, intent).setup().get();
    }

    @Test
    public void signedInCartBecomesCheckoutAndThankYouEmptiesIt() throws Exception {
        Robo.signIn();
        CartActivityTest.addLine(1, 101, "Linen Shirt", "S", "White", 29.0, 1, 1);
        CartActivityTest.addLine(2, 201, "Cotton T-Shirt", "S", "Black", 15.0, 2, 2);
        CartActivity cart = CartActivityTest.openCart();
        cart.findViewById(R.id.btnPlaceOrder).performClick();
        // The address book is built from the intent the cart's place-order started.
        AddressbookActivity choice = Robolectric.buildActivity(AddressbookActivity.class, Robo.started(cart)).setup().get();
        choice.findViewById(R.id.btnPlaceOrder).performClick();
        Intent toWeb = Robo.started(choice);
        // The intent on to the WebView carries check=false.
        assertFalse(toWeb.getBooleanExtra("check", true));
        CheckoutWebview web = openWebview(toWeb);

        WebView view = web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(view);
        String token = new PrefManager(web).getAccessToken();
        // The WebView was given the stored access token as the customer header.
        assertEquals(token, shadow.getLastAdditionalHttpHeaders().get("X-Shopify-Customer-Access-Token"));
        String page = get(shadow.getLastLoadedUrl(), token);
        // Each line appears as title plus " - size / colour", and the T-shirt's quantity cell
        // reads "x 2".
        assertTrue(page, page.contains("Linen Shirt - S / White") && page.contains("Cotton T-Shirt - S / Black</td><td>x 2"));
        assertTrue(page, page.contains("Contact: jane@example.com") && page.contains("Ship to: Jane Doe, 1 Main Street"));

        // The shopper pays: the page's link leads to the thank-you page, which the WebView loads.
        Matcher pay = Pattern.compile("href=\"(/checkout/[^\"]+/thank_you)\"").matcher(page);
        assertTrue(pay.find());
        // The link is a site-relative path, so the storefront's base URL is put in front of it.
        String thankYou = StandIns.storefront().baseUrl() + pay.group(1);
        assertTrue(get(thankYou, token).contains("is confirmed"));
        // The WebView will not navigate by itself, so the client's start and finish callbacks are
        // fed the thank-you URL directly.
        WebViewClient client = shadow.getWebViewClient();
        client.onPageStarted(view, thankYou, null);
        client.onPageFinished(view, thankYou);
        List<CartProductModel>[] rows = new List[1];
        // A new view model is observed to see the store emptied once the thank-you page finishes.
        CartActivityTest.cart().getAllCartItems().observeForever(r -> rows[0] = r);
        Robo.await("emptied cart", () -> rows[0] != null && rows[0].isEmpty());
    }

    @Test
    public void guestCheckoutHasNoBuyerAndBackConfirmsToCart() throws Exception {
        CartActivityTest.addLine(1, 101, "Linen Shirt", "S", "White", 29.0, 1, 1);
        CartActivity cart = CartActivityTest.openCart();
        cart.findViewById(R.id.btnPlaceOrder).performClick();
        CheckoutWebview web = openWebview(Robo.started(cart));
        // A guest has no token, so the page is fetched with an empty header value.
        String page = get(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl(), "");
        assertTrue(page, page.contains("Contact: guest") && !page.contains("Ship to"));

        // Back on the checkout page asks for confirmation instead of leaving at once.
        web.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        // Confirming starts the cart screen.
        confirm.findViewById(R.id.btn_apply).performClick();
        assertEquals(CartActivity.class.getName(), Robo.started(web).getComponent().getClassName());
    }

    @Test
    public void accountAboutPageOpensFromThisMachine() throws Exception {
        Robo.signIn();
        AccountActivity account = Robo.open(Robo.home(), R.id.profile, AccountActivity.class);
        account.findViewById(R.id.relAbout).performClick();
        CheckoutWebview web = openWebview(Robo.started(account));
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The about link loads the storefront's about page under the same base URL as checkout.
        assertEquals(StandIns.storefront().baseUrl() + "/pages/about-us", url);
        assertTrue(get(url, new PrefManager(web).getAccessToken()).contains("About us"));
    }

    @Test
    public void homeBannerUrlElementOpensInWebview() {
        MainActivity main = Robo.home();
        RecyclerView home = main.findViewById(R.id.recyclerMain);
        Robo.await("banner row", () -> home.findViewHolderForAdapterPosition(0) != null);
        // The slider's first child holds the banner pages, and each child of it is one page.
        ViewGroup pages = (ViewGroup) ((ViewGroup) home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.slider)).getChildAt(0);
        // The banner (shop-config.json) has a collection page and a url page: the tap on the url page opens it in the app.
        Intent toWeb = null;
        // Each page is tapped in turn. getNextStartedActivity consumes the intent, so a collection
        // tap's intent is discarded and the loop stops at the first intent aimed at
        // CheckoutWebview.
        for (int i = 0; toWeb == null && i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            toWeb = next != null && next.getComponent().getClassName().equals(CheckoutWebview.class.getName()) ? next : null;
        }
        // The banner marks its origin with frm = "main".
        assertEquals("main", toWeb.getStringExtra("frm"));
        CheckoutWebview web = openWebview(toWeb);
        assertEquals(StandIns.storefront().baseUrl() + "/pages/about-us", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
