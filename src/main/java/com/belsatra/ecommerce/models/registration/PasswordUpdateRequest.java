package com.belsatra.ecommerce.models.registration;

/**
 * Body of the password-update call. There is no constructor, so every field starts null until set.
 */
public class PasswordUpdateRequest {
    private String shop;
    private String email;
    private String phone;
    private String password;

    public void setShop(String shop) {
        this.shop = shop;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
