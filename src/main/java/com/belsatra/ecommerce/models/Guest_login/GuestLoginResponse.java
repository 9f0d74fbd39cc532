/*
 * Holds one guest_login flag; as a primitive boolean it reads false until set.
 */
package com.belsatra.ecommerce.models.Guest_login;

public class GuestLoginResponse {
    private boolean guest_login;

    public boolean isGuestLogin() {
        return guest_login;
    }

    public void setGuestLogin(boolean guestLogin) {
        this.guest_login = guestLogin;
    }
}
