/*
 * Fills a cart-create mutation for a fixed `CartInput` when the query builder calls `define`. Kind
 * 1 uses the second writer on `Cart_CheckoutViewModel`, and every other kind uses the first.
 */
package com.belsatra.ecommerce.viewModels;

import app.graphql.Storefront;

public final class CartCheckoutCallback implements Storefront.MutationQueryDefinition {

    public final Storefront.CartInput target;
    public final int kind;

    public CartCheckoutCallback(Storefront.CartInput target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void define(Storefront.MutationQuery field) {
        switch (kind) {
                case 1 ->  {
                    com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel.writeCartCreateMutationSecond(target, field);
                }
                default ->  {
                    // Reached for 0 and for any kind but 1.
                    com.belsatra.ecommerce.viewModels.Cart_CheckoutViewModel.writeCartCreateMutation(target, field);
                }
        }
    }

}
