/*
 * Robolectric tests of the product screen. open builds the screen straight from a product_id
 * intent and waits for the name to load. cart, cartRow and wishlist read the current values of the
 * screen's ViewModels' LiveData, and those values may be null until Room delivers them. The tests
 * cover prices, stock and the quantity list, adding a chosen quantity, the wishlist heart,
 * sharing, "Buy All" with its limit of ten per line, a sold-out product, and a guest's "buy now"
 * ending in a checkout URL.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.ui.activities.CheckoutWebview;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.WishListViewModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The product screen, opened with the product_id extra as the home rows, ProductView and search build it. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest extends Robo.BehindGate {

    @Before
    public void setUp() {
        // Runs before every test, each of which opens its product fresh.
        Robo.clearChosenOptions();
    }

    /**
     * The number is appended to the product id prefix, so open("7") asks for ".../Product/7".
     */
    static ProductDetailsActivity open(String productNumber) {
        Intent intent = new Intent(MyApplication.getContext(), ProductDetailsActivity.class)
                .putExtra("product_id", "gid://shopify/Product/" + productNumber);
        ProductDetailsActivity screen = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.ProdNameTxt);
        // An empty name means the product has not been bound yet; every test reads fields that are
        // filled at the same time.
        Robo.await("product loaded", () -> name.getText().length() > 0);
        // The page's quantity spinner sits in item_count_layout, which the screen keeps GONE: on a device its
        // programmatic selections never reach the listener (no layout), but Robolectric's ShadowAbsSpinner calls
        // it at once, which would write the spinner's position into the cart line.
        ((Spinner) screen.findViewById(R.id.quantity)).setOnItemSelectedListener(null);
        return screen;
    }

    /**
     * Returns the LiveData's current value with no observer attached, so it can be null; cartRow
     * checks for that and the other callers only read it inside waits.
     */
    static List<CartProductModel> cart(AppCompatActivity screen) {
        return new ViewModelProvider(screen).get(CartViewModel.class).getAllCartItems().getValue();
    }

    /**
     * Returns null both when the cart value is not yet loaded and when no row has this variant, so
     * await conditions can just test for null.
     */
    static CartProductModel cartRow(AppCompatActivity screen, String variant) {
        List<CartProductModel> rows = cart(screen);
        if (rows != null) {
            for (CartProductModel row : rows) {
                if (("gid://shopify/ProductVariant/" + variant).equals(row.getItemId())) return row;
            }
        }
        return null;
    }

    static List<WishlistModel> wishlist(AppCompatActivity screen) {
        return new ViewModelProvider(screen).get(WishListViewModel.class).getAllWishlistItems().getValue();
    }

    @Test
    public void showsProductAddsChosenQuantityTogglesWishlistAndShares() {
        ProductDetailsActivity screen = open("1");
        assertEquals("Linen Shirt", ((TextView) screen.findViewById(R.id.ProdNameTxt)).getText().toString());
        // Only the end of the price text is compared, so the test does not depend on the currency
        // prefix.
        assertTrue(((TextView) screen.findViewById(R.id.prodPriceTxt)).getText().toString().endsWith("29.00"));
        TextView compareAt = screen.findViewById(R.id.prodMaxPriceTxt);
        assertEquals(View.VISIBLE, compareAt.getVisibility());
        assertTrue(compareAt.getText().toString().endsWith("39.00"));
        // Size and Color, and the first variant for sale (S / White, five in stock) with a quantity list of 1..5.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerSize)).getAdapter().getItemCount());
        assertEquals("Only 5 left", ((TextView) screen.findViewById(R.id.txtquantityavailable)).getText().toString());
        // One entry per unit in stock, so five in stock gives the list 1 to 5.
        assertEquals(5, ((Spinner) screen.findViewById(R.id.quantity_pop)).getAdapter().getCount());

        // Add to cart opens the sheet; two is chosen there and confirmed.
        screen.findViewById(R.id.btnAddToCart).performClick();
        Spinner quantity = screen.findViewById(R.id.quantity_pop);
        // Positions start at 0 for quantity 1, so position 1 chooses two.
        quantity.setSelection(1);
        Robo.await("quantity chosen", () -> quantity.getSelectedItemPosition() == 1);
        screen.findViewById(R.id.add).performClick();
        Robo.await("variant 101 in the cart", () -> cartRow(screen, "101") != null);
        assertEquals(2, cartRow(screen, "101").getQuantity());
        // Two at 29.00 each: 2 × 29.00 = 58.00.
        assertEquals(58.0, cartRow(screen, "101").getTotalPrice(), 0.001);

        screen.findViewById(R.id.imgBtnWshLst).performClick();
        Robo.await("wishlist row", () -> wishlist(screen) != null && wishlist(screen).size() == 1);
        // The wishlist row made on this screen is keyed by the chosen variant, 101, and not by the
        // product.
        assertEquals("gid://shopify/ProductVariant/101", wishlist(screen).get(0).getItemId());
        screen.findViewById(R.id.imgBtnWshLstFill).performClick();
        Robo.await("wishlist emptied", () -> wishlist(screen).isEmpty());

        screen.findViewById(R.id.imgBtnShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The share intent is wrapped in a chooser, and the inner intent travels under
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/products/linen-shirt"));
    }

    @Test
    public void buyAllAddsBoughtTogetherAndRaisesALineUpToTen() {
        // The Straw Hat's first variant sells on at zero stock, so its quantity list runs to ten.
        ProductDetailsActivity screen = open("7");
        screen.findViewById(R.id.btnAddToCart).performClick();
        Spinner quantity = screen.findViewById(R.id.quantity_pop);
        // Position 8 is quantity nine.
        quantity.setSelection(8);
        Robo.await("nine chosen", () -> quantity.getSelectedItemPosition() == 8);
        screen.findViewById(R.id.add).performClick();
        Robo.await("nine in the cart", () -> cartRow(screen, "701") != null);

        TextView buyAll = screen.findViewById(R.id.buy_all_btn);
        // The button's label begins with the number of related products once they have loaded.
        Robo.await("bought-together loaded", () -> buyAll.getText().toString().startsWith("Buy All 3"));
        buyAll.performClick();
        Robo.await("related products added", () -> cartRow(screen, "901") != null && cartRow(screen, "1001") != null);
        // The line already held nine, so "Buy All" adds one more and reaches the cap: 9 + 1 = 10.
        Robo.await("line raised to ten", () -> cartRow(screen, "701").getQuantity() == 10);
        // Ten hats total 190.00, which is 19.00 each.
        assertEquals(190.0, cartRow(screen, "701").getTotalPrice(), 0.001);

        buyAll.performClick();
        Robo.await("related line raised", () -> cartRow(screen, "901").getQuantity() == 2);
        // A second "Buy All" leaves the capped line at ten and shows the limit toast, while the
        // related line still rises from one to two.
        assertEquals(10, cartRow(screen, "701").getQuantity());
        assertEquals("The quantity is already at the maximum limit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soldOutProductCannotBeAdded() {
        ProductDetailsActivity screen = open("6");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtStockOut).getVisibility());
        // A sold-out product shows the stock-out label and disables both the add and buy buttons.
        assertFalse(screen.findViewById(R.id.btnAddToCart).isEnabled());
        assertFalse(screen.findViewById(R.id.btnbuy).isEnabled());
    }

    @Test
    public void guestBuyNowGoesThroughCartCreateToCheckout() {
        ProductDetailsActivity screen = open("1");
        screen.findViewById(R.id.btnbuy).performClick();
        View sheet = screen.findViewById(R.id.above_bottomsheet);
        // The sheet opens only after an asynchronous guest check, so its visibility is polled.
        Robo.await("guest check allows the sheet", () -> sheet.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.add).performClick();
        Intent started = Robo.started(screen);
        assertEquals(CheckoutWebview.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("weburl");
        assertNotNull(url);
        // The URL is passed as the failure message so a mismatch shows it; it must point at the
        // local test server and have a /checkout/ path.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.contains("/checkout/"));
    }
}
