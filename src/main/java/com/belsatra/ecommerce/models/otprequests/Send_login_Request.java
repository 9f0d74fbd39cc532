/*
 * Holds four request strings, phone, shop, action and app name, with getters and setters.
 */
package com.belsatra.ecommerce.models.otprequests;

public class Send_login_Request {
    /**
     * The four-argument constructor takes its parameters in this same order.
     */
    private String phone, shop, action,app_name;

    /**
     * Leaves all four fields null so they can be filled through setters.
     */
    public Send_login_Request() {
    }

    public Send_login_Request(String phone, String shop, String action, String app_name) {
        this.phone = phone;
        this.shop = shop;
        this.action = action;
        this.app_name = app_name;
    }

    public String getAction() {
        return action;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getShop() {
        return shop;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }
}
