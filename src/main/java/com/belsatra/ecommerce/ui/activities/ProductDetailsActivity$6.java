/*
 * Observer for the product details screen's list of buy-product rows: each update is stored in the
 * activity's buyProductModelList1, and when the activity's buyclick flag is set it moves on to
 * checkout. Logged-in users are sent to AddressbookActivity in selection mode. Otherwise a cart is
 * created through cart_checkoutViewModel, and the checkout URL it posts opens in CheckoutWebview.
 * All state read and written belongs to the activity given to the constructor.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.db.dbModel.BuyProductModel;
import com.belsatra.ecommerce.utils.PrefManager;
import com.google.gson.Gson;

import java.util.List;

class ProductDetailsActivity$6 implements Observer<List<BuyProductModel>>
{
    final ProductDetailsActivity productDetailsActivity;
    
    public ProductDetailsActivity$6(final ProductDetailsActivity productDetailsActivity) {
        this.productDetailsActivity = productDetailsActivity;
    }
    
    /**
     * Runs for each checkout URL posted: it opens CheckoutWebview with the URL under weburl and
     * the checkout markers, then clears the stored buy products through buyViewModel.
     */
    private void openCheckoutWebview(final String s) {
        this.productDetailsActivity.progressBar.setVisibility(8);
        final Intent intent = new Intent(this.productDetailsActivity, CheckoutWebview.class);
        intent.putExtra("weburl", s);
        intent.putExtra("frm", "checkout");
        intent.putExtra("check", true);
        this.productDetailsActivity.startActivity(intent);
        this.productDetailsActivity.buyViewModel.deleteAllCartProducts();
    }
    
    @Override
    public void onChanged(final List<BuyProductModel> buyProductModelList1) {
        // The list is stored before the buyclick check, so the activity always holds the latest
        // rows even when no checkout follows.
        this.productDetailsActivity.buyProductModelList1 = buyProductModelList1;
        if (this.productDetailsActivity.buyclick) {
            if (new PrefManager(this.productDetailsActivity).isLoggedIn()) {
                // Saves from_product in prefs, then opens the address book with the isSelection
                // and from_product extras set.
                new PrefManager(MyApplication.getContext()).save_back_address("from_product");
                final Intent intent = new Intent(this.productDetailsActivity.getApplicationContext(), AddressbookActivity.class);
                intent.putExtra("isSelection", true);
                intent.putExtra("from_product", true);
                this.productDetailsActivity.startActivity(intent);
            }
            else {
                this.productDetailsActivity.progressBar.setVisibility(0);
                // The URL observer is attached before createCart so the posted URL reaches it, and
                // it is bound to the activity's lifecycle.
                this.productDetailsActivity.cart_checkoutViewModel.getCheckoutUrlLiveData().observe(this.productDetailsActivity, s -> openCheckoutWebview(s));
                this.productDetailsActivity.cart_checkoutViewModel.createCart(this.productDetailsActivity.buyProductModelList1);
            }
        }
        Log.e("Cart model", "------------------" + new Gson().toJson(buyProductModelList1));
    }
}
