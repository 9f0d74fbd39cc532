/*
 * Handles the zip check made while editing a saved address on the same form. On a true result it
 * may make up to three preference writes in a fixed order, each behind its own flag: a default
 * address from the checkbox, a selected address from Isselected, and a default address carrying
 * the record's gid from default_address. It then clears the pincode error, opens
 * AddressbookActivity with extras chosen by the "from" extra, and finishes the form. A false
 * result changes nothing, and unlike ZipCheckedAddObserver it never reads "address_book" and never
 * starts a checkout.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.utils.PrefManager;

class ZipCheckedUpdateObserver implements Observer<Boolean> {
    /**
     * All form widgets, flags and addressModelSend come from outer.host.activity, which must be in
     * place before a result is delivered.
     */
    final SaveZipCheckObserver outer;

    public ZipCheckedUpdateObserver(SaveZipCheckObserver outer) {
        this.outer = outer;
    }

    @Override
    public void onChanged(Boolean success) {
        // False skips every write and the navigation, leaving the form open with its current
        // values.
        if (success) {
            // This checkbox block runs before the default_address block, so when both apply, the
            // gid-bearing saveDefaultAddress call is the last one made.
            if (outer.host.activity.checkBox.isChecked()) {
                // Same pattern as the other writes: other_selected swaps other_text's text for the
                // radio button label as the address type, and the zipcode is saved on both
                // branches.
                if (outer.host.activity.other_selected) {
                    (new PrefManager(MyApplication.getContext())).saveZipcode(outer.host.activity.edtPincode.getText().toString());
                    (new PrefManager(MyApplication.getContext())).saveDefaultAddress(outer.host.activity.edtFirstN.getText().toString(), outer.host.activity.edtLastN.getText().toString(), outer.host.activity.edtAddress1.getText().toString(), outer.host.activity.edtAddress2.getText().toString(), outer.host.activity.other_text.getText().toString(), outer.host.activity.edtCity.getText().toString(), outer.host.activity.edtCountry.getText().toString(), outer.host.activity.edtstate.getText().toString(), outer.host.activity.number_with_countrycode, outer.host.activity.edtPincode.getText().toString(), true, "");
                } else {
                    (new PrefManager(MyApplication.getContext())).saveZipcode(outer.host.activity.edtPincode.getText().toString());
                    (new PrefManager(MyApplication.getContext())).saveDefaultAddress(outer.host.activity.edtFirstN.getText().toString(), outer.host.activity.edtLastN.getText().toString(), outer.host.activity.edtAddress1.getText().toString(), outer.host.activity.edtAddress2.getText().toString(), outer.host.activity.radioBtnAddress.getText().toString(), outer.host.activity.edtCity.getText().toString(), outer.host.activity.edtCountry.getText().toString(), outer.host.activity.edtstate.getText().toString(), outer.host.activity.number_with_countrycode, outer.host.activity.edtPincode.getText().toString(), true, "");
                }
            }

            // Isselected decides whether the edited address also becomes the selected one. It is
            // saved with false as the last argument, the same value the checkout observers pass.
            if (outer.host.activity.Isselected) {
                if (outer.host.activity.other_selected) {
                    (new PrefManager(MyApplication.getContext())).saveSelectedAddress(outer.host.activity.edtFirstN.getText().toString(), outer.host.activity.edtLastN.getText().toString(), outer.host.activity.edtAddress1.getText().toString(), outer.host.activity.edtAddress2.getText().toString(), outer.host.activity.other_text.getText().toString(), outer.host.activity.edtCity.getText().toString(), outer.host.activity.edtCountry.getText().toString(), outer.host.activity.edtstate.getText().toString(), outer.host.activity.number_with_countrycode, outer.host.activity.edtPincode.getText().toString(), false);
                } else {
                    (new PrefManager(MyApplication.getContext())).saveSelectedAddress(outer.host.activity.edtFirstN.getText().toString(), outer.host.activity.edtLastN.getText().toString(), outer.host.activity.edtAddress1.getText().toString(), outer.host.activity.edtAddress2.getText().toString(), outer.host.activity.radioBtnAddress.getText().toString(), outer.host.activity.edtCity.getText().toString(), outer.host.activity.edtCountry.getText().toString(), outer.host.activity.edtstate.getText().toString(), outer.host.activity.number_with_countrycode, outer.host.activity.edtPincode.getText().toString(), false);
                }
            }

            // default_address adds a default write that carries addressModelSend's gid as text; a
            // gid of 42, for example, is passed as "42". addressModelSend must be set whenever
            // this flag is true.
            if (outer.host.activity.default_address) {
                if (outer.host.activity.other_selected) {
                    (new PrefManager(MyApplication.getContext())).saveDefaultAddress(outer.host.activity.edtFirstN.getText().toString(), outer.host.activity.edtLastN.getText().toString(), outer.host.activity.edtAddress1.getText().toString(), outer.host.activity.edtAddress2.getText().toString(), outer.host.activity.other_text.getText().toString(), outer.host.activity.edtCity.getText().toString(), outer.host.activity.edtCountry.getText().toString(), outer.host.activity.edtstate.getText().toString(), outer.host.activity.number_with_countrycode, outer.host.activity.edtPincode.getText().toString(), true, String.valueOf(outer.host.activity.addressModelSend.getGid()));
                } else {
                    (new PrefManager(MyApplication.getContext())).saveDefaultAddress(outer.host.activity.edtFirstN.getText().toString(), outer.host.activity.edtLastN.getText().toString(), outer.host.activity.edtAddress1.getText().toString(), outer.host.activity.edtAddress2.getText().toString(), outer.host.activity.radioBtnAddress.getText().toString(), outer.host.activity.edtCity.getText().toString(), outer.host.activity.edtCountry.getText().toString(), outer.host.activity.edtstate.getText().toString(), outer.host.activity.number_with_countrycode, outer.host.activity.edtPincode.getText().toString(), true, String.valueOf(outer.host.activity.addressModelSend.getGid()));
                }
            }

            // Cleared only after the writes, since the form is about to close and no longer needs
            // the error.
            outer.host.activity.edtPincode.setError(null);
            Intent intent;
            // The "from" extra decides what AddressbookActivity is told. For example, "cart" sends
            // isSelection true with from_product false, "product" sends both true, and any other
            // value or a missing extra sends neither.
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

            // Starting the address book and then finishing removes the form, so going back does
            // not return to the edit screen.
            outer.host.activity.startActivity(intent);
            outer.host.activity.finish();
        }

    }
}
