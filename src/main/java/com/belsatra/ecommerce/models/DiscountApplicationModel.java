/*
 * Discount record holding an untyped value plus allocation and target strings.
 */
package com.belsatra.ecommerce.models;

public class DiscountApplicationModel {

    Object value;
    String allocationMethod;
    String targetType;
    String targetSelection;
}
