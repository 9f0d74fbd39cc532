package com.belsatra.ecommerce.models;

/**
 * Reply to adding an offer to the cart or to buy-now. Primitive flag, so it reads false until
 * something sets it.
 */
public class AddToCartResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
