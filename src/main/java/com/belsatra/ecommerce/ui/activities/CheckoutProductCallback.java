/*
 * Receives one product's availability during guest checkout and records unavailable names in the
 * activity's shared state. When the answer for the list's last item arrives, it moves to the UI
 * thread and either reports the out-of-stock products or creates the checkout. Checkout creation
 * observes the checkout URL LiveData before calling createCart1, and each URL it delivers opens
 * CheckoutWebview.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.belsatra.ecommerce.db.dbModel.CartProductModel;

import java.util.List;

class CheckoutProductCallback implements CartActivity.ApiCallback {
    final CartItemsCheckoutObserver observer;
    /**
     * Kept raw so the last-item test can compare this item's index with the list's size.
     */
    final List cartProductModels;
    final CartProductModel cartProduct;

    public CheckoutProductCallback(CartItemsCheckoutObserver observer, List cartProductModels, CartProductModel cartProduct) {
        this.observer = observer;
        this.cartProductModels = cartProductModels;
        this.cartProduct = cartProduct;
    }

    @Override
    public void onProductChecked(boolean isAvailable,String productName) {
        // Only unavailable answers write to the shared state; available answers leave allAvailable
        // as the pass set it.
        if (!isAvailable) {
            observer.callback.listener.cartActivity.allAvailable = false;
            observer.callback.listener.cartActivity.outOfStockProducts.add(productName);
        }

        // If this is the last product in the list, check if all products are available
        if (cartProductModels.indexOf(cartProduct) == cartProductModels.size() - 1) {
            // Runs when the list's last element answers; indexOf finds that element through
            // CartProductModel equality. runOnUiThread is used because the Toast and view changes
            // that follow belong on the main thread.
            observer.callback.listener.cartActivity.runOnUiThread(() -> proceedToCheckout(cartProductModels));
        }
    }

    private void proceedToCheckout(List<CartProductModel> cartProductModels) {
        if (!observer.callback.listener.cartActivity.allAvailable) {
            Log.e("progressBar: ", "gone 1");
            // With out-of-stock names A and B, the message becomes "Some products are out of
            // stock: A, B" once the trailing separator is cut.
            StringBuilder outOfStockMessage = new StringBuilder("Some products are out of stock: ");
            for (String outOfStockProduct : observer.callback.listener.cartActivity.outOfStockProducts) {
                outOfStockMessage.append(outOfStockProduct).append(", ");
            }
            // Remove the last comma and space
            outOfStockMessage.setLength(outOfStockMessage.length() - 2);
            Toast.makeText(observer.callback.listener.cartActivity, outOfStockMessage.toString(), Toast.LENGTH_LONG).show();
            // Within this class, only the out-of-stock path hides the progress overlay that was
            // shown when the guest tap began.
            observer.callback.listener.cartActivity.progressBar.setVisibility(View.GONE);
            observer.callback.listener.cartActivity.relProgress.setVisibility(View.GONE);
        } else {
            // The observer is attached before createCart1 runs, so the URL that call produces is
            // delivered to openCheckoutWebview.
            observer.callback.listener.cartActivity.cart_checkoutViewModel.getCheckoutUrlLiveData().observe(observer.callback.listener.cartActivity, this::openCheckoutWebview);
            // pass cart items for create checkout.
            observer.callback.listener.cartActivity.cart_checkoutViewModel.createCart1(cartProductModels);
        }
    }

    private void openCheckoutWebview(String url) {
        Log.e("progressBar: ", "gone 2");
        // Opens the web checkout with the URL and the fixed frm and check extras.
        Intent intent = new Intent(observer.callback.listener.cartActivity, CheckoutWebview.class);
        intent.putExtra("weburl", url);
        intent.putExtra("frm", "checkout");
        intent.putExtra("check", false);
        observer.callback.listener.cartActivity.startActivity(intent);
    }
}
