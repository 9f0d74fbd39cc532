package com.belsatra.ecommerce.models;

import java.io.Serializable;

/**
 * An amount with its currency, as the storefront sends it: the amount stays the decimal text
 * (e.g. "250.0"), so callers parse it when they need a number.
 */
public class MoneyModel implements Serializable {
    String amount;
    String currencyCode;

    public MoneyModel(String amount, String currencyCode) {
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
