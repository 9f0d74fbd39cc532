package com.belsatra.ecommerce.models;

import java.io.Serializable;

/**
 * The product of a buy-now offer, passed as the Serializable intent extra "BUY_NOW_PRODUCT_MODEL":
 * the product and the offer it is bought under.
 */
public class BuyNowProductModel implements Serializable {
    private String productId;
    private String offerid;
    private String offeritemid;

    public String getProductId() {
        return productId;
    }

    public String getOfferid() {
        return offerid;
    }

    public String getOfferitemid() {
        return offeritemid;
    }
}
