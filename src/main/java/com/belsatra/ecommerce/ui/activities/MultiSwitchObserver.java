/*
 * Routes each emitted value, cast to a String URL, to one of four static checkout handlers chosen
 * by the kind fixed at construction, and passes target along as that handler's receiver. Kinds 0,
 * 1 and 2 select specific handlers, and every other value falls through to
 * ProductDetailsActivity$6. Because target is an untyped Object, pairing it with the wrong kind
 * surfaces only as a ClassCastException when a value arrives.
 */
package com.belsatra.ecommerce.ui.activities;

import androidx.lifecycle.Observer;

/** Forwards {@code onChanged} to one of several observer callbacks, chosen by kind. */
public final class MultiSwitchObserver implements Observer {
  public final Object target;
  @Override
  public final void onChanged(final Object value) {
    final String url = (String) value;
    switch (this.kind) {
      case 0:
        AddressbookActivity$3$2.handleCheckoutUrl((AddressbookActivity$3$2) target, url);
        return;
      case 1:
        CartActivity$9$3$1$1.openCheckoutWebview((CartActivity$9$3$1$1) target, url);
        return;
      case 2:
        UpdatedCartCheckoutObserver.openCheckout((UpdatedCartCheckoutObserver) target, url);
        return;
      default:
        ProductDetailsActivity$6.invokeCheckoutLambda((ProductDetailsActivity$6) target, url);
        return;
    }
  }

  public final int kind;

  public MultiSwitchObserver(final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
  }
}
