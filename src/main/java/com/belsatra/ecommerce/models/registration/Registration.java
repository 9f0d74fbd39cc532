/*
 * Holds an app name, a phone and a message, set together by the constructor and changeable through
 * setters.
 */
package com.belsatra.ecommerce.models.registration;

public class Registration {

    private String app_name;
    private String phone;
    private String message;


    /**
     * This is the only constructor, so callers must pass all three values, and the order app name,
     * phone, message is not checked by the compiler.
     */
    public Registration(String app_name, String phone, String message) {
        this.app_name = app_name;
        this.phone = phone;
        this.message = message;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getMessage() {
        return message;
    }

    public String getPhone() {
        return phone;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
