/*
 * Dispatches each emitted String by kind to one of three static handlers and passes target as the
 * first argument. Kind 0 goes to AccountActivity$10$1.onDeleteResponse, 1 to the zip-checked cart
 * opener, and any other value to the added-cart opener. The runtime class of target must match
 * kind, or the cast throws ClassCastException.
 */
package com.belsatra.ecommerce.ui.activities;

import androidx.lifecycle.Observer;

/** Forwards {@code onChanged} to one of several observer callbacks, chosen by kind. */
public final class SwitchingObserver implements Observer {
  public final Object target;
  @Override
  public final void onChanged(final Object value) {
    final String msg = (String) value;
    switch (this.kind) {
      case 0:
        AccountActivity$10$1.onDeleteResponse((AccountActivity$10$1) target, msg);
        return;
      case 1:
        ZipCheckedCartCheckoutObserver.openCheckoutWebview((ZipCheckedCartCheckoutObserver) target, msg);
        return;
      default:
        AddedCartCheckoutObserver.openCheckoutWebview((AddedCartCheckoutObserver) target, msg);
        return;
    }
  }

  public final int kind;

  public SwitchingObserver(final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
  }
}
