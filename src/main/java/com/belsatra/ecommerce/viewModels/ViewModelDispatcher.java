package com.belsatra.ecommerce.viewModels;

import androidx.lifecycle.c0_2;

/**
 * Routes a result to the handler chosen by kind. The model must be the view model type that kind
 * casts to, or invoke fails with ClassCastException.
 */
public final class ViewModelDispatcher implements f8.l_2 {

    public final c0_2 model;
    public final int kind;

    public ViewModelDispatcher(c0_2 viewModel, int kind) {
        this.model = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
                case 0 ->  {
                    return AddressViewModel.onAddAddressResult(
                            (AddressViewModel) model,
                            (a7.b_2) result);
                }
                case 1 ->  {
                    return com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel.onCartUrlReceived(
                            (com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel) model,
                            (a7.b_2) result);
                }
                case 2 ->  {
                    return CollectionsViewModel.onCollectionSeeMoreResult(
                            (CollectionsViewModel) model,
                            (a7.b_2) result);
                }
                case 3 ->  {
                    return LoginViewModel.onPasswordResetResult(
                            (LoginViewModel) model,
                            (a7.b_2) result);
                }
                // Every kind other than 0 to 3 lands here, so an unknown kind is handled as a
                // product details result.
                default ->  {
                    return ProductDetailsViewModel.handleProductDetailsResult(
                            (ProductDetailsViewModel) model,
                            (a7.b_2) result);
                }
        }
    }

}
