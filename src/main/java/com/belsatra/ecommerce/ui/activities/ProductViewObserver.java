/*
 * Casts each emitted value to ProductModel and forwards it, with the ProductView and variant id
 * captured at construction, to ProductView.setupCartProduct. The product comes first in that
 * call's argument order, ahead of the activity.
 */
package com.belsatra.ecommerce.ui.activities;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.models.ProductModel;

public final class ProductViewObserver implements Observer {
  public final ProductView activity;
  public final String variantId;
  @Override
  public final void onChanged(final Object value) {
    final ProductModel product = (ProductModel) value;
    ProductView.setupCartProduct(product, activity, variantId);
  }

  public ProductViewObserver(final ProductView activity, final String variantId) {
    this.activity = activity;
    this.variantId = variantId;
  }
}
