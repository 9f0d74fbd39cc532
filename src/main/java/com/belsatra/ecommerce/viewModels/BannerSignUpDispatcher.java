package com.belsatra.ecommerce.viewModels;

import androidx.lifecycle.c0_2;

public final class BannerSignUpDispatcher implements f8.l_2 {

    public final c0_2 model;
    public final int kind;

    public BannerSignUpDispatcher(c0_2 viewModel, int kind) {
        this.model = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        // Kind 0 parses banner collections. Any other value is treated as a sign-up response, so
        // model must then be a SignUpViewModel.
        switch (kind) {
                case 0 ->  {
                    return BannerViewModel.parseCollections(
                            (BannerViewModel) model,
                            (a7.b_2) result);
                }
                default ->  {
                    return SignUpViewModel.handleCreateUserResponse(
                            (SignUpViewModel) model,
                            (a7.b_2) result);
                }
        }
    }

}
