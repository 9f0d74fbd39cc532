package com.belsatra.ecommerce.adapters;

import com.belsatra.ecommerce.ui.activities.CartActivity;

import graphql.Schema;

/**
 * The mode picks which list definition is applied. Any value other than 2, 12, 17, 19 or 23 falls
 * to the cart primary list.
 */
public final class RouteClickCallback implements Schema.ListQueryDefinition {
    public final int mode;

    public RouteClickCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void defineList(Schema.ListQuery listQuery) {
        switch (this.mode) {
            case 2:
                ProductListParentAdapter.defineProductList(listQuery);
                return;
            case 12:
                SliderParentAdapter.defineSliderPrimaryList(listQuery);
                return;
            case 17:
                SliderParentAdapter.defineSliderSecondaryList(listQuery);
                return;
            case 19:
                SliderParentAdapter.defineSliderTertiaryList(listQuery);
                return;
            case 23:
                CartActivity.defineCartSecondaryList(listQuery);
                return;
            default:
                CartActivity.defineCartPrimaryList(listQuery);
                return;
        }
    }
}
