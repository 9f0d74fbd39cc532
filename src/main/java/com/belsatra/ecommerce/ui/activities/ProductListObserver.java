/*
 * Captures a MainActivity, a product and a variant id at construction. On each emitted List it
 * forwards all four to MainActivity.handleVariantOptions, so that static handler can combine the
 * fresh list with the product and variant chosen earlier. The list is raw, so its element types
 * are not checked here.
 */
package com.belsatra.ecommerce.ui.activities;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.models.ProductModel;

import java.util.List;

public final class ProductListObserver implements Observer {
  public final MainActivity activity;
  public final ProductModel product;
  public final String variantId;
  @Override
  public final void onChanged(final Object value) {
    final List products = (List) value;
    MainActivity.handleVariantOptions(activity, product, variantId, products);
  }

  public ProductListObserver(final ProductModel product,
      final MainActivity activity, final String variantId) {
    this.activity = activity;
    this.product = product;
    this.variantId = variantId;
  }
}
