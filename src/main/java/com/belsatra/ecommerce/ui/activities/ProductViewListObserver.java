/*
 * Holds a ProductView, a product and a variant id fixed at construction. Each emitted raw List is
 * forwarded with them to ProductView.onVariantOptionsReady. No element type checks happen here, so
 * the handler receives the list exactly as the LiveData emitted it.
 */
package com.belsatra.ecommerce.ui.activities;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.models.ProductModel;

import java.util.List;

public final class ProductViewListObserver implements Observer {
  public final ProductView activity;
  public final ProductModel product;
  public final String variantId;
  @Override
  public final void onChanged(final Object value) {
    final List products = (List) value;
    ProductView.onVariantOptionsReady(activity, product, variantId, products);
  }

  public ProductViewListObserver(final ProductModel product,
      final ProductView activity, final String variantId) {
    this.activity = activity;
    this.product = product;
    this.variantId = variantId;
  }
}
