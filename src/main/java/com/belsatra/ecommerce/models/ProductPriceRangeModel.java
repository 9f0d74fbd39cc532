/*
 * Pairs the highest and lowest variant prices of a product as two MoneyModel values, with plain
 * accessors.
 */
package com.belsatra.ecommerce.models;

public class ProductPriceRangeModel {
    MoneyModel maxVariantPrice, minVariantPrice;

    /**
     * Max comes first, then min. Nothing checks that min is not above max, so swapped arguments
     * are stored as given.
     */
    public ProductPriceRangeModel(MoneyModel maxVariantPrice, MoneyModel minVariantPrice) {
        this.maxVariantPrice = maxVariantPrice;
        this.minVariantPrice = minVariantPrice;
    }

    public MoneyModel getMaxVariantPrice() {
        return maxVariantPrice;
    }

    public MoneyModel getMinVariantPrice() {
        return minVariantPrice;
    }

    public void setMaxVariantPrice(MoneyModel maxVariantPrice) {
        this.maxVariantPrice = maxVariantPrice;
    }

    public void setMinVariantPrice(MoneyModel minVariantPrice) {
        this.minVariantPrice = minVariantPrice;
    }
}
