package com.belsatra.ecommerce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.Robo;
import com.belsatra.ecommerce.models.AddressModel;
import com.belsatra.ecommerce.ui.activities.AddressbookActivity;
import com.belsatra.ecommerce.ui.activities.CheckoutWebview;
import com.belsatra.ecommerce.ui.activities.EditAddressActivity;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.AddressViewModel;
import com.belsatra.ecommerce.viewModels.LocationViewModel;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding and editing an address from Jane's (and John's) address book, on the storefront stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EditAddressActivityTest extends Robo.SignedIn {

    private static EditAddressActivity form(Intent intent) {
        return Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
    }

    private static void type(EditAddressActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Fills the form as a user in the United States would (the picker set to US, a served zip code). */
    private static void fill(EditAddressActivity form, String firstName) {
        ((CountryCodePicker) form.findViewById(R.id.country_code)).setCountryForNameCode("US");
        type(form, R.id.edt_firstNameAddress, firstName);
        type(form, R.id.edt_lastNameAddress, "Doe");
        type(form, R.id.edt_phone, "2015550123");
        type(form, R.id.edt_Address1, "9 Park Lane");
        type(form, R.id.edt_city, "New York");
        type(form, R.id.edt_state, "New York");
        type(form, R.id.edt_pincode, "10001");
        form.findViewById(R.id.radioother).performClick();
        type(form, R.id.other_name, "Studio");
    }

    /** The book's add button, then the form it opens, filled. */
    private static EditAddressActivity added(String firstName) {
        AddressbookActivity book = AddressbookActivityTest.openBook();
        EditAddressActivity form = Robo.open(book, R.id.imgAdd, EditAddressActivity.class);
        fill(form, firstName);
        return form;
    }

    /** Done, then the address book the form goes back to, with this many addresses. */
    private static AddressbookActivity done(EditAddressActivity form, int rows) {
        form.findViewById(R.id.btnDone).performClick();
        Robo.await("saved", () -> shadowOf(form).peekNextStartedActivity() != null);
        return AddressbookActivityTest.book(shadowOf(form).getNextStartedActivity(), rows);
    }

    @Test
    public void addedAddressShowsInTheBook() {
        EditAddressActivity form = added("Jane");
        AddressbookActivity after = done(form, 3);
        assertEquals("Studio", ((TextView) AddressbookActivityTest.row(after, "9 Park Lane").findViewById(R.id.addressTypeTxt)).getText().toString());
    }

    /** Saves an address with no second line through the app's own AddressViewModel, as another of the shop's clients may (the form always sends one). */
    private static void savedWithoutSecondLine(String address1) {
        AddressViewModel addresses = new AddressViewModel();
        addresses.addAddress(new AddressModel(null, address1, null, "Chicago", "United States", "Illinois", "Jane", "Doe", "+12175550111", "60601", null),
                new PrefManager(MyApplication.getContext()).getAccessToken(), "Doe Studio");
        Robo.await("address saved", () -> Boolean.TRUE.equals(addresses.isAddressListAdded().getValue()));
    }

    @Test
    public void editedAddressShowsInTheBook() {
        savedWithoutSecondLine("40 Wacker Drive"); // the storefront answers null for its second line
        AddressbookActivity first = AddressbookActivityTest.openBook(3);
        AddressbookActivityTest.row(first, "40 Wacker Drive").findViewById(R.id.makeDefaultTxt).performClick();
        AddressbookActivity book = AddressbookActivityTest.book(first.getIntent(), 3); // the book recreates itself
        // the stored phone is kept as it is
        AddressbookActivityTest.row(book, "40 Wacker Drive").findViewById(R.id.edtImg).performClick();
        EditAddressActivity form = form(shadowOf(book).getNextStartedActivity());
        assertTrue(((CheckBox) form.findViewById(R.id.chkDefault)).isChecked()); // the default being edited
        assertEquals("", ((EditText) form.findViewById(R.id.edt_Address2)).getText().toString());
        assertEquals("Chicago", ((EditText) form.findViewById(R.id.edt_city)).getText().toString());
        assertEquals("Illinois", ((EditText) form.findViewById(R.id.edt_state)).getText().toString());
        assertEquals("2175550111", ((EditText) form.findViewById(R.id.edt_phone)).getText().toString());
        type(form, R.id.edt_city, "Peoria");
        AddressbookActivity after = done(form, 3);
        String text = ((TextView) AddressbookActivityTest.row(after, "40 Wacker Drive").findViewById(R.id.address1AB)).getText().toString();
        assertTrue(text, text.contains("Peoria"));
    }

    @Test
    public void withOneSavedAddressThatIsTheDefaultTheBoxStaysFree() {
        Robo.signIn("john@example.com", "password1");
        AddressbookActivity book = AddressbookActivityTest.openBook(1);
        EditAddressActivity form = Robo.open(book, R.id.imgAdd, EditAddressActivity.class);
        Robo.await("saved addresses", () -> new ViewModelProvider(form).get(AddressViewModel.class).getAddressList().getValue() != null);
        CheckBox box = form.findViewById(R.id.chkDefault);
        assertTrue(box.isClickable()); // not locked on, as with no saved address or one that isn't the default
        assertFalse(box.isChecked());
        fill(form, "John");
        done(form, 2);
        assertEquals("5 Broadway", new PrefManager(MyApplication.getContext()).getAddress1());
    }

    @Test
    public void emptyFirstNameIsRefused() {
        EditAddressActivity form = added("");
        form.findViewById(R.id.btnDone).performClick();
        assertEquals(form.getString(R.string.edt_empty), String.valueOf(((EditText) form.findViewById(R.id.edt_firstNameAddress)).getError()));
        assertNull(shadowOf(form).getNextStartedActivity());

        // the refused tap still asks about the zip code; the corrected tap saves the address once
        Robo.await("zip answered", () -> new ViewModelProvider(form).get(LocationViewModel.class).getIsSucess().getValue() != null);
        type(form, R.id.edt_firstNameAddress, "Jane");
        done(form, 3);
        AddressbookActivityTest.openBook(3);
    }

    @Test
    public void proceedSavesAndGoesOnToCheckout() throws Exception {
        AddressbookActivityTest.oneShirtInCart();
        // What the cart's place-order button starts when no delivery address is chosen yet.
        EditAddressActivity form = form(new Intent(MyApplication.getContext(), EditAddressActivity.class).putExtra("address_book", "proceed"));
        fill(form, "Jane");
        form.findViewById(R.id.btnDone).performClick();
        Robo.await("checkout", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(CheckoutWebview.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9 Park Lane", new PrefManager(MyApplication.getContext()).getSAddress1());
    }
}
