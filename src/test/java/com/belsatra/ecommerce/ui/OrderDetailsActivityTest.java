/*
 * Robolectric tests of the order details screen, reached the way a user reaches it. Setup empties
 * the database and signs in. The test opens the order list with the OrdersActiviyTest helpers,
 * taps the arrow on order 1001, and builds OrderDetailsActivity from the captured intent to check
 * the payment status, the shipping name and the two line items. "Buy again" is then tapped twice
 * with the cart emptied in between, and both times the cart must end up with exactly two rows.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.ui.activities.CartActivity;
import com.belsatra.ecommerce.ui.activities.OrderDetailsActivity;
import com.belsatra.ecommerce.ui.activities.OrdersActiviy;
import com.belsatra.ecommerce.viewModels.CartViewModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Order 1001's details, opened from the order list, and "buy again". */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest extends Robo.BehindGate {

    @Before
    public void setUp() throws Exception {
        // The database is emptied before signing in so the cart starts with no rows and the counts
        // of two below mean only this order's lines.
        Robo.emptyDatabase();
        Robo.signIn();
    }

    @Test
    public void showsOrderAndBuyAgainFillsTheCart() {
        OrdersActiviy orders = OrdersActiviyTest.openOrders();
        OrdersActiviyTest.row(orders, 1001).findViewById(R.id.imgArrow).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        // Robolectric records started intents but does not launch them, so the details screen is
        // built from the captured intent and brought to resumed by setup.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        assertEquals("Payment Status : Paid", ((TextView) details.findViewById(R.id.paymentStatusTxt)).getText().toString());
        assertEquals("Jane Doe", ((TextView) details.findViewById(R.id.txtShippingName)).getText().toString());
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.recyclerOrderDetail)).getAdapter().getItemCount());

        LiveData<List<CartProductModel>> cart = new ViewModelProvider(details).get(CartViewModel.class).getAllCartItems();
        // Observing with details as the owner keeps Room's LiveData active while the screen is
        // resumed, so getValue reflects the inserts that "buy again" makes.
        cart.observe(details, rows -> { });
        details.findViewById(R.id.btnBuyAgain).performClick();
        // Two rows, one per line item of the order.
        Robo.await("cart rows", () -> cart.getValue() != null && cart.getValue().size() == 2);
        assertEquals(CartActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // The cart is emptied elsewhere; buying again adds the rows anew, not to the deleted ones.
        new ViewModelProvider(details).get(CartViewModel.class).deleteAllCartProducts();
        // getValue is already non-null here, since the earlier wait saw two rows.
        Robo.await("empty cart", () -> cart.getValue().isEmpty());
        details.findViewById(R.id.btnBuyAgain).performClick();
        // Still two rows and not four: the second tap inserts the lines again after the delete
        // instead of adding to rows that no longer exist.
        Robo.await("cart rows again", () -> cart.getValue().size() == 2);
    }
}
