/*
 * Picks which `ProductDetailsViewModel` writer fills a money or metafield query. Each method
 * switches on `kind` separately, so one kind can reach a named case in one method and the default
 * in the other. For example, kind 18 writes the multiple-variant price but the collection-product
 * metafield.
 */
package com.belsatra.ecommerce.viewModels;

import app.graphql.Storefront;

public final class ProductDetailsStepCallback implements Storefront.MoneyV2QueryDefinition, Storefront.MetafieldQueryDefinition {

    public final int kind;

    public ProductDetailsStepCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void define(Storefront.MoneyV2Query field) {
        // Kinds 14 to 16 have their own price writers. Any other kind, including 18 and 22, writes
        // the multiple-variant price.
        switch (kind) {
                case 14 ->  {
                    ProductDetailsViewModel.writeCollectionVariantPrice(field);
                }
                case 15 ->  {
                    ProductDetailsViewModel.writeDetailVariantPrice(field);
                }
                case 16 ->  {
                    ProductDetailsViewModel.writeDetailCompareAtPrice(field);
                }
                default ->  {
                    ProductDetailsViewModel.writeMultipleVariantPrice(field);
                }
        }
    }

    @Override
    public final void define(Storefront.MetafieldQuery field) {
        // Only 18 and 22 have their own metafield writers. Kinds 14 to 16 fall to the
        // multiple-product metafield.
        switch (kind) {
                case 18 ->  {
                    ProductDetailsViewModel.writeCollectionProductMetafield(field);
                }
                case 22 ->  {
                    ProductDetailsViewModel.writeDetailProductMetafield(field);
                }
                default ->  {
                    ProductDetailsViewModel.writeMultipleProductMetafield(field);
                }
        }
    }

}
