/*
 * Four money amounts for total, subtotal, tax and duty, with no accessors.
 */
package com.belsatra.ecommerce.models;

public class CartEstimatedCostModel {

    MoneyModel totalAmount;
    MoneyModel subtotalAmount;
    MoneyModel totalTaxAmount;
    MoneyModel totalDutyAmount;
}
