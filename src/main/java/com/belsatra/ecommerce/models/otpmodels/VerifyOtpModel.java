/*
 * Wraps a VerifyOtpData payload with a message, an Integer status and a String status code, the
 * same shape as SendOtpModel with a different payload type.
 */
package com.belsatra.ecommerce.models.otpmodels;

import java.io.Serializable;

public class VerifyOtpModel implements Serializable {

    /**
     * Serializing this object also writes the payload, so the Object-typed fields of the payload
     * must hold serializable values.
     */
    private VerifyOtpData data;
    private String message;
    private Integer status;
    private String statusCode;

    public VerifyOtpData getData() {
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

    public void setData(VerifyOtpData data) {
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
