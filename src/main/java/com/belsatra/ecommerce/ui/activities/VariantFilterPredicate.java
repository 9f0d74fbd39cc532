/*
 * A Predicate over ProductVariantModel elements that returns MainActivity.hasUnavailableOption for
 * the stored activity and the tested variant; other element types fail the cast.
 */
package com.belsatra.ecommerce.ui.activities;

import com.belsatra.ecommerce.models.ProductVariantModel;

import java.util.function.Predicate;

public final class VariantFilterPredicate implements Predicate {
  public final MainActivity activity;
  @Override
  public final boolean test(final Object obj) {
    return MainActivity.hasUnavailableOption(activity, (ProductVariantModel) obj);
  }

  public VariantFilterPredicate(final MainActivity activity) {
    this.activity = activity;
  }
}
