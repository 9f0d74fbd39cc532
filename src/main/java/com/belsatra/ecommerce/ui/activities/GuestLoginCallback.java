/*
 * Handles the guest-login check started when a logged-out user taps place order. Only a successful
 * HTTP response whose body allows guest login starts the guest availability pass, by observing the
 * cart list with a CartItemsCheckoutObserver. A false flag, a missing body, an HTTP error or a
 * network failure each send the user to OTP or password login, chosen by
 * SplashActivity.isOtp_enabled.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.util.Log;

import com.belsatra.ecommerce.models.Guest_login.GuestLoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GuestLoginCallback implements Callback<GuestLoginResponse> {
    final ProceedClickListener listener;

    public GuestLoginCallback(ProceedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<GuestLoginResponse> call, Response<GuestLoginResponse> response) {
        if (response.isSuccessful()) {
            GuestLoginResponse guestLoginResponse = response.body();
            if (guestLoginResponse != null && guestLoginResponse.isGuestLogin()) {
                Log.e("Guest Login: ", String.valueOf(guestLoginResponse.isGuestLogin()));
                // The observer is bound to the activity's lifecycle, and LiveData hands it the
                // current cart list as soon as the activity is active, which starts the pass.
                listener.cartActivity.cartViewModel.getAllCartItems().observe(listener.cartActivity, new CartItemsCheckoutObserver(this));
            } else {
                Log.e("Guest Login: ", "false");
                Intent i ;
                if (SplashActivity.isOtp_enabled) {
                    i = new Intent(listener.cartActivity.getApplicationContext(), otp_login.class);
                } else {
                    i = new Intent(listener.cartActivity, LoginActivity.class);
                }
                // The cart screen stays open under the login screen, since nothing here finishes
                // it.
                listener.cartActivity.startActivity(i);
            }
        } else {
            Log.e("Guest Login: ", "failure");
            Intent i ;
            if (SplashActivity.isOtp_enabled) {
                i = new Intent(listener.cartActivity.getApplicationContext(), otp_login.class);
            } else {
                i = new Intent(listener.cartActivity, LoginActivity.class);
            }
            listener.cartActivity.startActivity(i);
        }
    }

    @Override
    public void onFailure(Call<GuestLoginResponse> call, Throwable t) {
        Log.e("Guest Login: ", "api failure");
        Intent i ;
        if (SplashActivity.isOtp_enabled) {
            i = new Intent(listener.cartActivity.getApplicationContext(), otp_login.class);
        } else {
            i = new Intent(listener.cartActivity, LoginActivity.class);
        }
        listener.cartActivity.startActivity(i);

    }
}
