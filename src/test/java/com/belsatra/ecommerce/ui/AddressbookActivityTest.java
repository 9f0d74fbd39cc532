/*
 * Tests the address book with Jane's two addresses on the test backend. book builds the screen
 * from an intent and runs the looper until the adapter holds the expected count and at least one
 * row is laid out. row scrolls through the adapter positions to find a row by its first address
 * line. The first test deletes an address, follows the book as it restarts itself, and checks that
 * making the other address default stores it in PrefManager. The second fills the Room cart,
 * chooses a delivery address in selection mode, and follows the flow to a CheckoutWebview with an
 * http URL.
 */
package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.db.CartDatabase;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.ui.activities.AccountActivity;
import com.belsatra.ecommerce.ui.activities.AddressbookActivity;
import com.belsatra.ecommerce.ui.activities.CheckoutWebview;
import com.belsatra.ecommerce.utils.PrefManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jane's address book (two addresses on the stand-in): delete, make default, choose for delivery. */
@RunWith(RobolectricTestRunner.class)
public class AddressbookActivityTest extends Robo.SignedIn {

    /** Starts the book with this intent and waits until it lists the given number of addresses. */
    static AddressbookActivity book(Intent intent, int rows) {
        AddressbookActivity book = Robolectric.buildActivity(AddressbookActivity.class, intent).setup().get();
        RecyclerView list = book.findViewById(R.id.recyclerAddress);
        // Without the child check, the data could be loaded before any view holder is bound, and
        // row() would find nothing to read.
        Robo.await(rows + " addresses", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return book;
    }

    /** The account screen's address row, for Jane's two addresses. */
    static AddressbookActivity openBook() {
        return openBook(2);
    }

    /** The account screen's address row, once the book lists this many addresses. */
    static AddressbookActivity openBook(int rows) {
        AccountActivity account = AccountActivityTest.openAccount();
        account.findViewById(R.id.addressLayout).performClick();
        // The click starts the book at once, so the intent is taken straight from the account's
        // shadow without waiting.
        return book(shadowOf(account).getNextStartedActivity(), rows);
    }

    /** The row whose address text starts with this first line (scrolled into view). */
    static View row(AddressbookActivity book, String address1) {
        RecyclerView list = book.findViewById(R.id.recyclerAddress);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
            // each position is scrolled to and the looper idled before the holder is read.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // startsWith allows the shown text to carry more than the first line after it.
            if (((TextView) row.findViewById(R.id.address1AB)).getText().toString().startsWith(address1)) return row;
        }
        throw new AssertionError("no row for " + address1);
    }

    @Test
    public void deleteRemovesAddressAndMakeDefaultIsKeptLocally() {
        AddressbookActivity book = openBook();
        assertEquals(View.VISIBLE, row(book, "1 Main Street").findViewById(R.id.addressDef).getVisibility()); // sign-in's default
        row(book, "1 Main Street").findViewById(R.id.imgDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_apply).performClick();
        // Deleting ends with the book starting a new copy of itself; peek leaves that intent
        // queued for the next line to take.
        Robo.await("book reopened", () -> shadowOf(book).peekNextStartedActivity() != null);
        // The reopened book is awaited with one address, the one the backend kept.
        AddressbookActivity reopened = book(shadowOf(book).getNextStartedActivity(), 1);

        row(reopened, "200 Lake Shore Drive").findViewById(R.id.makeDefaultTxt).performClick();
        // The new default is checked through PrefManager's address1, which the make-default tap
        // saves.
        assertEquals("200 Lake Shore Drive", new PrefManager(MyApplication.getContext()).getAddress1());
    }

    /** One shirt in the Room cart, as a quick add leaves it. */
    static void oneShirtInCart() throws InterruptedException {
        // The total 20.0 equals price 20.0 times quantity 1, so the line agrees with itself.
        CartProductModel line = new CartProductModel();
        line.setTitle("Linen Shirt");
        line.setItemId("gid://shopify/ProductVariant/101");
        line.setProdId("gid://shopify/Product/1");
        line.setPrice(20.0);
        line.setTotalPrice(20.0);
        line.setQuantity(1);
        // Room refuses database work on the main thread, so this runs on a worker thread. join
        // makes the cart complete before any screen is built, and clearAllTables leaves this line
        // as the only one.
        Thread fill = new Thread(() -> {
            CartDatabase db = CartDatabase.getInstance(RuntimeEnvironment.getApplication());
            db.clearAllTables();
            db.cartDao().insertCartItem(line);
        });
        fill.start();
        fill.join();
    }

    @Test
    public void choosingDeliveryAddressLeadsToCheckout() throws Exception {
        oneShirtInCart();
        // What the cart starts once its stock check passes (ProductCheckCallback).
        Intent fromCart = new Intent(MyApplication.getContext(), AddressbookActivity.class)
                .putExtra("from_product", false).putExtra("isSelection", true);
        AddressbookActivity book = book(fromCart, 2);

        row(book, "200 Lake Shore Drive").findViewById(R.id.address_layout).performClick();
        // The book finishes only after the zip check of the chosen address is done, which is why
        // it is awaited.
        Robo.await("zip checked", () -> book.isFinishing());
        // The chosen address is saved as the shipping address (SAddress1), apart from the default
        // held in address1.
        assertEquals("200 Lake Shore Drive", new PrefManager(MyApplication.getContext()).getSAddress1());
        // After the choice the book restarts itself; the new copy is where the order is placed.
        AddressbookActivity chosen = book(shadowOf(book).getNextStartedActivity(), 2);
        chosen.findViewById(R.id.btnPlaceOrder).performClick();
        // Placing the order starts checkout only after a request, so it is awaited with peek, and
        // the intent is taken on the next line.
        Robo.await("checkout", () -> shadowOf(chosen).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(chosen).getNextStartedActivity();
        assertEquals(CheckoutWebview.class.getName(), checkout.getComponent().getClassName());
        assertTrue(checkout.getStringExtra("weburl").startsWith("http"));
    }
}
