/*
 * Reacts to the delivery check for the saved pin code. A true result stores the from_cart marker
 * and opens the address book in selection mode; a false result shows a toast and removes this
 * observer.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.widget.Toast;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.utils.NewValueObserver;
import com.belsatra.ecommerce.utils.PrefManager;

class LocationSuccessObserver extends NewValueObserver<Boolean> {
    final ProceedClickListener listener;

    public LocationSuccessObserver(ProceedClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onNewValue(Boolean result) {
        if (result) {
            new PrefManager(MyApplication.getContext()).save_back_address("from_cart");
            Intent intent = new Intent(listener.cartActivity.getApplicationContext(), AddressbookActivity.class);
            intent.putExtra("isSelection",true);
            intent.putExtra("from_product", false);
            listener.cartActivity.startActivity(intent);
        } else {
            Toast.makeText(listener.cartActivity, "Not Deliverable in this location", Toast.LENGTH_SHORT).show();
            // Only the false path removes this observer; after a true result it stays attached
            // until ProceedClickListener removes all observers on the next tap.
            listener.cartActivity.locationViewModel.getIsSucess().removeObserver(this);
        }
    }
}
