package com.belsatra.ecommerce.models.otprequests;

import java.io.Serializable;

/**
 * Body of the send-OTP call: where the code goes (username, e.g. a phone number) and how (type,
 * e.g. "mobile"). There is no constructor, so both fields start null until set.
 */
public class SendOtpRequest implements Serializable {

    private String type;
    private String username;

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
