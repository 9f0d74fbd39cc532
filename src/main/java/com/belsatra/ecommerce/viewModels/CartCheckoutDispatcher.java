package com.belsatra.ecommerce.viewModels;

/**
 * The model is already typed, so only result needs a cast. Kind 0 handles the create response, and
 * any other kind handles the created-cart result.
 */
public final class CartCheckoutDispatcher implements f8.l_2 {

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
                    return com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel.onCartCreateResponse(
                            model,
                            (a7.b_2) result);
                }
                default ->  {
                    return com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel.onCartCreated(
                            model,
                            (a7.b_2) result);
                }
        }
    }

}
