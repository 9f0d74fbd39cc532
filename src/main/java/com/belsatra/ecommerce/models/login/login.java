/*
 * Holds six independent strings for one login record: email, password, access token, shop name,
 * phone and app name. Each field has a getter and a setter, and nothing validates the fields or
 * links one to another.
 */
package com.belsatra.ecommerce.models.login;

public class login {
    private String email;
    private String password;
    private String access_token;
    private String shop_name;
    private String phone;
    private String app_name;

    /**
     * Leaves every field null, so each getter returns null until its setter runs.
     */
    public login() {
    }

    /**
     * All six parameters are plain strings stored in the order given, so swapping two arguments
     * still compiles but puts the value in the wrong field.
     */
    public login(String email, String password, String access_token, String shop_name, String phone, String app_name) {
        this.email = email;
        this.password = password;
        this.access_token = access_token;
        this.shop_name = shop_name;
        this.phone = phone;
        this.app_name = app_name;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }
}
