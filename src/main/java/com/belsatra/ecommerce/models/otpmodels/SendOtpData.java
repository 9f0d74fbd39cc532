/*
 * Holds the data part of a send-OTP reply: a sent indicator, an OTP id and the OTP length, all as
 * nullable types.
 */
package com.belsatra.ecommerce.models.otpmodels;

import java.io.Serializable;

public class SendOtpData implements Serializable {

    /**
     * This is an Integer, not a boolean, and unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer isOtpSent;
    private String otpId;
    private Integer otpLength;

    public Integer getIsOtpSent() {
        return isOtpSent;
    }

    public String getOtpId() {
        return otpId;
    }

    public Integer getOtpLength() {
        return otpLength;
    }

    public void setIsOtpSent(Integer isOtpSent) {
        this.isOtpSent = isOtpSent;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public void setOtpLength(Integer otpLength) {
        this.otpLength = otpLength;
    }
}
