/*
 * A Java Predicate over SelectedOptionModel elements whose test returns whatever
 * ProductView.isOptionUnavailable reports for the stored activity; any other element type fails
 * the cast in test.
 */
package com.belsatra.ecommerce.ui.activities;

import com.belsatra.ecommerce.models.SelectedOptionModel;

import java.util.function.Predicate;

/** Tests a selected option against the owning product view. */
public final class OptionFilterPredicate implements Predicate {
  public final ProductView activity;
  @Override
  public final boolean test(final Object option) {
    return ProductView.isOptionUnavailable(activity, (SelectedOptionModel) option);
  }

  public OptionFilterPredicate(final ProductView activity) {
    this.activity = activity;
  }
}
