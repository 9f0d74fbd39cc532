package com.belsatra.ecommerce.adapters;

import app.graphql.QuerySchema;

import com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel;
import com.belsatra.ecommerce.viewModels.CategoryViewModel;
import com.belsatra.ecommerce.viewModels.CollectionsViewModel;
import com.belsatra.ecommerce.viewModels.OrderViewModel;

/**
 * A single callback class used for several queries. mode chooses which writer fills the query, and
 * value is passed to that writer.
 */
public final class ViewModelCallback implements QuerySchema.QueryCallback, QuerySchema.CollectionsQuery.ArgsBuilder {

    public final int mode;
    public final String value;

    public ViewModelCallback(String value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void onCategoryResult(QuerySchema.CollectionsQuery.CollectionsArgs collectionsArgs) {
        CategoryViewModel.writeCollectionsArgs(this.value, collectionsArgs);
    }

    @Override
    public final void dispatch(QuerySchema.CollectionsQuery collectionsQuery) {
        int mode = this.mode;
        String value = this.value;
        switch (mode) {
            case 0:
                CartAdapter.buildProductNode(value, collectionsQuery);
                break;
            case 1:
            case 3:
            case 4:
            case 7:
            // Modes 1, 3, 4, 7 and any unlisted mode all go to OrderViewModel.addCustomerQuery.
            default:
                OrderViewModel.addCustomerQuery(value, collectionsQuery);
                break;
            case 2:
                ProductListParentAdapter.writeMultipleProductsQuery(value, collectionsQuery);
                break;
            case 5:
                Cart_CheckoutViewModel.writeCartByIdQuery(value, collectionsQuery);
                break;
            case 6:
                CategoryViewModel.writeCategoryQuery(value, collectionsQuery);
                break;
            case 8:
                CollectionsViewModel.appendCollectionsQuery(value, collectionsQuery);
                break;
        }
    }
}
