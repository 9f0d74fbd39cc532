/*
 * Passes a query result and a fixed name to one of two view-model handlers, casting the model by
 * `kind`. Kind 0 casts the model to `AddressViewModel` and handles the address list. Any other
 * kind passes the model to `ProductDetailsViewModel`'s static dispatcher for multiple products.
 */
package com.belsatra.ecommerce.viewModels;

import androidx.lifecycle.ViewModel;

import app.graphql.Result;
import kotlin.jvm.functions.Function1;

public final class StringArgDispatcher implements Function1<Object, Object> {

    public final int kind;
    /**
     * Held as the base type, so the caller must pair it with a matching kind or the cast in
     * `invoke` throws.
     */
    public final ViewModel model;
    public final String name;

    public StringArgDispatcher(ViewModel viewModel, String name, int kind) {
        this.model = viewModel;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
                case 0 ->  {
                    return ((AddressViewModel) model).onGetAddressesResult(
                            name,
                            (Result) result);
                }
                default ->  {
                    // Reached for every kind but 0, including negative values.
                    return ProductDetailsViewModel.dispatchMultipleProductResult(
                            (ProductDetailsViewModel) model,
                            name,
                            (Result) result);
                }
        }
    }

}
