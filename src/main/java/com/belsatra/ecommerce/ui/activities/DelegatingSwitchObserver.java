/*
 * Adapts one LiveData Observer to three checkout-URL callbacks. onChanged casts each emitted value
 * to a String and passes it, with the stored delegate, to the static method chosen by kind. Kind 0
 * and kind 1 each have their own method, and any other kind, including a negative one, takes the
 * default branch. The creator must pair each kind with a delegate of the matching class, or the
 * cast throws ClassCastException.
 */
package com.belsatra.ecommerce.ui.activities;

import androidx.lifecycle.Observer;

/** Forwards {@code onChanged} to one of several observer callbacks, chosen by kind. */
public final class DelegatingSwitchObserver implements Observer {
  public final Observer delegate;
  @Override
  public final void onChanged(final Object value) {
    final String url = (String) value;
    switch (this.kind) {
      case 0:
        AddressbookActivity$3$1.handleCheckoutUrl((AddressbookActivity$3$1) delegate, url);
        return;
      case 1:
        ZipCheckedBuyCheckoutObserver.openCheckoutWebview((ZipCheckedBuyCheckoutObserver) delegate, url);
        return;
      default:
        AddedBuyCheckoutObserver.openCheckoutWebview((AddedBuyCheckoutObserver) delegate, url);
        return;
    }
  }

  public final int kind;

  public DelegatingSwitchObserver(final Observer delegate, final int kind) {
    this.kind = kind;
    this.delegate = delegate;
  }
}
