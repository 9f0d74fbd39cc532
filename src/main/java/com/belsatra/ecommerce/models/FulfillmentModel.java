/*
 * Serializable record of a tracking company name and a tracking info object, each with a getter
 * and setter.
 */
package com.belsatra.ecommerce.models;

import java.io.Serializable;

public class FulfillmentModel implements Serializable {

    String trackingCompany;

    public String getTrackingCompany() {
        return trackingCompany;
    }

    public void setTrackingCompany(String trackingCompany) {
        this.trackingCompany = trackingCompany;
    }

    /**
     * Returns the stored object, which is null until setTrackingInfo is called.
     */
    public FulfillmentTrackingInfoModel getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(FulfillmentTrackingInfoModel trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    FulfillmentTrackingInfoModel trackingInfo;
}
