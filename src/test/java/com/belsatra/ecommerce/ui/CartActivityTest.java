/*
 * Drives the cart screen under Robolectric against the app's cart store, the catalogue and stock
 * served by the local storefront server, and the backend's zip and guest checks. The helpers seed
 * lines through CartViewModel and block until the store reports the expected count. The cart is
 * then opened from home's bottom navigation, and each test reads the recycler rows and the total
 * text. Prices, stock per variant and the saved addresses all come from the servers' fixed data.
 * Because of that, the expected totals and counts hold only for that data.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.ui.activities.AddressbookActivity;
import com.belsatra.ecommerce.ui.activities.CartActivity;
import com.belsatra.ecommerce.ui.activities.EditAddressActivity;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.CartViewModel;
import com.belsatra.ecommerce.viewModels.WishListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cart screen over the Room cart, the storefront stand-in's stock and the backend's zip and guest checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CartActivityTest extends Robo.BehindGate {

    /** The Room cart of this test's own application. */
    static CartViewModel cart() {
        // A fresh view model on each call, so the tests and the screen see the same lines only
        // through what the application itself holds.
        return new CartViewModel((Application) MyApplication.getContext());
    }

    /** A cart line as the product page stores it (catalogue.json ids); then waits until Room holds n lines. */
    static void addLine(int product, int variant, String title, String size, String color, double price, int quantity, int n) {
        CartProductModel line = new CartProductModel();
        line.setTitle(title);
        line.setDescreption("");
        line.setImageUrl("");
        // The catalogue's global id form, so the line matches product 1 / variant 101 and so on as
        // served.
        line.setProdId("gid://shopify/Product/" + product);
        line.setItemId("gid://shopify/ProductVariant/" + variant);
        line.setSelectedOptions(List.of(new SelectedOptionModel("Size", size), new SelectedOptionModel("Color", color)));
        line.setPrice(price);
        line.setQuantity(quantity);
        // The stored total is price times quantity, for example 15.0 × 2 = 30.0 for the T-shirt
        // line.
        line.setTotalPrice(price * quantity);
        line.setAvailable(true);
        CartViewModel cart = cart();
        cart.insertProduct(line);
        // A one-element array lets the observer lambda assign the latest list, since a captured
        // local must stay effectively final.
        List<CartProductModel>[] rows = new List[1];
        cart.getAllCartItems().observeForever(r -> rows[0] = r);
        // Insertion completes asynchronously, and n is the running count, so the second call
        // passes 2. Waiting here keeps the next insert or screen from racing the first.
        Robo.await("cart of " + n, () -> rows[0] != null && rows[0].size() == n);
    }

    /** Home, once its product rows are shown, then the bottom navigation's cart item. */
    static CartActivity openCart() {
        // Returns the CartActivity started by that tap.
        return Robo.open(Robo.homeWithRows(), R.id.cart, CartActivity.class);
    }

    static String total(CartActivity c) {
        // The text as shown, with the "$ " prefix and two decimals, which is the format every
        // assertion compares against.
        return ((TextView) c.findViewById(R.id.txtTotalCartPrice)).getText().toString();
    }

    @Test
    public void linesTotalQuantityRemoveAndMoveToWishlist() {
        addLine(1, 101, "Linen Shirt", "S", "White", 29.0, 1, 1);
        addLine(2, 201, "Cotton T-Shirt", "S", "Black", 15.0, 2, 2);
        WishListViewModel wishlist = new WishListViewModel((Application) MyApplication.getContext());
        for (int product : new int[] {3, 4}) { // two other products already in the wishlist
            WishlistModel row = new WishlistModel();
            row.setProdId("gid://shopify/Product/" + product);
            row.setItemId("gid://shopify/ProductVariant/" + product + "01");
            wishlist.insertWishlistProduct(row);
        }
        CartActivity c = openCart();
        RecyclerView rows = c.findViewById(R.id.recyclerViewCart);
        Robo.await("two rows", () -> rows.getChildCount() == 2);
        // 29.00 × 1 + 15.00 × 2 = 59.00.
        assertEquals("$ 59.00", total(c));

        // The quantity list follows the stand-in's stock of the line's variant (5 of variant 101).
        Spinner quantity = rows.getChildAt(0).findViewById(R.id.item_count_cart);
        // The adapter is only set once the variant's stock is known, so the wait checks for
        // non-null before it counts the five choices.
        Robo.await("stock-limited quantities", () -> quantity.getAdapter() != null && quantity.getAdapter().getCount() == 5);
        // Five choices with position 2 giving 29 × 3 = 87, plus the T-shirt's 30, makes 117.
        quantity.setSelection(2);
        Robo.await("total after quantity 3", () -> total(c).equals("$ 117.00"));

        // Row 1 is the T-shirt line, and removing it leaves 87.00.
        rows.getChildAt(1).findViewById(R.id.delete_btn).performClick();
        Robo.await("total after removal", () -> rows.getChildCount() == 1 && total(c).equals("$ 87.00"));

        // Moving the only remaining line empties the cart, which swaps the list for the empty
        // text.
        rows.getChildAt(0).findViewById(R.id.btn_moveto_wish).performClick();
        Robo.await("empty cart", () -> c.findViewById(R.id.cartEmptyTxt).getVisibility() == View.VISIBLE);
        List<WishlistModel>[] wished = new List[1];
        wishlist.getAllWishlistItems().observeForever(w -> wished[0] = w);
        // The extra second lets a repeated insert show up before counting; the assertion below
        // then demands exactly three rows, not at least three.
        long settled = System.currentTimeMillis() + 1000;
        Robo.await("wishlist settled", () -> System.currentTimeMillis() > settled && wished[0] != null && wished[0].size() >= 3);
        assertEquals(3, wished[0].size()); // the line moved once
        assertEquals(1, wished[0].stream().filter(w -> w.getItemId().equals("gid://shopify/ProductVariant/101")).count());
    }

    @Test
    public void signedInChoosesAddressThenPlaceOrderChecksZipAndOpensAddressChoice() {
        Robo.signIn();
        addLine(1, 101, "Linen Shirt", "S", "White", 29.0, 1, 1);
        CartActivity first = openCart();
        // The deliver-to text is the default address's name and zip, joined by " , ".
        assertEquals("Jane Doe , 62701", ((TextView) first.findViewById(R.id.deliver_to_value)).getText().toString());
        // Choosing another address from the sheet checks its zip with the backend, keeps it and reopens the cart.
        first.findViewById(R.id.rl_lyt2).performClick();
        RecyclerView addresses = first.findViewById(R.id.address_recycler);
        Robo.await("addresses", () -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 2);
        // Scrolling first makes sure the second holder is bound before the test reads it.
        addresses.scrollToPosition(1);
        Robo.await("second address", () -> addresses.findViewHolderForAdapterPosition(1) != null);
        addresses.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.select_address_layout).performClick();
        // Choosing an address starts a fresh cart screen, built here from the intent the first one
        // started.
        CartActivity c = Robolectric.buildActivity(CartActivity.class, Robo.started(first)).setup().get();
        assertEquals("Jane Doe , 60601", ((TextView) c.findViewById(R.id.deliver_to_value)).getText().toString());

        // With an address chosen, place order opens the address book in selection mode rather than
        // going straight to checkout.
        c.findViewById(R.id.btnPlaceOrder).performClick();
        Intent choice = Robo.started(c);
        assertEquals(AddressbookActivity.class.getName(), choice.getComponent().getClassName());
        assertTrue(choice.getBooleanExtra("isSelection", false));
    }

    @Test
    public void signedInWithoutAddressPlaceOrderOpensAddressForm() {
        Robo.signIn();
        new PrefManager(MyApplication.getContext()).clearAddresses(); // as for a shopper whose address book is empty
        addLine(1, 101, "Linen Shirt", "S", "White", 29.0, 1, 1);
        CartActivity c = openCart();
        // With an empty book, the form is opened with the "proceed" marker, so saving continues to
        // checkout.
        c.findViewById(R.id.btnPlaceOrder).performClick();
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("proceed", next.getStringExtra("address_book"));
    }

    @Test
    public void outOfStockLineStopsGuestOrder() {
        addLine(1, 103, "Linen Shirt", "L", "White", 29.0, 1, 1); // variant 103 has no stock
        CartActivity c = openCart();
        c.findViewById(R.id.btnPlaceOrder).performClick();
        // The stock check answers asynchronously, so the test waits for a toast before comparing
        // its text.
        Robo.await("out-of-stock message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Some products are out of stock: Linen Shirt", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());
    }
}
