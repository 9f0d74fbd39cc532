/*
 * Turns a query result into a view-model call through the `Function1` interface. Kind 0 casts the
 * model to `BannerViewModel` and parses collections. Any other kind passes the model and result to
 * `SignUpViewModel`'s static create-user handler.
 */
package com.belsatra.ecommerce.viewModels;

import androidx.lifecycle.ViewModel;

import app.graphql.Result;
import kotlin.jvm.functions.Function1;

public final class BannerSignUpDispatcher implements Function1<Object, Object> {

    public final ViewModel model;
    public final int kind;

    public BannerSignUpDispatcher(ViewModel viewModel, int kind) {
        this.model = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
                case 0 ->  {
                    return ((BannerViewModel) model).parseCollections(
                            (Result) result);
                }
                default ->  {
                    // Reached for every kind but 0, so the model must then be a `SignUpViewModel`
                    // or the cast throws.
                    return SignUpViewModel.dispatchCreateUserResponse(
                            (SignUpViewModel) model,
                            (Result) result);
                }
        }
    }

}
