/*
 * Holds a gift card applied to a checkout. The constructor sets only the amount used and the id,
 * and every other field stays null.
 */
package com.belsatra.ecommerce.models;

public class AppliedGiftCardModel {

    public AppliedGiftCardModel(MoneyModel amountUsed, String id) {
        this.amountUsed = amountUsed;
        this.id = id;
    }

    MoneyModel amountUsed;

    MoneyModel balanceV2;
    String lastCharacters;
    String presentmentAmountUsed;
    String id;

}
