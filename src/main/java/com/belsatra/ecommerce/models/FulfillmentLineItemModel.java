/*
 * Pairs an order line item with a quantity.
 */
package com.belsatra.ecommerce.models;

public class FulfillmentLineItemModel {

    OrderLineItemModel lineItem;

    int quantity;
}
