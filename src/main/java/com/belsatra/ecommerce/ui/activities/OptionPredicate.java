/*
 * Serves two filters through one Predicate, chosen by kind. Kind 0 tests a SelectedOptionModel
 * through MainActivity.isNotAvailableOption, and any other kind tests a ProductVariantModel
 * through ProductView.isVariantUnavailable.
 */
package com.belsatra.ecommerce.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;

import java.util.function.Predicate;

/** Tests an option or a variant against the owning activity, chosen by kind. */
public final class OptionPredicate implements Predicate {
  public final AppCompatActivity activity;
  @Override
  public final boolean test(final Object item) {
    switch (this.kind) {
      case 0:
        return MainActivity.isNotAvailableOption((MainActivity) activity, (SelectedOptionModel) item);
      default:
        return ProductView.isVariantUnavailable((ProductView) activity, (ProductVariantModel) item);
    }
  }

  public final int kind;

  /**
   * The activity's runtime class and the element type being tested must both match kind, since
   * test casts both without checking; a mismatch throws ClassCastException.
   */
  public OptionPredicate(final AppCompatActivity activity, final int kind) {
    this.kind = kind;
    this.activity = activity;
  }
}
