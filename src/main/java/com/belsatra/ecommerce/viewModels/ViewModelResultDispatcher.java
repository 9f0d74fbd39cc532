package com.belsatra.ecommerce.viewModels;

import androidx.lifecycle.c0_2;

/**
 * Kind selects both the cast of model and the handler. Kinds 0 to 4 have their own handler and
 * every other value goes to the shop handler. Result is always cast to a7.b_2.
 */
public final class ViewModelResultDispatcher implements f8.l_2 {

    public final c0_2 model;
    public final int kind;

    public ViewModelResultDispatcher(c0_2 viewModel, int kind) {
        this.model = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
                case 0 ->  {
                    return com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel.onCartUrlFetched(
                            (com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel) model,
                            (a7.b_2) result);
                }
                case 1 ->  {
                    return CategoryViewModel.onCategoryResult(
                            (CategoryViewModel) model,
                            (a7.b_2) result);
                }
                case 2 ->  {
                    return CollectionsViewModel.onCollectionsDataResult(
                            (CollectionsViewModel) model,
                            (a7.b_2) result);
                }
                case 3 ->  {
                    return OrderViewModel.handleOrdersResponse(
                            (OrderViewModel) model,
                            (a7.b_2) result);
                }
                case 4 ->  {
                    return ProductDetailsViewModel.handleCollectionResult(
                            (ProductDetailsViewModel) model,
                            (a7.b_2) result);
                }
                default ->  {
                    return ShopViewModel.onShopResult(
                            (ShopViewModel) model,
                            (a7.b_2) result);
                }
        }
    }

}
