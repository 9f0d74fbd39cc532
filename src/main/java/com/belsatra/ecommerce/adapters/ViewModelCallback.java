/*
 * Fills in a Storefront root query, or its collections arguments, by passing the stored value to a
 * static builder in a view model or adapter. The collections-arguments define always uses
 * CategoryViewModel, while the root-query define picks its builder by mode.
 */
package com.belsatra.ecommerce.adapters;

import app.graphql.Storefront;

import com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel;
import com.belsatra.ecommerce.viewModels.CategoryViewModel;
import com.belsatra.ecommerce.viewModels.CollectionsViewModel;
import com.belsatra.ecommerce.viewModels.LoginViewModel;

public final class ViewModelCallback implements Storefront.QueryRootQueryDefinition, Storefront.QueryRootQuery.CollectionsArgumentsDefinition {

    public final int mode;
    public final String value;

    public ViewModelCallback(String value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void define(Storefront.QueryRootQuery.CollectionsArguments collectionsArgs) {
        // Ignores mode, so every instance builds collections arguments the same way.
        CategoryViewModel.applyCollectionsArguments(this.value, collectionsArgs);
    }

    @Override
    public final void define(Storefront.QueryRootQuery collectionsQuery) {
        int mode = this.mode;
        String value = this.value;
        // Each case breaks after a single builder call, so one query gets exactly one set of
        // fields; for example, mode 5 only writes the cart-by-id query.
        switch (mode) {
            case 0:
                CartAdapter.buildProductNode(value, collectionsQuery);
                break;
            case 1:
            case 3:
            case 4:
            case 7:
            // Modes 1, 3, 4, 7 and any unlisted mode all go to the customer query.
            default:
                LoginViewModel.addCustomerQuery(value, collectionsQuery);
                break;
            case 2:
                ProductListParentAdapter.writeMultipleProductsQuery(value, collectionsQuery);
                break;
            case 5:
                Cart_CheckoutViewModel.writeCartByIdQuery(value, collectionsQuery);
                break;
            case 6:
                CategoryViewModel.applyRootQueryFields(value, collectionsQuery);
                break;
            case 8:
                CollectionsViewModel.defineRoot(value, collectionsQuery);
                break;
        }
    }
}
