/*
 * Robolectric tests of the order list, opened from the account screen by a signed-in user.
 * openOrders and row are shared helpers that OrderDetailsActivityTest also uses. openOrders waits
 * until both orders are laid out, and row looks an order up by the number shown on its card. The
 * tests check that tapping a row starts CheckoutWebview with the "order" source and an http URL,
 * and that an order's Review button opens a review screen listing that order's two products.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.ui.activities.CheckoutWebview;
import com.belsatra.ecommerce.ui.activities.Create_Review_activity;
import com.belsatra.ecommerce.ui.activities.OrdersActiviy;
import com.belsatra.ecommerce.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order list from the account screen, signed in as Jane (two orders on the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class OrdersActiviyTest extends Robo.SignedIn {

    /** Account, then its orders row; waits for the stand-in's orders to be listed. */
    static OrdersActiviy openOrders() {
        // Robo.open taps relOrder on the account screen and returns the OrdersActiviy it starts.
        OrdersActiviy orders = Robo.open(AccountActivityTest.openAccount(), R.id.relOrder, OrdersActiviy.class);
        RecyclerView list = orders.findViewById(R.id.ordersRecycler);
        // The wait is for exactly two laid-out children, one per order, because row below searches
        // only the children that are laid out.
        Robo.await("orders", () -> list.getAdapter() != null && list.getChildCount() == 2);
        return orders;
    }

    /** The row of the order with this number. */
    static View row(OrdersActiviy orders, int orderNumber) {
        RecyclerView list = orders.findViewById(R.id.ordersRecycler);
        // Only laid-out children are searched, so an order whose card is scrolled out of view is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matching on "#" plus the number keeps "#1001" from matching a card that ends
            // "#11001", because the text before "1001" there is a digit and not a hash.
            if (((TextView) row.findViewById(R.id.txtOrderId)).getText().toString().endsWith("#" + orderNumber)) return row;
        }
        // Thrown as an AssertionError so the test fails and names the missing order, instead of a
        // null row failing later.
        throw new AssertionError("no row for order " + orderNumber);
    }

    @Test
    public void listsOrdersAndRowOpensItsStatusPage() {
        OrdersActiviy orders = openOrders();
        row(orders, 1001).performClick();
        Intent status = shadowOf(orders).getNextStartedActivity();
        assertEquals(CheckoutWebview.class.getName(), status.getComponent().getClassName());
        assertEquals("order", status.getStringExtra("frm"));
        assertTrue(status.getStringExtra("weburl").startsWith("http"));
    }

    @Test
    public void reviewButtonListsTheOrdersProducts() {
        // The preferences are saved before openOrders so they are in place when the list is built;
        // the test then expects the Review button to be visible on order 1002.
        new AppPreferences(MyApplication.getContext()).savePreferences(true, false, true, true, true, true, true, true, true);
        OrdersActiviy orders = openOrders();
        View review = row(orders, 1002).findViewById(R.id.Review);
        assertEquals(View.VISIBLE, review.getVisibility());
        review.performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        Create_Review_activity reviews = Robolectric.buildActivity(Create_Review_activity.class, intent).setup().get();
        // The review screen reuses the ordersRecycler id for its list, and the list holds two
        // products for this order.
        assertEquals(2, ((RecyclerView) reviews.findViewById(R.id.ordersRecycler)).getAdapter().getItemCount());
    }
}
