/*
 * Holds an app name and an on/off flag, read and written through accessors.
 */
package com.belsatra.ecommerce.models;

import java.io.Serializable;

public class Settings_otp implements Serializable {
    String app_name;
    /**
     * Boxed flag: null until setenable is called, so check it before unboxing.
     */
    Boolean enable;

    public String getApp_name() {
        return app_name;
    }

    public Boolean getenable() {
        return enable;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setenable(Boolean enable) {
        this.enable = enable;
    }
}
