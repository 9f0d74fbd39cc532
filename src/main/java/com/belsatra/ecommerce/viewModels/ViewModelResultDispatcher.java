/*
 * Lets a query's completion run as a plain one-argument function. It holds a view model and a
 * kind, and `invoke` returns whatever the selected handler returns. Some kinds call an instance
 * method on the cast model, while others pass the model to a static dispatcher on its class.
 */
package com.belsatra.ecommerce.viewModels;

import androidx.lifecycle.ViewModel;

import app.graphql.Result;
import kotlin.jvm.functions.Function1;

/**
 * Kind selects both the cast of model and the handler. Kinds 0 to 4 have their own handler and
 * every other value goes to the shop handler. Result is always cast to app.graphql.Result.
 */
public final class ViewModelResultDispatcher implements Function1<Object, Object> {

    /**
     * Kept as the base `ViewModel`. Only the pairing chosen at construction makes the cast in
     * `invoke` succeed.
     */
    public final ViewModel model;
    public final int kind;

    public ViewModelResultDispatcher(ViewModel viewModel, int kind) {
        this.model = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
                case 0 ->  {
                    // Instance call, unlike kinds 1 and 4, which hand the model to a static
                    // dispatcher.
                    return ((com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel) model).onCartUrlFetched(
                            (Result) result);
                }
                case 1 ->  {
                    return CategoryViewModel.dispatchCollectionsResult(
                            (CategoryViewModel) model,
                            (Result) result);
                }
                case 2 ->  {
                    return ((CollectionsViewModel) model).collectionsDataResult(
                            (Result) result);
                }
                case 3 ->  {
                    // Kind 3 is the only branch that reaches `OrderViewModel`.
                    return ((OrderViewModel) model).handleResponse(
                            (Result) result);
                }
                case 4 ->  {
                    // Same static-dispatcher pattern as kind 1, here for a product-details
                    // collection result.
                    return ProductDetailsViewModel.dispatchCollectionResult(
                            (ProductDetailsViewModel) model,
                            (Result) result);
                }
                default ->  {
                    // Any kind outside 0 to 4, negative values included, lands here. The model
                    // must then be a `ShopViewModel` or the cast throws.
                    return ShopViewModel.dispatchShopResponse(
                            (ShopViewModel) model,
                            (Result) result);
                }
        }
    }

}
