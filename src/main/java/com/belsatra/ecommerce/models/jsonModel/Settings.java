/*
 * Holds feature switches plus an OTP settings object. Each flag is a Boolean wrapper, so it has
 * three states: true, false and null when unset. Fields are package-private and there is no
 * declared constructor, so every field begins null.
 */
package com.belsatra.ecommerce.models.jsonModel;

import com.belsatra.ecommerce.models.Settings_otp;

import java.io.Serializable;

public class Settings implements Serializable {

    /**
     * Reading any of these Booleans into a primitive boolean throws NullPointerException when it
     * is still null.
     */
    Boolean frequently_bought_together;
    Boolean guest_login;
    Boolean multi_store_location;
    /**
     * Typed by Settings_otp from the parent models package.
     */
    Settings_otp otp;
    Boolean welcome_notification;
    Boolean service_restriction;



    public Boolean getFrequently_bought_together() {
        return frequently_bought_together;
    }

    public Boolean getGuest_login() {
        return guest_login;
    }

    public Boolean getMulti_store_location() {
        return multi_store_location;
    }

    public Settings_otp getOtp() {
        return otp;
    }

    public Boolean getWelcome_notification() {
        return welcome_notification;
    }

    /**
     * Spelled with a lower-case s after get, unlike the other accessors here.
     */
    public Boolean getservice_restriction() {
        return service_restriction;
    }

    public void setFrequently_bought_together(Boolean frequently_bought_together) {
        this.frequently_bought_together = frequently_bought_together;
    }

    public void setGuest_login(Boolean guest_login) {
        this.guest_login = guest_login;
    }

    public void setMulti_store_location(Boolean multi_store_location) {
        this.multi_store_location = multi_store_location;
    }

    public void setOtp(Settings_otp otp) {
        this.otp = otp;
    }

    public void setWelcome_notification(Boolean welcome_notification) {
        this.welcome_notification = welcome_notification;
    }

    public void setservice_restriction(Boolean service_restriction) {
        this.service_restriction = service_restriction;
    }
}
