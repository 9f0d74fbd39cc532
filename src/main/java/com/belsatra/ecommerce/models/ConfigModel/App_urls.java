/*
 * Wraps the single android_url string read from the app_urls object of the config response.
 */
package com.belsatra.ecommerce.models.ConfigModel;

import com.google.gson.annotations.SerializedName;

public class App_urls {


    @SerializedName("android_url")
    String android_url;

    public App_urls(String android_url) {
        this.android_url = android_url;
    }

    /**
     * Leaves android_url null until set.
     */
    public App_urls() {

    }

    public String getAndroid_url() {
        return android_url;
    }


    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }
}
