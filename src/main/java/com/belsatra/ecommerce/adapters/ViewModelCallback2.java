/*
 * Carries a link string and a mode into storefront GraphQL query-building callbacks and passes
 * both on to static builders in adapters and view models. One instance can serve either the
 * collections-arguments interface or the query-root interface: the interface the caller uses picks
 * the method, and mode picks the builder inside it.
 */
package com.belsatra.ecommerce.adapters;

import com.belsatra.ecommerce.viewModels.BannerViewModel;
import com.belsatra.ecommerce.viewModels.CollectionsViewModel;
import com.belsatra.ecommerce.viewModels.LoginViewModel;

import app.graphql.Storefront;

public final class ViewModelCallback2 implements Storefront.QueryRootQuery.CollectionsArgumentsDefinition,
        Storefront.QueryRootQueryDefinition {
    /**
     * Passed unchanged as the first argument to whichever builder runs.
     */
    public final String $clientFailedToGetCollectionByLink;
    public final int mode;

    public ViewModelCallback2(String link, int mode) {
        this.mode = mode;
        this.$clientFailedToGetCollectionByLink = link;
    }

    /**
     * Mode 0 uses the slider builder, while mode 3 and every other mode use the same collections
     * builder.
     */
    @Override
    public final void define(Storefront.QueryRootQuery.CollectionsArguments collectionsArgs) {
        int current = this.mode;
        String link = this.$clientFailedToGetCollectionByLink;
        switch (current) {
            case 0:
                SliderParentAdapter.applyCollectionsArgs(link, collectionsArgs);
                return;
            case 3:
                CollectionsViewModel.defineCollectionsArguments(link, collectionsArgs);
                return;
            default:
                CollectionsViewModel.defineCollectionsArguments(link, collectionsArgs);
                return;
        }
    }

    /**
     * Mode 2 uses the banner builder, while mode 1 and every other mode add the customer query.
     */
    @Override
    public final void define(Storefront.QueryRootQuery collectionsQuery) {
        int current = this.mode;
        String link = this.$clientFailedToGetCollectionByLink;
        switch (current) {
            case 1:
                LoginViewModel.addCustomerQuery(link, collectionsQuery);
                return;
            case 2:
                BannerViewModel.defineCollectionsQuery(link, collectionsQuery);
                return;
            default:
                LoginViewModel.addCustomerQuery(link, collectionsQuery);
                return;
        }
    }
}
