package com.belsatra.ecommerce.adapters;

import com.belsatra.ecommerce.viewModels.AddressViewModel;
import com.belsatra.ecommerce.viewModels.BannerViewModel;
import com.belsatra.ecommerce.viewModels.CollectionsViewModel;
import com.belsatra.ecommerce.viewModels.LoginViewModel;

import graphql.Schema;

/**
 * The link captured at construction is passed to every delegate.
 */
public final class ViewModelCallback2 implements Schema.CollectionsQuery.CollectionsArgsBuilder,
        Schema.CollectionsQueryDefinition {
    public final String $clientFailedToGetCollectionByLink;
    public final int mode;

    public ViewModelCallback2(String link, int mode) {
        this.mode = mode;
        this.$clientFailedToGetCollectionByLink = link;
    }

    @Override
    public final void configure(Schema.CollectionsQuery.CollectionsArgs collectionsArgs) {
        int current = this.mode;
        String link = this.$clientFailedToGetCollectionByLink;
        // This method maps modes 0 and 3 differently from defineQuery, so the same mode can reach
        // different view models in the two methods. Every other value goes to the collections
        // args.
        switch (current) {
            case 0:
                SliderParentAdapter.defineSliderArgs(link, collectionsArgs);
                return;
            case 3:
                BannerViewModel.defineBannerArgs(link, collectionsArgs);
                return;
            default:
                CollectionsViewModel.defineCollectionsArgs(link, collectionsArgs);
                return;
        }
    }

    @Override
    public final void defineQuery(Schema.CollectionsQuery collectionsQuery) {
        int current = this.mode;
        String link = this.$clientFailedToGetCollectionByLink;
        // Only modes 1 and 2 are special here. Every other mode, including 0 and 3, builds the
        // login query.
        switch (current) {
            case 1:
                AddressViewModel.defineAddressQuery(link, collectionsQuery);
                return;
            case 2:
                BannerViewModel.defineBannerQuery(link, collectionsQuery);
                return;
            default:
                LoginViewModel.defineLoginQuery(link, collectionsQuery);
                return;
        }
    }
}
