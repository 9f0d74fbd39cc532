/*
 * Casts each emitted value to ProductModel and passes it, with the activity and variant id
 * captured at construction, to MainActivity.applyProductDetails. A null emission reaches the
 * handler unchanged, since a cast accepts null.
 */
package com.belsatra.ecommerce.ui.activities;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.models.ProductModel;

public final class ProductSelectObserver implements Observer {
  public final MainActivity activity;
  public final String variantId;
  @Override
  public final void onChanged(final Object value) {
    final ProductModel product = (ProductModel) value;
    MainActivity.applyProductDetails(product, activity, variantId);
  }

  public ProductSelectObserver(final MainActivity activity, final String variantId) {
    this.activity = activity;
    this.variantId = variantId;
  }
}
