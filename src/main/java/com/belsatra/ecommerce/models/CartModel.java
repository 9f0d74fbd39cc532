/*
 * Cart record that ties one line, buyer identity, estimated cost and discount code to an id, two
 * timestamps, a note and a checkout URL. No accessors are declared.
 */
package com.belsatra.ecommerce.models;

import java.util.Date;

public class CartModel {

    CartLineModel cartLine;

    String id;
    CartBuyerIdentityModel buyerIdentity;
    Date createdAt;
    AttributeModel attributes;
    CartEstimatedCostModel estimatedCost;
    Date updatedAt;
    String note;
    String checkoutUrl;
    CartDiscountCodeModel discountCodes;
}
