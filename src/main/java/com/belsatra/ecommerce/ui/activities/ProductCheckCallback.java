/*
 * Receives one product's availability for a logged-in user and adds unavailable product names to
 * the activity's shared list. When the answer for the cart's last element arrives, it either
 * toasts the out-of-stock names or stores the from_cart marker and opens the address book in
 * selection mode.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.widget.Toast;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.utils.PrefManager;

import java.util.List;

class ProductCheckCallback implements CartActivity.ApiCallback {
    final CartItemsObserver observer;
    final List cartProductModels;
    final CartProductModel cartProduct;

    public ProductCheckCallback(CartItemsObserver observer, List cartProductModels, CartProductModel cartProduct) {
        this.observer = observer;
        this.cartProductModels = cartProductModels;
        this.cartProduct = cartProduct;
    }

    @Override
    public void onProductChecked(boolean isAvailable,String productName) {
        if (!isAvailable) {
            observer.listener.cartActivity.allAvailable = false;
            observer.listener.cartActivity.outOfStockProducts.add(productName);
        }

        // If this is the last product in the list, check if all products are available
        if (cartProductModels.indexOf(cartProduct) == cartProductModels.size() - 1) {
            // The method reference runs proceedIfAvailable on the main thread, where the Toast and
            // startActivity calls belong; the trigger is the answer for the last element, which
            // indexOf locates.
            observer.listener.cartActivity.runOnUiThread(this::proceedIfAvailable);
        }
    }

    private void proceedIfAvailable() {
        if (!observer.listener.cartActivity.allAvailable) {
            // With unavailable names A and B the toast reads "Some products are out of stock: A,
            // B".
            StringBuilder outOfStockMessage = new StringBuilder("Some products are out of stock: ");
            for (String outOfStockProduct : observer.listener.cartActivity.outOfStockProducts) {
                outOfStockMessage.append(outOfStockProduct).append(", ");
            }
            // Remove the last comma and space
            outOfStockMessage.setLength(outOfStockMessage.length() - 2);
            Toast.makeText(observer.listener.cartActivity, outOfStockMessage.toString(), Toast.LENGTH_LONG).show();
        } else {
            // The from_cart marker is saved before the address book starts, as
            // LocationSuccessObserver also does.
            new PrefManager(MyApplication.getContext()).save_back_address("from_cart");
            Intent intent = new Intent(observer.listener.cartActivity.getApplicationContext(), AddressbookActivity.class);
            intent.putExtra("from_product", false);
            intent.putExtra("isSelection",true);
            observer.listener.cartActivity.startActivity(intent);
        }
    }
}
