/*
 * Holds a status, an OTP status and a message, all as strings, with no logic of its own.
 */
package com.belsatra.ecommerce.models.otprequests;

public class Verify_otp {
    private String status;
    private String otp_status;
    private String message;

    /**
     * Leaves all three fields null.
     */
    public Verify_otp() {
    }

    /**
     * The three parameters are strings stored in the order status, OTP status, message.
     */
    public Verify_otp(String status, String otp_status, String message) {
        this.status = status;
        this.otp_status = otp_status;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getOtp_status() {
        return otp_status;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOtp_status(String otp_status) {
        this.otp_status = otp_status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
