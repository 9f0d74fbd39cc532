/*
 * Picks its action by kind. Kinds 0 and 1 call static CartActivity helpers with target, and every
 * other kind treats target as a Toast and shows it. A target that does not fit its kind fails only
 * when run executes, with a ClassCastException.
 */
package com.belsatra.ecommerce.ui.activities;

import android.widget.Toast;

/** Forwards {@code run} to one of several actions, chosen by kind. */
public final class SwitchingRunnable implements Runnable {
  public final Object target;
  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        CartActivity$9$2$1.proceedIfAvailable((CartActivity$9$2$1) target);
        return;
      case 1:
        CartActivity.refreshCart((CartActivity) target);
        return;
      default:
        ((Toast) target).show();
        return;
    }
  }

  public final int kind;

  public SwitchingRunnable(final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
  }
}
