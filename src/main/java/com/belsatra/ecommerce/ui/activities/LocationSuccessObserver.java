package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.utils.PrefManager;

/**
 * Opens the address book in selection mode when the pin-code check succeeds.
 */
class LocationSuccessObserver implements Observer<Boolean> {
    final ProceedClickListener listener;
    // True while observe() hands over the value held from an earlier check, which is skipped.
    boolean replaying = true;

    public LocationSuccessObserver(ProceedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(Boolean result) {
        if (replaying) {
            return;
        }
        if (result) {
            new PrefManager(MyApplication.getContext()).save_back_address("from_cart");
            Intent intent = new Intent(listener.cartActivity.getApplicationContext(), AddressbookActivity.class);
            intent.putExtra("isSelection",true);
            intent.putExtra("from_product", false);
            listener.cartActivity.startActivity(intent);
        } else {
            Toast.makeText(listener.cartActivity, "Not Deliverable in this location", Toast.LENGTH_SHORT).show();
            // On false the observer detaches itself, so later false values do not repeat this
            // toast from this instance.
            listener.cartActivity.locationViewModel.getIsSucess().removeObserver(this);
        }
    }
}
