/*
 * Combines reply fields (status, OTP status, message and an Otp_data payload) with request fields
 * (phone, shop and app name) in one mutable object.
 */
package com.belsatra.ecommerce.models.otprequests;

public class Send_login {
    /**
     * status is a String here, unlike the Integer status of SendOtpModel.
     */
    private String status;
    private String otp_status;
    private String message;
    private Otp_data data;
    private String phone;
    private String shop;
    private String app_name;

    /**
     * This is the only constructor, so every instance starts from seven explicit arguments, and
     * any of them may be null.
     */
    public Send_login(String status, String otp_status, String message, Otp_data data, String phone, String shop, String app_name) {
        this.status = status;
        this.otp_status = otp_status;
        this.message = message;
        this.data = data;
        this.phone = phone;
        this.shop = shop;
        this.app_name = app_name;
    }

    public String getApp_name() {
        return app_name;
    }

    public Otp_data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getOtp_status() {
        return otp_status;
    }

    public String getPhone() {
        return phone;
    }

    public String getShop() {
        return shop;
    }

    public String getStatus() {
        return status;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setData(Otp_data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOtp_status(String otp_status) {
        this.otp_status = otp_status;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
