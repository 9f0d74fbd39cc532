/*
 * Wraps a SendOtpData payload with a message and two status fields. Java serialization of this
 * class also writes the payload, which works because SendOtpData implements Serializable.
 */
package com.belsatra.ecommerce.models.otpmodels;

import java.io.Serializable;

public class SendOtpModel implements Serializable {

    private SendOtpData data;
    private String message;
    /**
     * status is an Integer and statusCode is a String, and neither value is derived from the
     * other.
     */
    private Integer status;
    private String statusCode;

    public SendOtpData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setData(SendOtpData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
