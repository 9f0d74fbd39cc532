/*
 * Turns a freshly loaded cart into an open checkout page. It saves the form's address as the
 * selected address, keeps the cart on the address screen, asks cart_checkoutViewModel to create a
 * checkout, and starts CheckoutWebview with the URL that comes back. checkoutUrlObserver holds the
 * one URL observer that is waiting at a time.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.utils.PrefManager;

import java.util.List;

class UpdatedCartCheckoutObserver implements Observer<List<CartProductModel>> {


    /**
     * Every view, flag and view model used here is reached as owner.owner.activity.
     */
    final AddressUpdateObserver owner;

    /**
     * Non-null only while a checkout URL is awaited; set to null once one arrives.
     */
    private Observer<String> checkoutUrlObserver;

    public UpdatedCartCheckoutObserver(AddressUpdateObserver owner) {
        this.owner = owner;
    }

    public static void openCheckout(UpdatedCartCheckoutObserver o, String pageUrl) {
        o.startCheckout(pageUrl);

    }

    private void startCheckout(String pageUrl) {
        Intent intent = new Intent(owner.owner.activity, CheckoutWebview.class);
        intent.putExtra("weburl", pageUrl);
        intent.putExtra("frm", "checkout");
        intent.putExtra("check", false);
        owner.owner.activity.startActivity(intent);
    }

    @Override
    public void onChanged(List<CartProductModel> cartProductList) {
        // The fifth argument is the address label: other_text's text when other_selected is set,
        // and otherwise the checked radio button's text. All the other arguments are the same in
        // both calls.
        if (owner.owner.activity.other_selected) {
            new PrefManager(MyApplication.getContext()).saveSelectedAddress(owner.owner.activity.edtFirstN.getText().toString(),
                    owner.owner.activity.edtLastN.getText().toString(), owner.owner.activity.edtAddress1.getText().toString(),
                    owner.owner.activity.edtAddress2.getText().toString(), owner.owner.activity.other_text.getText().toString(), owner.owner.activity.edtCity.getText().toString()
                    , owner.owner.activity.edtCountry.getText().toString(), owner.owner.activity.edtstate.getText().toString(),
                    owner.owner.activity.number_with_countrycode, owner.owner.activity.edtPincode.getText().toString(), false);
        } else {
            new PrefManager(MyApplication.getContext()).saveSelectedAddress(owner.owner.activity.edtFirstN.getText().toString(),
                    owner.owner.activity.edtLastN.getText().toString(), owner.owner.activity.edtAddress1.getText().toString(),
                    owner.owner.activity.edtAddress2.getText().toString(), owner.owner.activity.radioBtnAddress.getText().toString(), owner.owner.activity.edtCity.getText().toString()
                    , owner.owner.activity.edtCountry.getText().toString(), owner.owner.activity.edtstate.getText().toString(),
                    owner.owner.activity.number_with_countrycode, owner.owner.activity.edtPincode.getText().toString(), false);
        }
        // Stored first because createCart1 below is passed this field.
        owner.owner.activity.cartProductList = cartProductList;

        // The URL observer is registered before createCart1 runs. Each cart emission replaces the
        // previous observer and sends another cart request.
        if (checkoutUrlObserver != null) {
            owner.owner.activity.cart_checkoutViewModel.getCheckoutUrlLiveData().removeObserver(checkoutUrlObserver);
        }
        // LiveData hands a new observer the URL it already holds during observe(), and capturing
        // that URL here lets the observer skip the replay. The test is by reference, so only that
        // same String object is skipped. When nothing is held, staleUrl is null and any non-null
        // URL opens checkout.
        final String staleUrl = owner.owner.activity.cart_checkoutViewModel.getCheckoutUrlLiveData().getValue();
        checkoutUrlObserver = new Observer<String>() {
            @Override
            public void onChanged(String url) {
                if (url == staleUrl) {
                    return;
                }
                // Removed before opening so that one URL starts one checkout screen.
                owner.owner.activity.cart_checkoutViewModel.getCheckoutUrlLiveData().removeObserver(this);
                checkoutUrlObserver = null;
                UpdatedCartCheckoutObserver.openCheckout(UpdatedCartCheckoutObserver.this, url);
            }
        };
        owner.owner.activity.cart_checkoutViewModel.getCheckoutUrlLiveData().observe(owner.owner.activity, checkoutUrlObserver);
        owner.owner.activity.cart_checkoutViewModel.createCart1(owner.owner.activity.cartProductList);
    }
}
