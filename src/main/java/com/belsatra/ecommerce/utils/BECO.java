package com.belsatra.ecommerce.utils;

/**
 * Intent extra names shared by the address and checkout screens, and the address screen's
 * back-press step.
 */
public class BECO {
    public static final String MY_CART = "MY_CART";
    public static final String MY_LOCATION = "MY_LOCATION";
    public static final String NAME = "NAME";

    /**
     * 1: the cart is fetched again before checkout opens; 2: the cart already loaded is used. The
     * address screen moves it from 1 to 2 once the fetched cart arrives.
     */
    public static int BACK_PRESS = 1;
}
