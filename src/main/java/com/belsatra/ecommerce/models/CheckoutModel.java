/*
 * Checkout record whose only constructor fills six values: the id, the web URL and four amounts
 * kept as strings (tax, shipping rate, total and subtotal). Only those six have getters and
 * setters. The other fields, including MoneyModel totals, dates, flags and nested line, shipping
 * and order records, are package-private and keep their defaults of null or false unless code in
 * this package assigns them. The string amounts and the MoneyModel totals are separate fields, so
 * nothing keeps them in step.
 */
package com.belsatra.ecommerce.models;

import java.util.Date;

public class CheckoutModel {
    MoneyModel totalDuties;


    public String getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(String tax_amount) {
        this.tax_amount = tax_amount;
    }

    public String getShipping_rate() {
        return shipping_rate;
    }

    public void setShipping_rate(String shipping_rate) {
        this.shipping_rate = shipping_rate;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getSub_total_amount() {
        return sub_total_amount;
    }

    public void setSub_total_amount(String sub_total_amount) {
        this.sub_total_amount = sub_total_amount;
    }

    /**
     * Amounts are held as strings, so callers must format or parse them; no arithmetic happens in
     * this class.
     */
    String tax_amount;
    String shipping_rate;
    String total_amount;
    String sub_total_amount;

    AppliedGiftCardModel appliedGiftCards;

    DiscountAllocationModel shippingDiscountAllocations;

    boolean taxesIncluded;

    MoneyModel subtotalPriceV2;

    boolean isDiscount;

    String orderStatusUrl;
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    MoneyModel totalPriceV2;

    MoneyModel totalTaxV2;
    String note;
    MoneyModel paymentDue;
    Date completedAt;
    boolean requireShipping;

    AvailableShippingRatesModel availableShippingRates;

    boolean taxExempt;

    OrderModel order;

    CheckoutBuyerIdentityModel buyerIdentity;
    DiscountApplicationModel discountApplications;

    AttributeModel customAttributes;

    Date updatedAt;
    Date createdAt;

    boolean ready;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    String webUrl;

    MoneyModel lineItemsSubtotalPrice;
    String currencyCode;
    AddressModel shippingAddress;
    ShippingRateModel shippingLine;
    CheckoutLineModel lineItems;
    String email;



    /**
     * webUrl comes second, ahead of the four amounts. All six parameters are Strings, so passing
     * two of them in swapped order still compiles and silently fills the wrong fields.
     */
    public CheckoutModel(String id, String webUrl, String tax_amount, String shipping_rate,
                         String total_amount, String sub_total_amount) {
        this.id = id;
        this.webUrl = webUrl;
        this.tax_amount = tax_amount;
        this.shipping_rate = shipping_rate;
        this.total_amount = total_amount;
        this.sub_total_amount = sub_total_amount;

    }
}
