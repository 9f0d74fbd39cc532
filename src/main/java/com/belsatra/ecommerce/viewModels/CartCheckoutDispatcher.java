/*
 * Passes a query result to one of two handlers on a fixed `Cart_CheckoutViewModel` and returns
 * that handler's value. Kind 0 goes to `onCartCreateResponse`, and any other kind goes to
 * `onCartCreated`.
 */
package com.belsatra.ecommerce.viewModels;

import app.graphql.Result;
import kotlin.jvm.functions.Function1;

public final class CartCheckoutDispatcher implements Function1<Object, Object> {

    public final com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel model;
    public final int kind;

    public CartCheckoutDispatcher(com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel viewModel, int kind) {
        this.model = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
                case 0 ->  {
                    return model.onCartCreateResponse(
                            (Result) result);
                }
                default ->  {
                    // Any kind but 0 lands here, including negative values.
                    return model.onCartCreated(
                            (Result) result);
                }
        }
    }

}
