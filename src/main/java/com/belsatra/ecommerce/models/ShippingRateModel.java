/*
 * Groups a shipping rate's identifier, title and MoneyModel price as package-visible fields.
 */
package com.belsatra.ecommerce.models;

public class ShippingRateModel {
    String identifier, title;
    MoneyModel priceV2;
}
