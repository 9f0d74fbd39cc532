package com.belsatra.ecommerce.viewModels;

import androidx.lifecycle.c0_2;

/**
 * Kind 0 goes to the address handler and every other kind to the product handler. Both receive
 * name alongside the result.
 */
public final class StringArgDispatcher implements f8.l_2 {

    public final int kind;
    public final c0_2 model;
    public final String name;

    public StringArgDispatcher(c0_2 viewModel, String name, int kind) {
        this.model = viewModel;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
                case 0 ->  {
                    return AddressViewModel.onGetAddressesResult(
                            (AddressViewModel) model,
                            name,
                            (a7.b_2) result);
                }
                default ->  {
                    return ProductDetailsViewModel.handleMultipleProductResult(
                            (ProductDetailsViewModel) model,
                            name,
                            (a7.b_2) result);
                }
        }
    }

}
