/*
 * Supplies field definitions to the query builder. `kind` picks which view-model helper fills a
 * money query, while the metafield definition ignores `kind`. For example, kind 17 writes category
 * prices, kind 18 writes category minimum prices, and kind 5 falls through to the compare-at
 * price.
 */
package com.belsatra.ecommerce.viewModels;

import app.graphql.Storefront;

public final class CollectionsCallbackAdapter implements Storefront.MoneyV2QueryDefinition, Storefront.MetafieldQueryDefinition {

    public final int kind;

    public CollectionsCallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void define(Storefront.MoneyV2Query field) {
        switch (kind) {
                // Kinds 3 and 4 both write the same banner money fields.
                case 3 ->  {
                    BannerViewModel.defineMoney(field);
                }
                case 4 ->  {
                    BannerViewModel.defineMoney(field);
                }
                case 17 ->  {
                    CategoryViewModel.applyPriceFields(field);
                }
                case 18 ->  {
                    CategoryViewModel.applyMinPriceFields(field);
                }
                // Every kind other than 3, 4, 17 and 18 writes the compare-at price.
                default ->  {
                    CollectionsViewModel.defineCompareAtPrice(field);
                }
        }
    }

    @Override
    public final void define(Storefront.MetafieldQuery field) {
        // Always the same metafield writer, whatever the kind.
        CollectionsViewModel.defineMetafield(field);
    }

}
