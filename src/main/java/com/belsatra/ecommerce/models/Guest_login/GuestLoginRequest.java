package com.belsatra.ecommerce.models.Guest_login;

/**
 * Body of the guest-login check: the shop whose setting is asked for.
 */
public class GuestLoginRequest {
    private String shop;

    public GuestLoginRequest(String shop) {
        this.shop = shop;
    }
}
