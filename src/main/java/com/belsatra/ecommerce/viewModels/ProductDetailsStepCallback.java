package com.belsatra.ecommerce.viewModels;

public final class ProductDetailsStepCallback implements a7.p_2.r6_2, a7.p_2.c6_2 {

    public final int kind;

    public ProductDetailsStepCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 14 to 16 each pick a price field. Any other kind, including 18 and 22, queries the
     * plain price amount.
     */
    @Override
    public final void g(a7.p_2.q6_2 field) {
        switch (kind) {
                case 14 ->  {
                    ProductDetailsViewModel.queryCollectionAmount(field);
                }
                case 15 ->  {
                    ProductDetailsViewModel.queryProductDetailsPrice(field);
                }
                case 16 ->  {
                    ProductDetailsViewModel.queryDetailsCompareAtPrice(field);
                }
                default ->  {
                    ProductDetailsViewModel.queryPriceAmount(field);
                }
        }
    }

    /**
     * Only 18 and 22 choose their own page query. The rest, including 14 to 16, query the multiple
     * products page.
     */
    @Override
    public final void a(a7.p_2.b6_2 field) {
        switch (kind) {
                case 18 ->  {
                    ProductDetailsViewModel.queryCollectionPage(field);
                }
                case 22 ->  {
                    ProductDetailsViewModel.queryProductDetailsPage(field);
                }
                default ->  {
                    ProductDetailsViewModel.queryMultipleProductsPage(field);
                }
        }
    }

}
