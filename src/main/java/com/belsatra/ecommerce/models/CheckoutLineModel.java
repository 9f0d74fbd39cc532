/*
 * One checkout line with id, title, quantity, unit price, variant, discount allocation and
 * attributes.
 */
package com.belsatra.ecommerce.models;

public class CheckoutLineModel {

    String id;
    String title;
    int quantity;

    DiscountAllocationsModel discountAllocations;

    MoneyModel unitPrice;
    ProductVariantModel variant;
    AttributeModel customAttributes;
}
