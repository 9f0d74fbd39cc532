/*
 * Holds the Android version pair from the config response, with Gson filling each field from the
 * JSON key named in its @SerializedName annotation. Both values stay plain strings, so any version
 * comparison happens elsewhere.
 */
package com.belsatra.ecommerce.models.ConfigModel;

import com.google.gson.annotations.SerializedName;

public class Active_version {
    @SerializedName("android_current_version")
    String android_current_version;

    @SerializedName("android_min_version")
    String android_min_version;

    public Active_version(String android_current_version, String android_min_version) {
        this.android_current_version = android_current_version;
        this.android_min_version = android_min_version;
    }

    /**
     * Empty constructor for the deserializer; both versions stay null until keys or setters fill
     * them.
     */
    public Active_version() {

    }

    /**
     * The accessor names drop the android_ prefix that the fields and JSON keys carry.
     */
    public String getCurrent_version() {
        return android_current_version;
    }

    public String getMin_version() {
        return android_min_version;
    }

    public void setCurrent_version(String android_current_version) {
        this.android_current_version = android_current_version;
    }

    public void setMin_version(String android_min_version) {
        this.android_min_version = android_min_version;
    }
}
