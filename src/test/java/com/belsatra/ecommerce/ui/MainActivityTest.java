/*
 * Robolectric tests of the home screen that start from the shared gate setup in Robo.BehindGate.
 * Before each test the database is emptied and MainActivity is rebuilt. Each test reaches the
 * product row at adapter position 2 through productRow, taps inside it, and checks either the
 * intent captured by the activity's shadow or the Room rows that appear. Results of taps arrive
 * asynchronously, so every expectation that depends on them is polled with Robo.await.
 * ProductViewTest also uses productRow.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.db.CartDatabase;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.ui.activities.CartActivity;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.ui.activities.ProductView;
import com.belsatra.ecommerce.viewModels.WishListViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home screen behind the gate - config rows filled from the storefront stand-in, and what they open. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Robo.BehindGate {
    /**
     * Rebuilt by openHome before every test, so no test sees another test's screen or click state.
     */
    MainActivity main;

    @Before
    public void openHome() throws Exception {
        // The database is emptied before home is built because the wishlist and cart checks below
        // expect exactly one row each, and rows left over from an earlier test would break those
        // counts.
        Robo.emptyDatabase();
        main = Robo.home();
    }

    /** The "New arrivals" row (home[2], hlist of products 1, 2, 3, 7), once the stand-in's products are bound. */
    static RecyclerView productRow(MainActivity main) {
        RecyclerView home = main.findViewById(R.id.recyclerMain);
        // A position that is not laid out has no view holder, so the row is scrolled into view
        // first; until it is bound, findViewHolderForAdapterPosition returns null, which the await
        // condition allows for.
        home.scrollToPosition(2);
        Robo.await("New arrivals row", () -> {
            RecyclerView.ViewHolder row = home.findViewHolderForAdapterPosition(2);
            RecyclerView list = row == null ? null : row.itemView.findViewById(R.id.productListRecyclerView);
            // The inner list counts as ready only when it has an adapter and at least one laid-out
            // child, because callers go straight to getChildAt(0) and getChildAt(1).
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        // The holder is looked up again after the wait rather than kept from inside the lambda,
        // because the outer list may rebind the position while the wait runs.
        return home.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.productListRecyclerView);
    }

    @Test
    public void homeRowsShowStandInProductsAndOpenDetailsAndCart() {
        RecyclerView row = productRow(main);
        assertEquals(4, row.getAdapter().getItemCount());
        assertEquals("Linen Shirt", ((TextView) row.getChildAt(0).findViewById(R.id.productListTitle1)).getText().toString());

        row.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so the cart check below sees only
        // the intent started by the cart tap.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1", details.getStringExtra("product_id"));

        main.findViewById(R.id.cart).performClick();
        Intent cart = shadowOf(main).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertNotNull(cart.getSerializableExtra("tabbar"));
    }

    @Test
    public void seeAllOpensItsCollectionOncePerTap() {
        // "See all" is a sibling of the inner product list, so it is found through the list's
        // parent and not through the list.
        View seeAll = ((View) productRow(main).getParent()).findViewById(R.id.productListSeeMore);
        seeAll.performClick();
        assertEquals(ProductView.class.getName(), Robo.started(main).getComponent().getClassName());
        // A zero result means FLAG_NOT_TOUCHABLE is clear, so once the first tap has been answered
        // the window takes touches again.
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        seeAll.performClick();
        // Right after the second tap nothing has started yet; its screen opens only when that
        // tap's own answer arrives.
        assertNull(shadowOf(main).getNextStartedActivity()); // not before this tap's own answer
        Robo.started(main);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // With the second tap's screen taken and the main looper idled for two seconds, no third
        // start turns up, so two taps open exactly two screens.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void heartTogglesWishlistRowAndQuickAddFillsCart() {
        // Room's LiveData runs its query only while it has an observer, so an empty observer is
        // attached to keep getValue up to date for the waits below.
        LiveData<List<WishlistModel>> rows = CartDatabase.getInstance(RuntimeEnvironment.getApplication()).wishlistDao().getAllWishlistItems();
        rows.observeForever(list -> { });
        RecyclerView row = productRow(main);
        row.getChildAt(0).findViewById(R.id.imgFav1).performClick();
        // The heart on the first card writes one wishlist row for product 1, keyed by the product
        // id.
        Robo.await("wishlist row added", () -> rows.getValue() != null && rows.getValue().size() == 1);
        assertEquals("gid://shopify/Product/1", rows.getValue().get(0).getProdId());

        // the filled heart removes only what the home screen's wishlist holds: wait until Room has refreshed it
        LiveData<List<WishlistModel>> home = new ViewModelProvider(main).get(WishListViewModel.class).getAllWishlistItems();
        Robo.await("home's wishlist", () -> home.getValue() != null && home.getValue().size() == 1);
        // productRow is called again on each poll, and again for the tap, because the row's child
        // views can be rebound after the wishlist changes.
        Robo.await("filled heart", () -> productRow(main).getChildAt(0).findViewById(R.id.imgFavFill1).isShown());
        productRow(main).getChildAt(0).findViewById(R.id.imgFavFill1).performClick();
        Robo.await("wishlist row removed", () -> rows.getValue().isEmpty());

        LiveData<List<CartProductModel>> cart = CartDatabase.getInstance(RuntimeEnvironment.getApplication()).cartDao().getAllCartItems();
        cart.observeForever(list -> { });
        // Quick add on the second card opens a variant sheet instead of writing the cart at once.
        row.getChildAt(1).findViewById(R.id.addtocart_lst).performClick();
        Robo.await("variant sheet", () -> main.findViewById(R.id.above_bottomsheet).getVisibility() == View.VISIBLE);
        // The confirm button is searched inside bottomSheet, so the sheet's add button is the one
        // tapped and not the card's.
        main.findViewById(R.id.bottomSheet).findViewById(R.id.addtocart).performClick();
        Robo.await("cart row", () -> cart.getValue() != null && cart.getValue().size() == 1);
        assertEquals("gid://shopify/ProductVariant/201", cart.getValue().get(0).getItemId());
    }
}
