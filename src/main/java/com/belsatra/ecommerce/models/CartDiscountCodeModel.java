/*
 * Pairs a discount code string with a flag for whether it applies.
 */
package com.belsatra.ecommerce.models;

public class CartDiscountCodeModel {


    String discountCode;

    boolean isApplicable;
}
