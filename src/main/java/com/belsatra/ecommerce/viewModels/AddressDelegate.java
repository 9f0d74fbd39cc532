/*
 * Adapts AddressViewModel result handlers to a Kotlin one-argument function. Action 0 routes the
 * Result to onUpdateAddressResult, and any other action value routes it to onDeleteAddressResult.
 */
package com.belsatra.ecommerce.viewModels;

import app.graphql.Result;
import kotlin.jvm.functions.Function1;

public final class AddressDelegate implements Function1<Object, Object> {
    public final int action;
    public final AddressViewModel viewModel;

    public  AddressDelegate(AddressViewModel addressViewModel, int i) {
        this.action = i;
        this.viewModel = addressViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        AddressViewModel addressViewModel = this.viewModel;
        switch (i) {
            case 0:
                // The cast throws ClassCastException if the argument is not a Result.
                return addressViewModel.onUpdateAddressResult((Result) obj);
            default:
                return addressViewModel.onDeleteAddressResult((Result) obj);
        }
    }
}
