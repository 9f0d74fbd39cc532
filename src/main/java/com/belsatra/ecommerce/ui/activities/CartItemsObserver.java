/*
 * Runs the availability pass for a logged-in user. Each cart emission clears the activity's shared
 * availability state, then starts one Storefront lookup per item through a ProductCheckCallback.
 * An empty cart starts no lookups, so no callback runs and the pass ends there.
 */
package com.belsatra.ecommerce.ui.activities;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.db.dbModel.CartProductModel;

import java.util.List;

class CartItemsObserver implements Observer<List<CartProductModel>> {
    final ProceedClickListener listener;

    public CartItemsObserver(ProceedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(List<CartProductModel> cartProductModels) {
        // Reset allAvailable and outOfStockProducts
        listener.cartActivity.allAvailable = true;
        listener.cartActivity.outOfStockProducts.clear();

        // Check the availability of every cart product
        for (CartProductModel cartProduct : cartProductModels) {
            // Each callback receives the whole list, so it can tell whether its own item is the
            // last one.
            listener.cartActivity.getProductDetailsFromApi(cartProduct.getProdId(), cartProduct.getItemId(),new ProductCheckCallback(this, cartProductModels, cartProduct));
        }
    }
}
