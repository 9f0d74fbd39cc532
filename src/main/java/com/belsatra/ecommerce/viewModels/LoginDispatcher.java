package com.belsatra.ecommerce.viewModels;

public final class LoginDispatcher implements f8.l_2 {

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
        // Name is passed to both handlers. Kind 0 handles the login result and any other value
        // handles the customer details result.
        switch (kind) {
                case 0 ->  {
                    return LoginViewModel.onLoginResult(
                            model,
                            name,
                            (a7.b_2) result);
                }
                default ->  {
                    return LoginViewModel.onCustomerDetailsResult(
                            model,
                            name,
                            (a7.b_2) result);
                }
        }
    }

}
