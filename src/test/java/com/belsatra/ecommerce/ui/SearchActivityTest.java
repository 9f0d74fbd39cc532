/*
 * Drives the search screen, reached from the home screen's search icon, through its autocomplete
 * box under Robolectric. A word with no match shows the no-result view and leaves the adapter
 * empty. "shirt" fills the adapter with two products in a fixed order and hides that view.
 * Completing the first suggestion starts the product screen with that product's id.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.adapters.AutoTextAdapter;
import com.belsatra.ecommerce.ui.activities.MainActivity;
import com.belsatra.ecommerce.ui.activities.ProductDetailsActivity;
import com.belsatra.ecommerce.ui.activities.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search from the home screen against the storefront stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends Robo.BehindGate {

    @Test
    public void typedWordFindsMatchingProductsAndOpensOne() {
        MainActivity main = Robo.home();
        main.findViewById(R.id.imgSearchMain).performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        // The activity is built from the intent the home screen started, so its extras arrive as
        // they do in the app. Window focus is given because an AutoCompleteTextView shows its
        // dropdown only when both the box and its window have focus; requestFocus below covers the
        // box.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().windowFocusChanged(true).get();
        // Robolectric leaves the window "app-invisible" (GONE to its views); on a device it is visible, which the dropdown needs.
        search.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        AutoCompleteTextView box = search.findViewById(R.id.search_autoCmplete);
        View noItem = search.findViewById(R.id.noSearchItem);
        AutoTextAdapter results = (AutoTextAdapter) box.getAdapter();
        box.requestFocus();

        box.setText("zzz");
        Robo.await("no match", () -> noItem.getVisibility() == View.VISIBLE);
        assertEquals(0, results.getCount());

        box.setText("shirt");
        // This waits on a count above zero rather than on the no-result view, which was still
        // VISIBLE from the previous word.
        Robo.await("matches", () -> results.getCount() > 0);
        assertEquals(View.GONE, noItem.getVisibility());
        assertEquals(2, results.getCount());
        assertEquals("Linen Shirt", results.getProduct(0).getTitle());
        assertEquals("Cotton T-Shirt", results.getProduct(1).getTitle());

        assertTrue(box.isPopupShowing());
        box.setListSelection(0);
        // The list applies a new selection on its next layout, which idling runs.
        // performCompletion takes the popup's selected row, and with no selected row it completes
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        box.performCompletion();
        Intent toDetails = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1", toDetails.getStringExtra("product_id"));
    }
}
