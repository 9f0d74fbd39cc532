/*
 * Covers the collections screen opened from home's bottom navigation. The first test checks the
 * four tabs and the first page of 25 collections, then taps a row to start the product list with
 * that collection's id and the origin "category". The second test scrolls past the end and waits
 * for the next page, which brings the total to 26.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.ui.activities.CategoryActivity;
import com.belsatra.ecommerce.ui.activities.ProductView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The collections screen, reached from the home screen's bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest extends Robo.BehindGate {

    @Test
    public void collectionsFromStandInOpenTheirProducts() {
        CategoryActivity categories = Robo.open(Robo.home(), R.id.category, CategoryActivity.class);
        // The screen shows four tabs.
        assertEquals(4, ((TabLayout) categories.findViewById(R.id.tabs)).getTabCount());

        RecyclerView list = categories.findViewById(R.id.recyclerCat);
        // The list binds once the first page arrives, so the test waits for both an adapter and a
        // bound child.
        Robo.await("collections", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("Summer Collection", ((TextView) list.getChildAt(0).findViewById(R.id.txt_cat_item)).getText().toString());

        list.getChildAt(0).performClick();
        Intent toProducts = shadowOf(categories).getNextStartedActivity();
        assertEquals(ProductView.class.getName(), toProducts.getComponent().getClassName());
        // Row 0 maps to collection 1, passed as its global id.
        assertEquals("gid://shopify/Collection/1", toProducts.getStringExtra("collection_id"));
        assertEquals("category", toProducts.getStringExtra("from"));
    }

    /** Opens the collections screen through the home screen's bottom navigation, once its first page is bound. */
    static CategoryActivity openCollections() {
        CategoryActivity categories = Robo.open(Robo.home(), R.id.category, CategoryActivity.class);
        RecyclerView list = categories.findViewById(R.id.recyclerCat);
        // Callers can read the adapter directly, because this wait has already seen the first
        // page.
        Robo.await("collections", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return categories;
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfCollections() {
        RecyclerView list = openCollections().findViewById(R.id.recyclerCat);
        assertEquals(25, list.getAdapter().getItemCount());
        // A scroll far beyond the content reaches the end of the list, which asks for the next
        // page.
        list.scrollBy(0, 100000);
        // The server holds 26 collections, so the second page adds one.
        Robo.await("second page", () -> list.getAdapter().getItemCount() == 26);
        list.scrollToPosition(25);
        // The last row is read only after scrolling has bound its holder at position 25.
        Robo.await("last row", () -> list.findViewHolderForAdapterPosition(25) != null);
        assertEquals("Basic Set 26", ((TextView) list.findViewHolderForAdapterPosition(25).itemView.findViewById(R.id.txt_cat_item)).getText().toString());
    }
}
