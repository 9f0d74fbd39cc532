/*
 * One cart line with quantities, title, original and discounted totals, attributes and variant.
 * Each nested value is a single object, not a list.
 */
package com.belsatra.ecommerce.models;

public class CartLineModel {

    DiscountAllocationsModel discountAllocations;

    int currentQuantity;
    int quantity;
    String title;
    MoneyModel originalTotalPrice;
    MoneyModel discountedTotalPrice;
    AttributeModel customAttributes;

    ProductVariantModel productVariant;
}
