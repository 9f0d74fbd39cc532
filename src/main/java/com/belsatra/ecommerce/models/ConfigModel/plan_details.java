/*
 * Carries the plan name and two nullable flags read from the plan_details object of the config
 * response.
 */
package com.belsatra.ecommerce.models.ConfigModel;

import com.google.gson.annotations.SerializedName;

public class plan_details {

    @SerializedName("plan")
    String plan;

    /**
     * Boolean wrappers stay null when a key is missing, and unboxing a null into a boolean throws
     * NullPointerException.
     */
    @SerializedName("plan_active")
    Boolean plan_active;

    @SerializedName("trial_expired")
    Boolean trial_expired;


    /**
     * The only constructor sets plan and trial_expired; plan_active stays null until its setter
     * runs or deserialization fills it.
     */
    public plan_details(String plan, Boolean trial_expired) {
        this.plan = plan;
        this.trial_expired = trial_expired;
    }


    public String getPlan() {
        return plan;
    }

    public Boolean getPlan_active() {
        return plan_active;
    }

    public Boolean getTrial_expired() {
        return trial_expired;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setPlan_active(Boolean plan_active) {
        this.plan_active = plan_active;
    }

    public void setTrial_expired(Boolean trial_expired) {
        this.trial_expired = trial_expired;
    }
}
