/*
 * Runs the guest-checkout availability pass. Each emission of the cart list resets the activity's
 * allAvailable flag and out-of-stock names, then starts one Storefront lookup per item through a
 * CheckoutProductCallback. The callback holds this observer, the whole list and its own item. An
 * empty list starts no lookups.
 */
package com.belsatra.ecommerce.ui.activities;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.db.dbModel.CartProductModel;

import java.util.List;

class CartItemsCheckoutObserver  implements Observer<List<CartProductModel>> {
    final GuestLoginCallback callback;

    public CartItemsCheckoutObserver(GuestLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onChanged(List<CartProductModel> cartProductModels) {
        // Reset allAvailable and outOfStockProducts for checkout
        callback.listener.cartActivity.allAvailable = true;
        callback.listener.cartActivity.outOfStockProducts.clear();
        for (CartProductModel cartProduct : cartProductModels) {
            // The product id selects the node to query, and the item id is matched against its
            // variant ids.
            callback.listener.cartActivity.getProductDetailsFromApi(cartProduct.getProdId(), cartProduct.getItemId(),new CheckoutProductCallback(this, cartProductModels, cartProduct));
        }
    }
}
