/*
 * Order line with current and ordered quantities, title, original and discounted totals,
 * attributes and variant.
 */
package com.belsatra.ecommerce.models;

public class OrderLineItemModel {

    int currentQuantity;
    int quantity;
    String title;

    DiscountAllocationsModel discountAllocations;

    MoneyModel originalTotalPrice;
    MoneyModel discountedTotalPrice;
    AttributeModel customAttributes;
    ProductVariantModel variant;


}
