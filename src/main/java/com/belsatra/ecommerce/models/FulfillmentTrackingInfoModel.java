/*
 * Holds a tracking number, a URL and one fulfillment line item.
 */
package com.belsatra.ecommerce.models;

public class FulfillmentTrackingInfoModel {

    String number;
    String url;
    FulfillmentLineItemModel fulfillmentLineItem;
}
