/*
 * Holds the checkout URL, OTP, OTP id, type and username of a verify request, all as strings with
 * getters and setters. It has only the default constructor and implements Serializable.
 */
package com.belsatra.ecommerce.models.otprequests;

import java.io.Serializable;

public class VerifyOtpRequest implements Serializable {

    private String checkoutUrl;
    /**
     * Storing the code as a String keeps leading zeros, such as 0123, which Verify_otp_request
     * loses by using an Integer.
     */
    private String otp;
    private String otpId;
    private String type;
    private String username;

    public String getCheckoutUrl() {
        return checkoutUrl;
    }

    public String getOtp() {
        return otp;
    }

    public String getOtpId() {
        return otpId;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setCheckoutUrl(String checkoutUrl) {
        this.checkoutUrl = checkoutUrl;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
