package com.belsatra.ecommerce.utils;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The feature switches of the shop config, as the splash screen stores them after each config
 * fetch (file "appPreferences"). Every flag reads false until saved.
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("appPreferences", MODE_PRIVATE);
    }

    /**
     * Stores all nine flags in one apply. A null flag is stored as false.
     */
    public void savePreferences(Boolean otpEnabled, boolean multiLocationEnabled, boolean productCart, Boolean wishlistEnabled, Boolean serviceRestricted, Boolean frequentlyBoughtTogether, Boolean welcomeNotification, Boolean reviewEnabled, Boolean guestLogin) {
        preferences.edit()
                .putBoolean("otpEnabled", Boolean.TRUE.equals(otpEnabled))
                .putBoolean("multiLocationEnabled", multiLocationEnabled)
                .putBoolean("productCart", productCart)
                .putBoolean("wishlistEnabled", Boolean.TRUE.equals(wishlistEnabled))
                .putBoolean("serviceRestricted", Boolean.TRUE.equals(serviceRestricted))
                .putBoolean("frequentlyBoughtTogether", Boolean.TRUE.equals(frequentlyBoughtTogether))
                .putBoolean("welcomeNotification", Boolean.TRUE.equals(welcomeNotification))
                .putBoolean("reviewEnabled", Boolean.TRUE.equals(reviewEnabled))
                .putBoolean("guestLogin", Boolean.TRUE.equals(guestLogin))
                .apply();
    }

    public void clearPreferences() {
        preferences.edit().clear().apply();
    }

    public boolean isWishlistEnabled() {
        return preferences.getBoolean("wishlistEnabled", false);
    }

    public boolean isServiceRestricted() {
        return preferences.getBoolean("serviceRestricted", false);
    }

    public boolean isReviewEnabled() {
        return preferences.getBoolean("reviewEnabled", false);
    }
}
