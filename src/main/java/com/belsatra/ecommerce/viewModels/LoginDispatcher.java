/*
 * Passes a query result and a fixed name to one of two `LoginViewModel` handlers. Kind 0 handles
 * the login result, and any other kind handles customer details.
 */
package com.belsatra.ecommerce.viewModels;

import app.graphql.Result;
import kotlin.jvm.functions.Function1;

public final class LoginDispatcher implements Function1<Object, Object> {

    public final int kind;
    public final LoginViewModel model;
    public final String name;

    public LoginDispatcher(LoginViewModel viewModel, String name, int kind) {
        this.model = viewModel;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
                case 0 ->  {
                    return model.onLoginResult(
                            name,
                            (Result) result);
                }
                default ->  {
                    // Same name as the login branch. Only the handler differs, chosen when the
                    // dispatcher is built.
                    return model.onCustomerDetailsResult(
                            name,
                            (Result) result);
                }
        }
    }

}
