/*
 * Decides what the place-order button does. A logged-in user without a saved address line is sent
 * to add one. With service restriction on, the saved pin is checked for delivery first; otherwise
 * every cart item's availability is checked before the address book opens. A guest triggers a
 * guest-login API check, and its callback continues the flow.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.apiClient.APIInterface;
import com.belsatra.ecommerce.apiClient.ApiClientRetrofit;
import com.belsatra.ecommerce.models.Guest_login.GuestLoginRequest;
import com.belsatra.ecommerce.models.Guest_login.GuestLoginResponse;
import com.belsatra.ecommerce.utils.AppPreferences;
import com.belsatra.ecommerce.utils.NewValueObserver;
import com.belsatra.ecommerce.utils.PrefManager;

import retrofit2.Call;

class ProceedClickListener implements View.OnClickListener {
    final CartActivity cartActivity;

    public ProceedClickListener(CartActivity cartActivity) {
        this.cartActivity = cartActivity;
    }

    @Override
    public void onClick(View view) {
        boolean isLoggedIn = new PrefManager(cartActivity).isLoggedIn();
        if (isLoggedIn) {
            String address = new PrefManager(MyApplication.getContext()).getSAddress1();
            if (address.equals("")) {
                Intent i = new Intent(cartActivity.getApplicationContext(), EditAddressActivity.class);
                // Sends proceed as the address_book extra, where the header handlers send add.
                i.putExtra("address_book", "proceed");
                cartActivity.startActivity(i);
            } else if (new AppPreferences(MyApplication.getContext()).isServiceRestricted()) {
                String zipcode = new PrefManager(MyApplication.getContext()).getSPin();
                // Earlier taps' observers go, and the result held from an earlier check is skipped.
                cartActivity.locationViewModel.getIsSucess().removeObservers(cartActivity);
                NewValueObserver.observe(cartActivity.locationViewModel.getIsSucess(), cartActivity, new LocationSuccessObserver(this));
                // The request goes out after the observer is attached, so its result reaches
                // LocationSuccessObserver.
                cartActivity.locationViewModel.locationApi(zipcode);
            } else {
                // Each tap registers a new CartItemsObserver on the cart LiveData, which hands it
                // the current list and so starts the availability pass.
                cartActivity.cartViewModel.getAllCartItems().observe(cartActivity, new CartItemsObserver(this));
            }
        } else {
            // The overlay is shown only on the guest path; CheckoutProductCallback hides it when
            // products are out of stock.
            cartActivity.progressBar.setVisibility(View.VISIBLE);
            cartActivity.relProgress.setVisibility(View.VISIBLE);
            Log.e("progressBar: ", "visible");
            APIInterface apiInterface = ApiClientRetrofit.getClient().create(APIInterface.class);
            // The request carries a fixed store identifier.
            GuestLoginRequest guestLoginRequest = new GuestLoginRequest("store.example");
            Call<GuestLoginResponse> call = apiInterface.checkGuestLogin(guestLoginRequest);
            call.enqueue(new GuestLoginCallback(this));

        }
    }

}
