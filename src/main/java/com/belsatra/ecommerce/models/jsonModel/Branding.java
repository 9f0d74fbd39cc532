package com.belsatra.ecommerce.models.jsonModel;

import java.io.Serializable;

/**
 * Holds the app's branding: image references, name, theme name and a topbar switch. No constructor
 * is declared, so the default one leaves every string null. Implementing Serializable lets the
 * object go through Java object serialization along with JsonRoot.
 */
public class Branding implements Serializable {

    String android_splash;
    String app_icon;
    String app_logo;
    String app_name;
    String theme_name;
    /**
     * These fields are package-private, so classes in this package can read them directly as well
     * as through the getters.
     */
    String topbar_image;
    /**
     * A primitive boolean, so it reads false until set and can never be null, unlike the string
     * fields above it.
     */
    boolean use_topbar_image;

    public String getAndroid_splash() {
        return android_splash;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public String getTopbar_image() {
        return topbar_image;
    }

    /**
     * Named with "is" because the field is a primitive boolean.
     */
    public boolean isUse_topbar_image() {
        return use_topbar_image;
    }

    public void setAndroid_splash(String android_splash) {
        this.android_splash = android_splash;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public void setApp_logo(String app_logo) {
        this.app_logo = app_logo;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public void setTopbar_image(String topbar_image) {
        this.topbar_image = topbar_image;
    }

    public void setUse_topbar_image(boolean use_topbar_image) {
        this.use_topbar_image = use_topbar_image;
    }
}
