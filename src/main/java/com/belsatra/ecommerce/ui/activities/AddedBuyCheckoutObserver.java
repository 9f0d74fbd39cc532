/*
 * Reacts to the buy-now product list once an address has been saved. It stores the form's address
 * as the selected one, keeps the list on the activity reached through outer.outer.outer, and asks
 * the checkout view model to build a cart. An observer on the checkout URL, which removes itself
 * on the first link, then opens CheckoutWebview and clears the buy products. The checkoutOpened
 * flag makes any later list delivery do nothing.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.db.dbModel.BuyProductModel;
import com.belsatra.ecommerce.utils.PrefManager;

import java.util.List;

class AddedBuyCheckoutObserver implements Observer<List<BuyProductModel>> {
    final AddressAddObserver outer;
    /**
     * Set only inside the URL observer, just before the webview opens. Until then, each list
     * delivery repeats the address save, attaches another URL observer and calls createCart again.
     */
    private boolean checkoutOpened;

    public AddedBuyCheckoutObserver(AddressAddObserver parent) {
        this.outer = parent;
    }

    /**
     * Forwards to the private method on the given observer, so the anonymous URL observer can open
     * the webview through the captured instance.
     */
    public static void openCheckoutWebview(AddedBuyCheckoutObserver observer, String webLink) {
        observer.openCheckoutWebview(webLink);
    }

    private void openCheckoutWebview(String webLink) {
        Intent intent = new Intent(this.outer.outer.outer, CheckoutWebview.class);
        intent.putExtra("weburl", webLink);
        intent.putExtra("frm", "checkout");
        // check is true for this buy-now flow.
        intent.putExtra("check", true);
        this.outer.outer.outer.startActivity(intent);
        // Runs after the activity is started; the early return in onChanged keeps a later list
        // delivery from starting a second checkout.
        this.outer.outer.outer.buyViewModel.deleteAllCartProducts();
    }

    @Override
    public void onChanged(final List<BuyProductModel> buyProductModelList) {
        if (this.checkoutOpened) {
            return;
        }
        // The address type comes from the free-text field when other_selected is set, else from
        // the radio button's label; every other argument, including the final false, is the same
        // in both calls.
        if (this.outer.outer.outer.other_selected) {
            new PrefManager(MyApplication.getContext()).saveSelectedAddress(this.outer.outer.outer.edtFirstN.getText().toString(), this.outer.outer.outer.edtLastN.getText().toString(), this.outer.outer.outer.edtAddress1.getText().toString(), this.outer.outer.outer.edtAddress2.getText().toString(), this.outer.outer.outer.other_text.getText().toString(), this.outer.outer.outer.edtCity.getText().toString(), this.outer.outer.outer.edtCountry.getText().toString(), this.outer.outer.outer.edtstate.getText().toString(), this.outer.outer.outer.number_with_countrycode, this.outer.outer.outer.edtPincode.getText().toString(), false);
        } else {
            new PrefManager(MyApplication.getContext()).saveSelectedAddress(this.outer.outer.outer.edtFirstN.getText().toString(), this.outer.outer.outer.edtLastN.getText().toString(), this.outer.outer.outer.edtAddress1.getText().toString(), this.outer.outer.outer.edtAddress2.getText().toString(), this.outer.outer.outer.radioBtnAddress.getText().toString(), this.outer.outer.outer.edtCity.getText().toString(), this.outer.outer.outer.edtCountry.getText().toString(), this.outer.outer.outer.edtstate.getText().toString(), this.outer.outer.outer.number_with_countrycode, this.outer.outer.outer.edtPincode.getText().toString(), false);
        }
        this.outer.outer.outer.buyProductModelList = buyProductModelList;
        final AddedBuyCheckoutObserver self = this;
        this.outer.outer.outer.cart_checkoutViewModel.getCheckoutUrlLiveData().observe(this.outer.outer.outer, new Observer<String>() {
            @Override
            public void onChanged(String webLink) {
                // Removes itself on the first link. Because LiveData hands a newly attached active
                // observer its latest value, a link it already holds counts as that first link.
                self.outer.outer.outer.cart_checkoutViewModel.getCheckoutUrlLiveData().removeObserver(this);
                if (!self.checkoutOpened) {
                    self.checkoutOpened = true;
                    openCheckoutWebview(self, webLink);
                }
            }
        });
        this.outer.outer.outer.cart_checkoutViewModel.createCart(this.outer.outer.outer.buyProductModelList);
    }
}
