/*
 * Bundles the shop, app name, customer id, device token and platform of one device into an object
 * that Gson maps to and from JSON. The key for each field comes from its @SerializedName
 * annotation. The object is built whole through the five-argument constructor, and setters can
 * replace any field later.
 */
package com.belsatra.ecommerce.models.others;

import com.google.gson.annotations.SerializedName;

public class DeviceTokenModel {
    /**
     * Gson uses the annotation string as the JSON key, so renaming the Java field keeps the key,
     * while editing the string changes it.
     */
    @SerializedName("shop")
    String shop;
    @SerializedName("app_name")
    String app_name;
    @SerializedName("customer_id")
    String customer_id;
    @SerializedName("device_token")
    String device_token;
    @SerializedName("platform")
    String platform;

    /**
     * No checks are made, and the argument order must match shop, app name, customer id, token and
     * platform.
     */
    public DeviceTokenModel(String shop, String app_name, String customer_id, String device_token, String platform) {
        this.shop = shop;
        this.app_name = app_name;
        this.customer_id = customer_id;
        this.device_token = device_token;
        this.platform = platform;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getDevice_token() {
        return device_token;
    }

    public String getPlatform() {
        return platform;
    }

    public String getShop() {
        return shop;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }
}
