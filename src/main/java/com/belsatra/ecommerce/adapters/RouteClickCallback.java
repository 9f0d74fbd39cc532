/*
 * Supplies the money-amount field selection for a storefront GraphQL query by passing the query
 * builder to one static helper picked by the mode fixed at construction. Modes 2, 12, 17, 19 and
 * 23 each name their own helper, and every other mode uses the cart's default amount helper.
 */
package com.belsatra.ecommerce.adapters;

import com.belsatra.ecommerce.ui.activities.CartActivity;

import app.graphql.Storefront;

public final class RouteClickCallback implements Storefront.MoneyV2QueryDefinition {
    public final int mode;

    public RouteClickCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void define(Storefront.MoneyV2Query listQuery) {
        switch (this.mode) {
            case 2:
                ProductListParentAdapter.writePriceAmount(listQuery);
                return;
            case 12:
                SliderParentAdapter.buildAmountOnly(listQuery);
                return;
            case 17:
                SliderParentAdapter.buildAmountSelection(listQuery);
                return;
            case 19:
                SliderParentAdapter.buildAmountOnlyQuery(listQuery);
                return;
            case 23:
                CartActivity.appendOtherMoneyAmount(listQuery);
                return;
            default:
                CartActivity.appendMoneyAmount(listQuery);
                return;
        }
    }
}
