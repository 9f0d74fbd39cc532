/*
 * Pairs an allocated money amount with a discount application record.
 */
package com.belsatra.ecommerce.models;

public class DiscountAllocationModel {

    MoneyModel allocatedAmount;
    DiscountApplicationModel discountApplication;
}
