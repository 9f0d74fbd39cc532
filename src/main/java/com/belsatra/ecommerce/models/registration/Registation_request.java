/*
 * Holds seven string fields for a registration request, each written by its own setter, which
 * stores the argument as given without trimming or checking; nothing in the class reads the fields
 * back.
 */
package com.belsatra.ecommerce.models.registration;

/**
 * Body of the user-registration call. There is no constructor, so every field starts null until
 * set.
 */
public class Registation_request {
    private String shop;
    private String first_name;
    private String last_name;
    private String email;
    private String phone;
    private String password;
    private String access_token;

    /**
     * A setter may be called again to replace a value, and passing null returns the field to its
     * unset state.
     */
    public void setShop(String shop) {
        this.shop = shop;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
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

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
