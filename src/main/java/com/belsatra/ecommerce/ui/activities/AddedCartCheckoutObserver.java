/*
 * Handles the cart's item list once, after an address has been saved. It records the form's
 * address as the selected one, keeps the list on the activity reached through outer.outer.outer,
 * and asks the checkout view model to build a cart through createCart1. When that produces a new
 * checkout link, CheckoutWebview is opened with it.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.utils.NewValueObserver;
import com.belsatra.ecommerce.utils.PrefManager;

import java.util.List;

class AddedCartCheckoutObserver implements Observer<List<CartProductModel>> {
    /**
     * The address-save observer that created this one; its outer chain leads to the activity
     * holding the form fields, view models and product lists.
     */
    final AddressAddObserver outer;

    public AddedCartCheckoutObserver(AddressAddObserver parent) {
        this.outer = parent;
    }

    /**
     * Forwards to the private method so the anonymous link observer can open the webview through
     * the captured instance.
     */
    public static void openCheckoutWebview(AddedCartCheckoutObserver observer, String webLink) {
        observer.openCheckoutWebview(webLink);
    }

    private void openCheckoutWebview(String webLink) {
        Intent intent = new Intent(this.outer.outer.outer, CheckoutWebview.class);
        intent.putExtra("weburl", webLink);
        intent.putExtra("frm", "checkout");
        // check is false for this cart flow; the activity is only started, and the cart items are
        // left as they are here.
        intent.putExtra("check", false);
        this.outer.outer.outer.startActivity(intent);
    }

    @Override
    public void onChanged(final List<CartProductModel> cartProductModelList) {
        // Handles one delivery only, so a later cart change sends no second cart request.
        this.outer.outer.outer.cartViewModel.getAllCartItems().removeObserver(this);
        // Picks the address type from the free-text field when other_selected is set, otherwise
        // from the selected radio button's text; the other fields and the final false argument
        // match in both calls.
        if (this.outer.outer.outer.other_selected) {
            new PrefManager(MyApplication.getContext()).saveSelectedAddress(this.outer.outer.outer.edtFirstN.getText().toString(), this.outer.outer.outer.edtLastN.getText().toString(), this.outer.outer.outer.edtAddress1.getText().toString(), this.outer.outer.outer.edtAddress2.getText().toString(), this.outer.outer.outer.other_text.getText().toString(), this.outer.outer.outer.edtCity.getText().toString(), this.outer.outer.outer.edtCountry.getText().toString(), this.outer.outer.outer.edtstate.getText().toString(), this.outer.outer.outer.number_with_countrycode, this.outer.outer.outer.edtPincode.getText().toString(), false);
        } else {
            new PrefManager(MyApplication.getContext()).saveSelectedAddress(this.outer.outer.outer.edtFirstN.getText().toString(), this.outer.outer.outer.edtLastN.getText().toString(), this.outer.outer.outer.edtAddress1.getText().toString(), this.outer.outer.outer.edtAddress2.getText().toString(), this.outer.outer.outer.radioBtnAddress.getText().toString(), this.outer.outer.outer.edtCity.getText().toString(), this.outer.outer.outer.edtCountry.getText().toString(), this.outer.outer.outer.edtstate.getText().toString(), this.outer.outer.outer.number_with_countrycode, this.outer.outer.outer.edtPincode.getText().toString(), false);
        }
        // Stored on the activity before createCart1 reads it back from the same field.
        this.outer.outer.outer.cartProductList = cartProductModelList;
        final AddedCartCheckoutObserver self = this;
        // The URL observer is attached before createCart1 runs, so the checkout link that call
        // produces reaches it. A link already held is skipped.
        NewValueObserver.observeNext(this.outer.outer.outer.cart_checkoutViewModel.getCheckoutUrlLiveData(), this.outer.outer.outer, new Observer<String>() {
            @Override
            public void onChanged(String webLink) {
                openCheckoutWebview(self, webLink);
            }
        });
        this.outer.outer.outer.cart_checkoutViewModel.createCart1(this.outer.outer.outer.cartProductList);
    }
}
