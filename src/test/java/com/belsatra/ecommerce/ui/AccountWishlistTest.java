/*
 * Checks that a wishlist entry saved from the account screen appears in the wishlist opened from
 * that screen. It inserts one row through the account's WishListViewModel and checks that the
 * wishlist row is visible. It opens WishlistActivity and waits until the list shows exactly that
 * entry by title. Finally it checks that the back arrow finishes the screen.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.ui.activities.AccountActivity;
import com.belsatra.ecommerce.ui.activities.WishlistActivity;
import com.belsatra.ecommerce.viewModels.WishListViewModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wishlist opened from the account screen's wishlist row (the config's tab bar enables the wishlist). */
@RunWith(RobolectricTestRunner.class)
public class AccountWishlistTest extends Robo.SignedIn {

    @Test
    public void wishlistRowOpensTheListWithItsBackArrow() {
        AccountActivity account = AccountActivityTest.openAccount();
        WishlistModel row = new WishlistModel();
        row.setTitle("Cotton T-Shirt");
        row.setPrice(15.0);
        row.setImageUrl("");
        row.setItemId("gid://shopify/ProductVariant/201");
        row.setProdId("gid://shopify/Product/2");
        row.setSelectedOptions(List.of(new SelectedOptionModel("Size", "S"), new SelectedOptionModel("Color", "Black")));
        row.setAvailable(true);
        // The view model is scoped to the account screen, and the insert goes to the Room database
        // that Robo.behindGate opened for this test. The list is therefore awaited later rather
        // than read at once.
        new ViewModelProvider(account).get(WishListViewModel.class).insertWishlistProduct(row);

        View wishlistRow = account.findViewById(R.id.wishlistAcnt);
        // Checking visibility before the click gives a clear failure if the row is hidden, instead
        // of a failure to start WishlistActivity.
        assertEquals(View.VISIBLE, wishlistRow.getVisibility());
        WishlistActivity wishlist = Robo.open(account, R.id.wishlistAcnt, WishlistActivity.class);
        RecyclerView list = wishlist.findViewById(R.id.wishlist_recycler);
        // The rows arrive through the adapter asynchronously; a count of exactly one also fails if
        // any other entry shows.
        Robo.await("wishlist row shown", () -> list.getChildCount() == 1);
        assertEquals("Cotton T-Shirt", ((TextView) list.getChildAt(0).findViewById(R.id.cart_item_name_wishlist)).getText().toString());

        View back = wishlist.findViewById(R.id.imgBackWish);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // isFinishing is true right after the click only if the back arrow finishes the screen
        // during the click itself.
        assertTrue(wishlist.isFinishing());
    }
}
