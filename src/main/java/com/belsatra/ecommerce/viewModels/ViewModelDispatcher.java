/*
 * Lets a query's completion run as a plain one-argument function. It holds a view model and a
 * kind, casts the model by kind and returns the handler's value. Kinds 0 to 3 call an instance
 * handler, while any other kind uses `ProductDetailsViewModel`'s static dispatcher.
 */
package com.belsatra.ecommerce.viewModels;

import androidx.lifecycle.ViewModel;

import app.graphql.Result;
import kotlin.jvm.functions.Function1;

public final class ViewModelDispatcher implements Function1<Object, Object> {

    /**
     * Its real class must match `kind`. For example, kind 2 requires a `CollectionsViewModel`, and
     * any mismatch fails with `ClassCastException` in `invoke`.
     */
    public final ViewModel model;
    public final int kind;

    public ViewModelDispatcher(ViewModel viewModel, int kind) {
        this.model = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
                case 0 ->  {
                    return ((AddressViewModel) model).onAddAddressResult(
                            (Result) result);
                }
                case 1 ->  {
                    // Uses `onCartUrlReceived`, a different handler from
                    // `ViewModelResultDispatcher`'s kind 0, which uses `onCartUrlFetched`.
                    return ((com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel) model).onCartUrlReceived(
                            (Result) result);
                }
                case 2 ->  {
                    return ((CollectionsViewModel) model).collectionSeeMoreResult(
                            (Result) result);
                }
                case 3 ->  {
                    // Kind 3 routes password-reset results, not login results, which go through
                    // `LoginDispatcher`.
                    return ((LoginViewModel) model).onPasswordResetResult(
                            (Result) result);
                }
                default ->  {
                    // Covers 4 and every kind outside 0 to 3, so unknown kinds land on product
                    // details.
                    return ProductDetailsViewModel.dispatchProductDetailsResult(
                            (ProductDetailsViewModel) model,
                            (Result) result);
                }
        }
    }

}
