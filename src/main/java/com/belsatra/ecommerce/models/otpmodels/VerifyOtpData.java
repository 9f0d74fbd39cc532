/*
 * Holds the data part of a verify-OTP reply: email, first and last name, phone, an email-required
 * flag, a redirect URL, a multipass URL and a username. There is no constructor besides the
 * default, so every field starts null until a setter or a mapper fills it.
 */
package com.belsatra.ecommerce.models.otpmodels;

import java.io.Serializable;

public class VerifyOtpData implements Serializable {

    private String email;
    /**
     * This is a Boolean wrapper, so testing getEmailRequired() directly in an if statement throws
     * NullPointerException when the field is unset.
     */
    private Boolean emailRequired;
    private String firstName;
    private String lastName;
    /**
     * Typed as Object, so any value fits and callers must check the runtime type before casting.
     */
    private Object multipassUrl;
    private String phone;
    private String redirectUrl;
    /**
     * Also typed as Object, so Java serialization of this class throws NotSerializableException if
     * a non-serializable object is stored here or in multipassUrl.
     */
    private Object username;

    public String getEmail() {
        return email;
    }

    public Boolean getEmailRequired() {
        return emailRequired;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Object getMultipassUrl() {
        return multipassUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public Object getUsername() {
        return username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailRequired(Boolean emailRequired) {
        this.emailRequired = emailRequired;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMultipassUrl(Object multipassUrl) {
        this.multipassUrl = multipassUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setUsername(Object username) {
        this.username = username;
    }
}
