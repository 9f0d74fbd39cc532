/*
 * Serves as one object for several Storefront query-definition interfaces; each define forwards
 * its builder to a static helper on ProductListParentAdapter or SliderParentAdapter.
 */
package com.belsatra.ecommerce.adapters;

import app.graphql.Storefront;

public final class ParentClickCallback implements Storefront.MetafieldQueryDefinition, Storefront.MoneyV2QueryDefinition, Storefront.ProductQuery.MetafieldArgumentsDefinition {

    public final int mode;

    public ParentClickCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void define(Storefront.MetafieldQuery imageSrcField) {
        ProductListParentAdapter.writeLocationMetafield(imageSrcField);
    }

    @Override
    public final void define(Storefront.ProductQuery.MetafieldArguments args) {
        SliderParentAdapter.applyMetafieldKey(args);
    }

    @Override
    public final void define(Storefront.MoneyV2Query moneyField) {
        SliderParentAdapter.buildCurrencyAndAmount(moneyField);
    }

    public final void handleItem(Storefront.CollectionQuery.MetafieldArguments metafieldArgs) {
        // Only handleItem reads mode: 7 writes the location key through ProductListParentAdapter,
        // and any other value applies SliderParentAdapter's metafield argument.
        switch (this.mode) {
            case 7:
                ProductListParentAdapter.writeLocationKey(metafieldArgs);
                return;
            default:
                SliderParentAdapter.applyMetafieldArg(metafieldArgs);
                return;
        }
    }
}
