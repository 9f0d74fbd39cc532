package com.belsatra.ecommerce.adapters;

import app.graphql.QuerySchema;

/**
 * One class that serves several query-building callbacks. Only handleItem looks at mode.
 */
public final class ParentClickCallback implements QuerySchema.FieldCallback, QuerySchema.SelectionCallback, QuerySchema.ProductFields.MetafieldArgsBuilder {

    public final int mode;

    public ParentClickCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onImageSrcField(QuerySchema.ImageSrcField imageSrcField) {
        ProductListParentAdapter.writeEndSelection(imageSrcField);
    }

    @Override
    public final void buildArgs(QuerySchema.ProductFields.MetafieldArgs args) {
        SliderParentAdapter.addCustomMetafieldKey(args);
    }

    @Override
    public final void onMoneyField(QuerySchema.MoneyField moneyField) {
        SliderParentAdapter.appendMoneyFields(moneyField);
    }

    /**
     * Mode 7 writes the location key. Every other mode, including unknown ones, appends the custom
     * key.
     */
    public final void handleItem(QuerySchema.CollectionFields.MetafieldArgs metafieldArgs) {
        switch (this.mode) {
            case 7:
                ProductListParentAdapter.writeLocationKey(metafieldArgs);
                return;
            default:
                SliderParentAdapter.appendCustomKey(metafieldArgs);
                return;
        }
    }
}
