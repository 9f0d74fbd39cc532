package com.belsatra.ecommerce.utils;

/**
 * Process-wide flags.
 */
public class Constants {

    /**
     * Set when Firebase hands the app a new device token.
     */
    public static boolean isTokenChanged = false;
}
