/*
 * Receives a JSON location-check response through Gson, mapping the "location_found" and "error"
 * keys onto fields.
 */
package com.belsatra.ecommerce.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetrofitLocationModel {

    /**
     * Boxed Boolean: null when the key is absent from the response, so unboxing it without a check
     * throws.
     */
    @SerializedName("location_found")
    @Expose
    private Boolean location_found;
    @SerializedName("error")
    @Expose
    private String error;

    public String getError() {
        return error;
    }

    public Boolean getLocation_found() {
        return location_found;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setLocation_found(Boolean location_found) {
        this.location_found = location_found;
    }

}
