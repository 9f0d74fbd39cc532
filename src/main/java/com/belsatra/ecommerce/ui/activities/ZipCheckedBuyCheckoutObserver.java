/*
 * Completes the buy-list checkout path that ZipCheckedAddObserver starts when "address_book" is
 * "product_proceed". On the first list delivery it stops observing and stores the form as the
 * selected address. It keeps the list on the activity, registers for the next checkout URL, and
 * then asks cart_checkoutViewModel.createCart to build a cart. When a URL arrives it opens
 * CheckoutWebview with check set to true and deletes the buy items.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.db.dbModel.BuyProductModel;
import com.belsatra.ecommerce.utils.NewValueObserver;
import com.belsatra.ecommerce.utils.PrefManager;

import java.util.List;

class ZipCheckedBuyCheckoutObserver implements Observer<List<BuyProductModel>> {
    /**
     * The view models, widgets and flags used below are all reached through
     * outer.outer.host.activity.
     */
    final ZipCheckedAddObserver outer;

    public ZipCheckedBuyCheckoutObserver(ZipCheckedAddObserver outer) {
        this.outer = outer;
    }

    @Override
    public void onChanged(List<BuyProductModel> buyProducts) {
        // Handles one delivery only, so the emptied list after checkout starts no second cart.
        outer.outer.host.activity.buyViewModel.getAllCartItems().removeObserver(this);
        // Both branches pass false as the last argument; they differ only in the address-type
        // text, which is other_text when other_selected is set and the radio button label
        // otherwise.
        if (outer.outer.host.activity.other_selected) {
            (new PrefManager(MyApplication.getContext())).saveSelectedAddress(outer.outer.host.activity.edtFirstN.getText().toString(), outer.outer.host.activity.edtLastN.getText().toString(), outer.outer.host.activity.edtAddress1.getText().toString(), outer.outer.host.activity.edtAddress2.getText().toString(), outer.outer.host.activity.other_text.getText().toString(), outer.outer.host.activity.edtCity.getText().toString(), outer.outer.host.activity.edtCountry.getText().toString(), outer.outer.host.activity.edtstate.getText().toString(), outer.outer.host.activity.number_with_countrycode, outer.outer.host.activity.edtPincode.getText().toString(), false);
        } else {
            (new PrefManager(MyApplication.getContext())).saveSelectedAddress(outer.outer.host.activity.edtFirstN.getText().toString(), outer.outer.host.activity.edtLastN.getText().toString(), outer.outer.host.activity.edtAddress1.getText().toString(), outer.outer.host.activity.edtAddress2.getText().toString(), outer.outer.host.activity.radioBtnAddress.getText().toString(), outer.outer.host.activity.edtCity.getText().toString(), outer.outer.host.activity.edtCountry.getText().toString(), outer.outer.host.activity.edtstate.getText().toString(), outer.outer.host.activity.number_with_countrycode, outer.outer.host.activity.edtPincode.getText().toString(), false);
        }

        // createCart is passed this field rather than the parameter, so the activity's
        // buyProductModelList and the request describe the same list.
        outer.outer.host.activity.buyProductModelList = buyProducts;
        // Registered before createCart so the resulting URL reaches it. A value already held is
        // ignored, and the observer is removed once it has handled a URL.
        NewValueObserver.observeNext(outer.outer.host.activity.cart_checkoutViewModel.getCheckoutUrlLiveData(), outer.outer.host.activity, weburl -> {
            Intent intent = new Intent(outer.outer.host.activity, CheckoutWebview.class);
            intent.putExtra("weburl", weburl);
            intent.putExtra("frm", "checkout");
            // true is what sets this launch apart from the cart path, which sends false.
            intent.putExtra("check", true);
            outer.outer.host.activity.startActivity(intent);
            // Deleting after the webview starts, not before createCart, keeps the buy items in
            // place until a checkout URL exists; if none arrives, the list is left as is.
            outer.outer.host.activity.buyViewModel.deleteAllCartProducts();
        });
        outer.outer.host.activity.cart_checkoutViewModel.createCart(outer.outer.host.activity.buyProductModelList);
    }
}
