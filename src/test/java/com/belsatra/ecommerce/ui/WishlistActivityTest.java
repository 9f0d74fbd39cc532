/*
 * Tests the wishlist screen, opened from the home screen's bottom navigation, with one row put in
 * through WishListViewModel. Moving that row to the cart adds the variant the sheet shows to the
 * cart and removes the row. Tapping the row starts the product screen with the product id.
 * Deleting the row shows the empty state, whose button starts the home screen. Cart and wishlist
 * contents are read through ProductDetailsActivityTest's helpers.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.ui.activities.WishlistActivity;
import com.belsatra.ecommerce.viewModels.WishListViewModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wishlist, opened from the home screen's bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class WishlistActivityTest extends Robo.BehindGate {

    /** Puts variant 102 of the Linen Shirt in the wishlist as the product screen's heart does, then opens the tab. */
    private static WishlistActivity openWithOneRow() {
        MainActivity main = Robo.home();
        WishlistModel row = new WishlistModel();
        row.setTitle("Linen Shirt");
        row.setPrice(29.0);
        row.setDiscount(39.0);
        row.setImageUrl("");
        row.setItemId("gid://shopify/ProductVariant/102");
        row.setSelectedOptions(Arrays.asList(new SelectedOptionModel("Size", "M"), new SelectedOptionModel("Color", "White")));
        row.setProdId("gid://shopify/Product/1");
        row.setAvailable(true);
        // The row is inserted through the app's view model on the home activity before the tab
        // opens, so the screen loads with it. The await below covers any delay in that write.
        new ViewModelProvider(main).get(WishListViewModel.class).insertWishlistProduct(row);

        WishlistActivity wishlist = Robo.open(main, R.id.wishlist, WishlistActivity.class);
        RecyclerView list = wishlist.findViewById(R.id.wishlist_recycler);
        // This waits for exactly one laid-out row, so the assertions below read the inserted row
        // and no other.
        Robo.await("wishlist row shown", () -> list.getChildCount() == 1);
        assertEquals("Linen Shirt", ((TextView) list.getChildAt(0).findViewById(R.id.cart_item_name_wishlist)).getText().toString());
        return wishlist;
    }

    @Test
    public void moveToCartPutsTheSheetsVariantInTheCartAndDropsTheRow() {
        WishlistActivity wishlist = openWithOneRow();
        RecyclerView list = wishlist.findViewById(R.id.wishlist_recycler);
        list.getChildAt(0).findViewById(R.id.wishlist_button).performClick();
        View sheet = wishlist.findViewById(R.id.above_bottomsheet);
        Robo.await("variant sheet", () -> sheet.getVisibility() == View.VISIBLE);
        // The sheet starts on the product's first variant for sale (S / White), which is what goes to the cart.
        wishlist.findViewById(R.id.addtocart).performClick();
        // The cart line is therefore looked up under variant 101, not under the 102 stored in the
        // wishlist row.
        Robo.await("line in the cart", () -> ProductDetailsActivityTest.cartRow(wishlist, "101") != null);
        assertEquals("gid://shopify/Product/1", ProductDetailsActivityTest.cartRow(wishlist, "101").getProdId());
        assertEquals(1, ProductDetailsActivityTest.cartRow(wishlist, "101").getQuantity());
        Robo.await("wishlist row gone", () -> ProductDetailsActivityTest.wishlist(wishlist).isEmpty());
    }

    @Test
    public void tapOpensProductDeleteEmptiesAndEmptyButtonGoesHome() {
        WishlistActivity wishlist = openWithOneRow();
        RecyclerView list = wishlist.findViewById(R.id.wishlist_recycler);
        // getNextStartedActivity removes the intent it returns, so the later check for the home
        // screen sees only what the empty-state button starts.
        list.getChildAt(0).performClick();
        Intent product = shadowOf(wishlist).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1", product.getStringExtra("product_id"));

        // Deleting the only row is what brings up the empty-state view awaited next.
        list.getChildAt(0).findViewById(R.id.delete_item_wishlist).performClick();
        View empty = wishlist.findViewById(R.id.wishEmptyTxt);
        Robo.await("empty state", () -> empty.getVisibility() == View.VISIBLE);
        wishlist.findViewById(R.id.btnempty).performClick();
        Intent home = shadowOf(wishlist).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The wishlist read through ProductDetailsActivityTest is also empty, so the delete
        // reached the stored data and not only the list on screen.
        assertTrue(ProductDetailsActivityTest.wishlist(wishlist).isEmpty());
    }
}
