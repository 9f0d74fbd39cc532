package com.belsatra.ecommerce.viewModels;

import app.graphql.Storefront;

public final class ProductDetailsCallback implements Storefront.MoneyV2QueryDefinition, Storefront.MetafieldQueryDefinition,
        Storefront.ProductQuery.MetafieldArgumentsDefinition {

    public final int kind;

    public ProductDetailsCallback(int kind) {
        this.kind = kind;
    }

    /**
     * The money and metafield definitions ignore kind. Only the metafield arguments branch: kind 19 queries the location metafield and any other
     * kind queries the product tags.
     */
    @Override
    public final void define(Storefront.MoneyV2Query field) {
        ProductDetailsViewModel.writeMultipleMaxPrice(field);
    }

    @Override
    public final void define(Storefront.ProductQuery.MetafieldArguments field) {
        switch (kind) {
                case 19 ->  {
                    ProductDetailsViewModel.writeCollectionProductMetafieldArguments(field);
                }
                default ->  {
                    ProductDetailsViewModel.writeFrequentItemsMetafieldArguments(field);
                }
        }
    }

    @Override
    public final void define(Storefront.MetafieldQuery field) {
        ProductDetailsViewModel.writeDetailProductMetafield(field);
    }

}
