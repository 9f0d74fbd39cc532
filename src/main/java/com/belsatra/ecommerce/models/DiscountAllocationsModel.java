/*
 * Has the same two fields as DiscountAllocationModel: an amount and a discount application.
 */
package com.belsatra.ecommerce.models;

public class DiscountAllocationsModel {

    MoneyModel allocatedAmount;
    DiscountApplicationModel discountApplication;
}
