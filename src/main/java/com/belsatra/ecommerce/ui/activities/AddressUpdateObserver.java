/*
 * Reacts to the result of saving an address from the edit form reached through owner.activity. On
 * a true result it copies the form's fields into PrefManager as the default address, the selected
 * address or both, depending on the checkbox and the Isselected and default_address flags. It then
 * either hands over to UpdatedCartCheckoutObserver to continue to checkout or returns to
 * AddressbookActivity and finishes the form. All values are read from the activity's views when
 * the result arrives, so the form must still hold what was submitted.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.utils.PrefManager;

class AddressUpdateObserver implements Observer<Boolean> {
    /**
     * The click listener that started the save. Its activity field gives the form views and flags
     * read below, and that activity is also the lifecycle owner for the next observer.
     */
    final AddressSaveClickListener owner;

    public AddressUpdateObserver(AddressSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        // Only a true result stores anything or leaves the screen; on false the form stays open as
        // it is.
        if (aBoolean) {
            // The checked box saves the form as the default address with an empty gid, unlike the
            // default_address branch below, which passes the id of addressModelSend.
            if (owner.activity.checkBox.isChecked()) {
                // The address label comes from the free-text other_text field when the other type
                // is chosen, otherwise from the text of radioBtnAddress; each block below makes
                // the same choice.
                if (owner.activity.other_selected) {
                    new PrefManager(MyApplication.getContext()).saveZipcode(owner.activity.edtPincode.getText().toString());
                    new PrefManager(MyApplication.getContext()).saveDefaultAddress(owner.activity.edtFirstN.getText().toString(),
                            owner.activity.edtLastN.getText().toString(), owner.activity.edtAddress1.getText().toString(), owner.activity.edtAddress2.getText().toString(),
                            owner.activity.other_text.getText().toString(), owner.activity.edtCity.getText().toString()
                            , owner.activity.edtCountry.getText().toString(), owner.activity.edtstate.getText().toString(),
                            owner.activity.number_with_countrycode, owner.activity.edtPincode.getText().toString(), true, "");
                } else {
                    new PrefManager(MyApplication.getContext()).saveZipcode(owner.activity.edtPincode.getText().toString());
                    new PrefManager(MyApplication.getContext()).saveDefaultAddress(owner.activity.edtFirstN.getText().toString(),
                            owner.activity.edtLastN.getText().toString(), owner.activity.edtAddress1.getText().toString(), owner.activity.edtAddress2.getText().toString(),
                            owner.activity.radioBtnAddress.getText().toString(), owner.activity.edtCity.getText().toString()
                            , owner.activity.edtCountry.getText().toString(), owner.activity.edtstate.getText().toString(),
                            owner.activity.number_with_countrycode, owner.activity.edtPincode.getText().toString(), true, "");
                }
            }
            // Isselected also stores the form as the selected address. In "proceed" mode
            // UpdatedCartCheckoutObserver writes the selected address again.
            if (owner.activity.Isselected) {

                if (owner.activity.other_selected) {
                    new PrefManager(MyApplication.getContext()).saveSelectedAddress(owner.activity.edtFirstN.getText().toString(),
                            owner.activity.edtLastN.getText().toString(), owner.activity.edtAddress1.getText().toString(),
                            owner.activity.edtAddress2.getText().toString(), owner.activity.other_text.getText().toString(), owner.activity.edtCity.getText().toString()
                            , owner.activity.edtCountry.getText().toString(), owner.activity.edtstate.getText().toString(),
                            owner.activity.number_with_countrycode, owner.activity.edtPincode.getText().toString(), false);
                } else {
                    new PrefManager(MyApplication.getContext()).saveSelectedAddress(owner.activity.edtFirstN.getText().toString(),
                            owner.activity.edtLastN.getText().toString(), owner.activity.edtAddress1.getText().toString(),
                            owner.activity.edtAddress2.getText().toString(), owner.activity.radioBtnAddress.getText().toString(), owner.activity.edtCity.getText().toString()
                            , owner.activity.edtCountry.getText().toString(), owner.activity.edtstate.getText().toString(),
                            owner.activity.number_with_countrycode, owner.activity.edtPincode.getText().toString(), false);
                }
            }
            // When both the checkbox and default_address are set, saveDefaultAddress runs twice:
            // first with an empty gid, then here with String.valueOf of addressModelSend's gid,
            // which gives the text "null" if that address has no id.
            if (owner.activity.default_address){
                if (owner.activity.other_selected) {
                    new PrefManager(MyApplication.getContext()).saveDefaultAddress(owner.activity.edtFirstN.getText().toString(),
                            owner.activity.edtLastN.getText().toString(), owner.activity.edtAddress1.getText().toString(),
                            owner.activity.edtAddress2.getText().toString(), owner.activity.other_text.getText().toString(), owner.activity.edtCity.getText().toString()
                            , owner.activity.edtCountry.getText().toString(), owner.activity.edtstate.getText().toString(),
                            owner.activity.number_with_countrycode, owner.activity.edtPincode.getText().toString(), true, String.valueOf(owner.activity.addressModelSend.getGid()));
                } else {
                    new PrefManager(MyApplication.getContext()).saveDefaultAddress(owner.activity.edtFirstN.getText().toString(),
                            owner.activity.edtLastN.getText().toString(), owner.activity.edtAddress1.getText().toString(),
                            owner.activity.edtAddress2.getText().toString(), owner.activity.radioBtnAddress.getText().toString(), owner.activity.edtCity.getText().toString()
                            , owner.activity.edtCountry.getText().toString(), owner.activity.edtstate.getText().toString(),
                            owner.activity.number_with_countrycode, owner.activity.edtPincode.getText().toString(), true, String.valueOf(owner.activity.addressModelSend.getGid()));
                }
            }

            // Clears any pincode error left from an earlier attempt before the form is left or
            // checkout continues.
            owner.activity.edtPincode.setError(null);
            // In "proceed" mode the save goes on to checkout: the cart lines are observed with the
            // activity as lifecycle owner, and this observer is passed as the owner of
            // UpdatedCartCheckoutObserver.
            if (owner.activity.getIntent().getStringExtra("address_book").equals("proceed")) {
                owner.activity.cartViewModel.getAllCartItems().observe(owner.activity, new UpdatedCartCheckoutObserver(AddressUpdateObserver.this));
            } else {
                Intent intent = null;
                // Every other mode returns to the address book; the "from" extra decides the
                // isSelection and from_product extras.
                if (owner.activity.getIntent() != null && owner.activity.getIntent().getStringExtra("from") != null) {


                    if (owner.activity.getIntent().getStringExtra("from").equals("cart")) {
                        Log.e("updateAddress: ", "cart");
                        intent = new Intent(owner.activity, AddressbookActivity.class);
                        // CLEAR_TOP closes the activities above an existing AddressbookActivity,
                        // this form included, rather than stacking a new copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("isSelection", true);
                        intent.putExtra("from_product", false);

                    } else if (owner.activity.getIntent().getStringExtra("from").equals("product")) {

                        intent = new Intent(owner.activity, AddressbookActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("isSelection", true);
                        intent.putExtra("from_product", true);

                    } else {
                        Log.e("updateAddress: ", "cart fdh");
                        // Any other "from" value, like a missing one, opens the address book
                        // without the isSelection and from_product extras.
                        intent = new Intent(owner.activity, AddressbookActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                } else {
                    intent = new Intent(owner.activity, AddressbookActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                // The form is finished after starting the address book, so back navigation does
                // not return to it.
                owner.activity.startActivity(intent);
                owner.activity.finish();
            }
        }
    }
}
