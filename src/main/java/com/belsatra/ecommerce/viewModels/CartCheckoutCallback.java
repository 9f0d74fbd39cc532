package com.belsatra.ecommerce.viewModels;

public final class CartCheckoutCallback implements a7.p_2.u6_2 {

    public final a7.p_2.b1_2 target;
    public final int kind;

    public CartCheckoutCallback(a7.p_2.b1_2 target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void f(a7.p_2.t6_2 field) {
        // Only kind 1 writes the second cart-create mutation. Every other kind, including 0,
        // writes the first one.
        switch (kind) {
                case 1 ->  {
                    com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel.writeCartCreateMutationSecond(target, field);
                }
                default ->  {
                    com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel.writeCartCreateMutation(target, field);
                }
        }
    }

}
