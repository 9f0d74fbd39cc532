/*
 * Holds the action, app name, OTP, OTP id, shop and username of a verify request. It has only the
 * default constructor, so every field stays null until a setter runs.
 */
package com.belsatra.ecommerce.models.otprequests;

public class Verify_otp_request {
    private String action;
    private String app_name;
    /**
     * As an Integer, a code entered as 0123 is held as 123, and values above 2147483647 cannot be
     * stored.
     */
    private Integer otp;
    /**
     * This OTP id is a String, the same type as the otpId returned in SendOtpData.
     */
    private String otp_id;
    private String shop;
    private String username;

    public String getAction() {
        return action;
    }

    public String getApp_name() {
        return app_name;
    }

    public Integer getOtp() {
        return otp;
    }

    public String getOtp_id() {
        return otp_id;
    }

    public String getShop() {
        return shop;
    }

    public String getUsername() {
        return username;
    }


    public void setAction(String action) {
        this.action = action;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setOtp(Integer otp) {
        this.otp = otp;
    }

    public void setOtp_id(String otp_id) {
        this.otp_id = otp_id;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
