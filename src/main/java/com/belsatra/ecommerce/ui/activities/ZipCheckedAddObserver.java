/*
 * Handles the result of a zip check on the address form in EditAddressActivity, reached through
 * SaveZipCheckObserver's host. On a true result it may save the form as the default address and
 * clears the pincode error. It then branches on the launching Intent's "address_book" extra.
 * "proceed" and "product_proceed" hand off to a cart or buy-list observer that starts checkout.
 * Any other value returns to AddressbookActivity and finishes the form. A false result does
 * nothing, and every value is read from the activity's widgets and fields at the moment the result
 * arrives.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.utils.PrefManager;

class ZipCheckedAddObserver implements Observer<Boolean> {
    /**
     * Every widget, flag and view model used below is reached through outer.host.activity, so that
     * chain must be set before a result is delivered.
     */
    final SaveZipCheckObserver outer;

    public ZipCheckedAddObserver(SaveZipCheckObserver outer) {
        this.outer = outer;
    }

    @Override
    public void onChanged(Boolean success) {
        // False skips every branch, so no preference is written and the form stays open for
        // correction.
        if (success) {
            // Only the checkbox default is saved here. Unlike ZipCheckedUpdateObserver, no
            // selected address and no gid-bearing default are written before branching.
            if (outer.host.activity.checkBox.isChecked()) {
                // other_selected only picks the address-type text: other_text's text when set,
                // otherwise the checked radio button's label. The zipcode is saved on both
                // branches.
                if (outer.host.activity.other_selected) {
                    (new PrefManager(MyApplication.getContext())).saveZipcode(outer.host.activity.edtPincode.getText().toString());
                    (new PrefManager(MyApplication.getContext())).saveDefaultAddress(outer.host.activity.edtFirstN.getText().toString(), outer.host.activity.edtLastN.getText().toString(), outer.host.activity.edtAddress1.getText().toString(), outer.host.activity.edtAddress2.getText().toString(), outer.host.activity.other_text.getText().toString(), outer.host.activity.edtCity.getText().toString(), outer.host.activity.edtCountry.getText().toString(), outer.host.activity.edtstate.getText().toString(), outer.host.activity.number_with_countrycode, outer.host.activity.edtPincode.getText().toString(), true, "");
                } else {
                    (new PrefManager(MyApplication.getContext())).saveZipcode(outer.host.activity.edtPincode.getText().toString());
                    (new PrefManager(MyApplication.getContext())).saveDefaultAddress(outer.host.activity.edtFirstN.getText().toString(), outer.host.activity.edtLastN.getText().toString(), outer.host.activity.edtAddress1.getText().toString(), outer.host.activity.edtAddress2.getText().toString(), outer.host.activity.radioBtnAddress.getText().toString(), outer.host.activity.edtCity.getText().toString(), outer.host.activity.edtCountry.getText().toString(), outer.host.activity.edtstate.getText().toString(), outer.host.activity.number_with_countrycode, outer.host.activity.edtPincode.getText().toString(), true, "");
                }
            }

            // Clears an earlier pincode error now that the check has passed.
            outer.host.activity.edtPincode.setError(null);
            LiveData allCartItems;
            EditAddressActivity owner;
            // "address_book" chooses the exit. For example, "proceed" observes the cart list and
            // "product_proceed" the buy list, while any other value falls through to the address
            // book branch.
            if (outer.host.activity.getIntent().getStringExtra("address_book").equals("proceed")) {
                allCartItems = outer.host.activity.cartViewModel.getAllCartItems();
                owner = outer.host.activity;
                // Passing this observer lets the cart observer reach the same activity through
                // outer.outer.host, where it saves the selected address and calls createCart1.
                allCartItems.observe(owner, new ZipCheckedCartCheckoutObserver(this));
            } else if (outer.host.activity.getIntent().getStringExtra("address_book").equals("product_proceed")) {
                Log.e("ADDRESSBOOK ", outer.host.activity.getIntent().getStringExtra("address_book"));
                // The product path reads its items from buyViewModel rather than cartViewModel,
                // and its observer later clears that list.
                allCartItems = outer.host.activity.buyViewModel.getAllCartItems();
                owner = outer.host.activity;
                allCartItems.observe(owner, new ZipCheckedBuyCheckoutObserver(this));
            } else {
                Log.e("ADDRESSBOOK ", outer.host.activity.getIntent().getStringExtra("address_book"));
                Intent intent;
                // "from" only decides the extras sent to AddressbookActivity. "cart" gives
                // isSelection true with from_product false, "product" sets both true, and any
                // other value or a missing extra adds neither.
                if (outer.host.activity.getIntent() != null && outer.host.activity.getIntent().getStringExtra("from") != null) {
                    if (outer.host.activity.getIntent().getStringExtra("from").equals("cart")) {
                        Log.e("updateAddress: ", "cart");
                        intent = new Intent(outer.host.activity, AddressbookActivity.class);
                        intent.setFlags(67108864);
                        intent.putExtra("isSelection", true);
                        intent.putExtra("from_product", false);
                    } else if (outer.host.activity.getIntent().getStringExtra("from").equals("product")) {
                        intent = new Intent(outer.host.activity, AddressbookActivity.class);
                        intent.setFlags(67108864);
                        intent.putExtra("isSelection", true);
                        intent.putExtra("from_product", true);
                    } else {
                        Log.e("updateAddress: ", "cart fdh");
                        intent = new Intent(outer.host.activity, AddressbookActivity.class);
                        intent.setFlags(67108864);
                    }
                } else {
                    intent = new Intent(outer.host.activity, AddressbookActivity.class);
                    intent.setFlags(67108864);
                }

                outer.host.activity.startActivity(intent);
                // finish follows startActivity, so the form is closed once the address book has
                // been launched.
                outer.host.activity.finish();
            }
        }

    }
}
