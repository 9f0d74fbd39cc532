/*
 * Completes the cart checkout path that ZipCheckedAddObserver starts when "address_book" is
 * "proceed". After the first cart list it stops observing, saves the form as the selected address,
 * and keeps the list in cartProductList. It then listens for the next checkout URL before calling
 * createCart1. The URL opens CheckoutWebview with check set to false, and unlike the buy path, the
 * cart items are not deleted here.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.utils.NewValueObserver;
import com.belsatra.ecommerce.utils.PrefManager;

import java.util.List;

class ZipCheckedCartCheckoutObserver implements Observer<List<CartProductModel>> {
    /**
     * The activity reached through outer.outer.host.activity supplies cartViewModel,
     * cart_checkoutViewModel and every form field read below.
     */
    final ZipCheckedAddObserver outer;

    public ZipCheckedCartCheckoutObserver(ZipCheckedAddObserver outer) {
        this.outer = outer;
    }

    @Override
    public void onChanged(List<CartProductModel> cartProducts) {
        // Handles one delivery only, so a later cart change sends no second cart request.
        outer.outer.host.activity.cartViewModel.getAllCartItems().removeObserver(this);
        // The last argument is false on both branches; only the address-type text changes, taken
        // from other_text when other_selected is set, else from the checked radio button.
        if (outer.outer.host.activity.other_selected) {
            (new PrefManager(MyApplication.getContext())).saveSelectedAddress(outer.outer.host.activity.edtFirstN.getText().toString(), outer.outer.host.activity.edtLastN.getText().toString(), outer.outer.host.activity.edtAddress1.getText().toString(), outer.outer.host.activity.edtAddress2.getText().toString(), outer.outer.host.activity.other_text.getText().toString(), outer.outer.host.activity.edtCity.getText().toString(), outer.outer.host.activity.edtCountry.getText().toString(), outer.outer.host.activity.edtstate.getText().toString(), outer.outer.host.activity.number_with_countrycode, outer.outer.host.activity.edtPincode.getText().toString(), false);
        } else {
            (new PrefManager(MyApplication.getContext())).saveSelectedAddress(outer.outer.host.activity.edtFirstN.getText().toString(), outer.outer.host.activity.edtLastN.getText().toString(), outer.outer.host.activity.edtAddress1.getText().toString(), outer.outer.host.activity.edtAddress2.getText().toString(), outer.outer.host.activity.radioBtnAddress.getText().toString(), outer.outer.host.activity.edtCity.getText().toString(), outer.outer.host.activity.edtCountry.getText().toString(), outer.outer.host.activity.edtstate.getText().toString(), outer.outer.host.activity.number_with_countrycode, outer.outer.host.activity.edtPincode.getText().toString(), false);
        }

        // Kept on the activity because createCart1 is passed this field, not the parameter, so the
        // request and the stored list match.
        outer.outer.host.activity.cartProductList = cartProducts;
        // The URL observer is registered before createCart1 so its result is not missed. A URL
        // already held is skipped, and the observer is removed once it has handled a URL.
        NewValueObserver.observeNext(outer.outer.host.activity.cart_checkoutViewModel.getCheckoutUrlLiveData(), outer.outer.host.activity, weburl -> {
            Intent intent = new Intent(outer.outer.host.activity, CheckoutWebview.class);
            intent.putExtra("weburl", weburl);
            intent.putExtra("frm", "checkout");
            // false is what distinguishes this launch from the buy path, which sends true.
            intent.putExtra("check", false);
            // Only the webview is started; the activity is not finished, so it stays beneath the
            // checkout screen.
            outer.outer.host.activity.startActivity(intent);
        });
        outer.outer.host.activity.cart_checkoutViewModel.createCart1(outer.outer.host.activity.cartProductList);
    }
}
