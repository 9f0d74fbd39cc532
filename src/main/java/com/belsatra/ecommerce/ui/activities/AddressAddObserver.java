/*
 * Acts on the result of saving an address, and only a true value does anything. When the checkbox
 * is ticked, the form is also stored as the default address and its pincode as the zipcode. The
 * address_book extra then picks the next step. It can attach a checkout observer to the cart items
 * or to the buy-now items, or it can return to AddressbookActivity and close this screen. The
 * checkout observers reach the form through this object's outer field.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.utils.PrefManager;

class AddressAddObserver implements Observer<Boolean> {
    /**
     * The click listener that registered this observer; outer.outer is the activity whose fields,
     * intent and view models are read.
     */
    final AddressSaveClickListener outer;

    public AddressAddObserver(AddressSaveClickListener parent) {
        this.outer = parent;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        PrefManager prefManager;
        String firstName;
        String lastName;
        String address1;
        String address2;
        String addressType;
        // A false value leaves the screen unchanged.
        if (aBoolean.booleanValue()) {
            if (this.outer.outer.checkBox.isChecked()) {
                // The two branches differ only in the address type: the free-text field when
                // other_selected is set, else the chosen radio button's label.
                if (this.outer.outer.other_selected) {
                    new PrefManager(MyApplication.getContext()).saveZipcode(this.outer.outer.edtPincode.getText().toString());
                    prefManager = new PrefManager(MyApplication.getContext());
                    firstName = this.outer.outer.edtFirstN.getText().toString();
                    lastName = this.outer.outer.edtLastN.getText().toString();
                    address1 = this.outer.outer.edtAddress1.getText().toString();
                    address2 = this.outer.outer.edtAddress2.getText().toString();
                    addressType = this.outer.outer.other_text.getText().toString();
                } else {
                    new PrefManager(MyApplication.getContext()).saveZipcode(this.outer.outer.edtPincode.getText().toString());
                    prefManager = new PrefManager(MyApplication.getContext());
                    firstName = this.outer.outer.edtFirstN.getText().toString();
                    lastName = this.outer.outer.edtLastN.getText().toString();
                    address1 = this.outer.outer.edtAddress1.getText().toString();
                    address2 = this.outer.outer.edtAddress2.getText().toString();
                    addressType = this.outer.outer.radioBtnAddress.getText().toString();
                }
                // Saved with Boolean.TRUE and an empty final string; the zipcode was written just
                // before, from the same pincode field.
                prefManager.saveDefaultAddress(firstName, lastName, address1, address2, addressType, this.outer.outer.edtCity.getText().toString(), this.outer.outer.edtCountry.getText().toString(), this.outer.outer.edtstate.getText().toString(), this.outer.outer.number_with_countrycode, this.outer.outer.edtPincode.getText().toString(), Boolean.TRUE, "");
            }
            this.outer.outer.edtPincode.setError(null);
            // The intent must carry an address_book extra; if it is absent, getStringExtra returns
            // null and equals throws here before any branch runs.
            if (this.outer.outer.getIntent().getStringExtra("address_book").equals("proceed")) {
                // Registered with the activity as lifecycle owner, so LiveData delivers the
                // current cart list while the activity is active and drops the observer when it is
                // destroyed.
                this.outer.outer.cartViewModel.getAllCartItems().observe(this.outer.outer, new AddedCartCheckoutObserver(this));
            } else if (this.outer.outer.getIntent().getStringExtra("address_book").equals("product_proceed")) {
                Log.e("ADDRESSBOOK ", this.outer.outer.getIntent().getStringExtra("address_book"));
                this.outer.outer.buyViewModel.getAllCartItems().observe(this.outer.outer, new AddedBuyCheckoutObserver(this));
            } else {
                Intent intent;
                // Without a from extra, the address book opens in its plain form. The values cart
                // and product open it for selection, with from_product telling them apart. Any
                // other value falls back to the plain form. The same flag value is set in every
                // branch.
                if (this.outer.outer.getIntent() == null || this.outer.outer.getIntent().getStringExtra("from") == null) {
                    intent = new Intent(this.outer.outer, AddressbookActivity.class);
                    intent.setFlags(67108864);
                } else if (this.outer.outer.getIntent().getStringExtra("from").equals("cart")) {
                    Log.e("updateAddress: ", "cart");
                    intent = new Intent(this.outer.outer, AddressbookActivity.class);
                    intent.setFlags(67108864);
                    intent.putExtra("isSelection", true);
                    intent.putExtra("from_product", false);
                } else if (this.outer.outer.getIntent().getStringExtra("from").equals("product")) {
                    intent = new Intent(this.outer.outer, AddressbookActivity.class);
                    intent.setFlags(67108864);
                    intent.putExtra("isSelection", true);
                    intent.putExtra("from_product", true);
                } else {
                    Log.e("updateAddress: ", "cart fdh");
                    intent = new Intent(this.outer.outer, AddressbookActivity.class);
                    intent.setFlags(67108864);
                }
                this.outer.outer.startActivity(intent);
                // finish removes this screen after the address book is started, so going back does
                // not return to the filled form.
                this.outer.outer.finish();
            }
        }
    }
}
