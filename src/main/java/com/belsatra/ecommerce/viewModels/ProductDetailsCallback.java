package com.belsatra.ecommerce.viewModels;

public final class ProductDetailsCallback implements a7.p_2.r6_2, a7.p_2.c6_2, a7.p_2.h8_2.c_2 {

    public final int kind;

    public ProductDetailsCallback(int kind) {
        this.kind = kind;
    }

    /**
     * g and a ignore kind. Only d branches: kind 19 queries the location metafield and any other
     * kind queries the product tags.
     */
    @Override
    public final void g(a7.p_2.q6_2 field) {
        ProductDetailsViewModel.queryMultipleCurrency(field);
    }

    @Override
    public final void d(a7.p_2.h8_2.b_2 field) {
        switch (kind) {
                case 19 ->  {
                    ProductDetailsViewModel.queryLocationMetafield(field);
                }
                default ->  {
                    ProductDetailsViewModel.queryProductDetailsTags(field);
                }
        }
    }

    @Override
    public final void a(a7.p_2.b6_2 field) {
        ProductDetailsViewModel.queryProductDetailsPageInfo(field);
    }

}
