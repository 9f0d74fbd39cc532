package com.belsatra.ecommerce.viewModels;

public final class CollectionsCallbackAdapter implements a7.p_2.r6_2, a7.p_2.c6_2 {

    public final int kind;

    public CollectionsCallbackAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Only kinds 3, 4, 17 and 18 have their own writer. Any other kind, including 0, falls through
     * to the collections amount field.
     */
    @Override
    public final void g(a7.p_2.q6_2 field) {
        switch (kind) {
                case 3 ->  {
                    BannerViewModel.writeAmountField(field);
                }
                case 4 ->  {
                    BannerViewModel.writeMoneyAmountOnly(field);
                }
                case 17 ->  {
                    CategoryViewModel.appendMoneyFields(field);
                }
                case 18 ->  {
                    CategoryViewModel.appendMoneyAmount(field);
                }
                default ->  {
                    CollectionsViewModel.appendAmountField(field);
                }
        }
    }

    /**
     * Ignores kind, so every instance writes the same metafield fields.
     */
    @Override
    public final void a(a7.p_2.b6_2 field) {
        CollectionsViewModel.appendMetafieldFields(field);
    }

}
