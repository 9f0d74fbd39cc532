/*
 * Top-level shape of the config response: Gson maps each JSON key to a field, and nested objects
 * become Active_version, App_urls and plan_details instances. Every field starts null and stays
 * null when its key is absent.
 */
package com.belsatra.ecommerce.models.ConfigModel;

import com.google.gson.annotations.SerializedName;

public class RetrofitDataModel {

    @SerializedName("config_version")
    String config_version;

    /**
     * The JSON key app_versions fills a field named active_version, so code reads it through
     * getActive_version.
     */
    @SerializedName("app_versions")
    Active_version active_version;

    /**
     * The annotation is needed here because the key s3-link contains a hyphen, which a Java field
     * name cannot hold.
     */
    @SerializedName("s3-link")
    String s3link;

    @SerializedName("app_urls")
    App_urls app_urls;

    /**
     * Typed by the lower-case class plan_details in this package.
     */
    @SerializedName("plan_details")
    plan_details plan_details;


    public RetrofitDataModel() {

    }

    public Active_version getActive_version() {
        return active_version;
    }

    public App_urls getApp_urls() {
        return app_urls;
    }

    public String getConfig_version() {
        return config_version;
    }

    public String getS3link() {
        return s3link;
    }

    public void setActive_version(Active_version active_version) {
        this.active_version = active_version;
    }

    public void setApp_urls(App_urls app_urls) {
        this.app_urls = app_urls;
    }

    public void setConfig_version(String config_version) {
        this.config_version = config_version;
    }

    public void setS3link(String s3link) {
        this.s3link = s3link;
    }

    public plan_details getPlan_details() {
        return plan_details;
    }

    public void setPlan_details(plan_details plan_details) {
        this.plan_details = plan_details;
    }
}
