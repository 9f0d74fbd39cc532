/*
 * Robolectric tests of a collection's product list. The first test comes from the home row's "See
 * all", checks the collection's name and its five products, hearts one card, and quick-adds
 * another through the variant sheet, then checks the Room rows and the cart badge. The second test
 * opens a larger collection from the category screen and scrolls to the end to load its next page.
 * The database is emptied before each test so the row counts start from zero.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.db.CartDatabase;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.ui.activities.CategoryActivity;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.ProductView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A collection's products, reached through the home row's "See all"; wishlist heart; quick add through the variant sheet. */
@RunWith(RobolectricTestRunner.class)
public class ProductViewTest extends Robo.BehindGate {

    @Before
    public void setUp() throws Exception {
        Robo.emptyDatabase();
    }

    @Test
    public void quickAddPutsTheFirstVariantForSaleInTheCart() {
        MainActivity main = Robo.home();
        RecyclerView row = MainActivityTest.productRow(main);
        ((View) row.getParent()).findViewById(R.id.productListSeeMore).performClick();
        // ProductView is built from the intent that home's "See all" started, because Robolectric
        // does not launch it.
        ProductView products = Robolectric.buildActivity(ProductView.class, Robo.started(main)).setup().get();

        RecyclerView list = products.findViewById(R.id.productview_list);
        Robo.await("collection products", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Summer Collection", ((TextView) products.findViewById(R.id.collectionName)).getText().toString());

        LiveData<List<WishlistModel>> wishlist = CartDatabase.getInstance(RuntimeEnvironment.getApplication()).wishlistDao().getAllWishlistItems();
        // An empty observer keeps Room's LiveData querying so getValue follows the inserts.
        wishlist.observeForever(rows -> { });
        list.getChildAt(1).findViewById(R.id.imgFavProdView1).performClick();
        Robo.await("wishlist row", () -> wishlist.getValue() != null && wishlist.getValue().size() == 1);
        // The heart on a card stores the product id, here product 2 from the second card, while
        // the cart row below stores a variant id.
        assertEquals("gid://shopify/Product/2", wishlist.getValue().get(0).getProdId());

        LiveData<List<CartProductModel>> cart = CartDatabase.getInstance(RuntimeEnvironment.getApplication()).cartDao().getAllCartItems();
        cart.observeForever(rows -> { });
        list.getChildAt(0).findViewById(R.id.addtocart).performClick();
        View sheet = products.findViewById(R.id.bottomSheet);
        Robo.await("variant sheet", () -> products.findViewById(R.id.above_bottomsheet).getVisibility() == View.VISIBLE);
        // The card and the sheet both use the addtocart id, so the lookup is scoped to bottomSheet
        // to tap the sheet's button and not the card's again.
        sheet.findViewById(R.id.addtocart).performClick();
        Robo.await("cart row", () -> cart.getValue() != null && cart.getValue().size() == 1);
        assertEquals("gid://shopify/ProductVariant/101", cart.getValue().get(0).getItemId());
        // Quick add puts in a quantity of one of the first variant for sale, 101.
        assertEquals(1, cart.getValue().get(0).getQuantity());
        // contentEquals compares the badge's CharSequence without converting it to a String first.
        Robo.await("cart count", () -> "1".contentEquals(((TextView) products.findViewById(R.id.cart_count_prodView)).getText()));
    }

    @Test
    public void scrollingABigCollectionLoadsItsNextPage() {
        CategoryActivity categories = CategoryActivityTest.openCollections();
        RecyclerView collections = categories.findViewById(R.id.recyclerCat);
        // Position 4 holds the Basics collection; it is scrolled into view because an unbound
        // position has no holder to click.
        collections.scrollToPosition(4);
        Robo.await("Basics row", () -> collections.findViewHolderForAdapterPosition(4) != null);
        collections.findViewHolderForAdapterPosition(4).itemView.performClick();
        ProductView products = Robolectric.buildActivity(ProductView.class, shadowOf(categories).getNextStartedActivity()).setup().get();

        RecyclerView list = products.findViewById(R.id.productview_list);
        Robo.await("first page", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals("Basics", ((TextView) products.findViewById(R.id.collectionName)).getText().toString());
        // The first page holds 25 products.
        assertEquals(25, list.getAdapter().getItemCount());
        // Scrolling far past the end reaches the last item, which loads the next page; the list
        // then grows from 25 to 30.
        list.scrollBy(0, 100000);
        Robo.await("second page", () -> list.getAdapter().getItemCount() == 30);
    }
}
