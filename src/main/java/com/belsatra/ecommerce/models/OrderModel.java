/*
 * Serializable order record that mixes string amounts and statuses, which have getters and
 * setters, with many package-private MoneyModel, date and nested fields that have no accessors.
 * The single constructor takes fifteen arguments and fills the locale, customer URL, order number,
 * shipping address, status URL, five string amounts, the product list, both statuses, and the
 * paging flag and cursor. processedAt, id, name, email, phone, currencyCode and every MoneyModel
 * field are not set by it. They stay null unless code in this package assigns them.
 */
package com.belsatra.ecommerce.models;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class OrderModel implements Serializable {

    Date processedAt;
    String customerLocale, customerUrl;
    int orderNumber;

    /**
     * The list passed to the constructor or setter is kept by reference, so later edits to it show
     * through getOrderProduct.
     */
    List<OrderProduct> orderProduct;

    AddressModel shippingAddress;
    /**
     * Eight amount, URL and status values are held as strings on one line; this class never parses
     * or adds them.
     */
    String statusUrl, totalPrice, subtotalPrice, totalRefundPrice, totalShippingCharge, totalTax, fulfillmentStatus, financialStatus;

    String id;

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    MetafieldModel metafield;
    MoneyModel totalRefundedV2;
    DiscountAllocationModel shippingDiscountAllocations;
    MoneyModel currentTotalDuties;
    MoneyModel currentTotalPrice;
    MoneyModel currentTotalTax;
    MoneyModel originalTotalDuties;
    MoneyModel subtotalPriceV2;
    MoneyModel currentSubtotalPrice;
    Date canceledAt;
    String cancelReason;
    Boolean edited;
    /**
     * The constructor sets hasnext and cursor, but this class gives them no accessors. hasnext is
     * boxed and can therefore be null.
     */
    Boolean hasnext;
    String cursor;
    /**
     * A single line item object, separate from the orderProduct list; nothing here keeps the two
     * consistent.
     */
    OrderLineItemModel lineItems;

    DiscountApplicationModel discountApplications;

    MoneyModel originalTotalPrice;

    MoneyModel totalShippingPriceV2;
    MoneyModel totalPriceV2;
    MoneyModel totalTaxV2;

    String email;
    String phone;

    String currencyCode;

    /**
     * Holds one fulfillment object, not a list.
     */
    FulfillmentModel successfulFulfillments;

    String name;

    public AddressModel getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(AddressModel shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getSubtotalPrice() {
        return subtotalPrice;
    }

    public void setSubtotalPrice(String subtotalPrice) {
        this.subtotalPrice = subtotalPrice;
    }


    /**
     * Argument order differs from field order. financialStatus comes before fulfillmentStatus, and
     * the product list sits between totalTax and the two statuses. Most parameters are Strings, so
     * swapping two of them still compiles and quietly fills the wrong fields; match the positions
     * carefully.
     */
    public OrderModel(String customerLocale, String customerUrl, int orderNumber, AddressModel shippingAddress, String statusUrl, String totalPrice, String subtotalPrice, String totalRefundPrice, String totalShippingCharge, String totalTax, List<OrderProduct> orderProduct, String financialStatus, String fulfillmentStatus, Boolean hasnext, String cursor) {
        this.customerLocale = customerLocale;
        this.customerUrl = customerUrl;
        this.orderNumber = orderNumber;
        this.shippingAddress = shippingAddress;
        this.statusUrl = statusUrl;
        this.totalPrice = totalPrice;
        this.subtotalPrice = subtotalPrice;
        this.totalRefundPrice = totalRefundPrice;
        this.totalShippingCharge = totalShippingCharge;
        this.totalTax = totalTax;
        this.orderProduct = orderProduct;
        this.financialStatus = financialStatus;
        this.fulfillmentStatus = fulfillmentStatus;
        this.hasnext = hasnext;
        this.cursor = cursor;

    }

    public String getCustomerLocale() {
        return customerLocale;
    }

    public void setCustomerLocale(String customerLocale) {
        this.customerLocale = customerLocale;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public String getStatusUrl() {
        return statusUrl;
    }

    public void setStatusUrl(String statusUrl) {
        this.statusUrl = statusUrl;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalRefundPrice() {
        return totalRefundPrice;
    }

    public void setTotalRefundPrice(String totalRefundPrice) {
        this.totalRefundPrice = totalRefundPrice;
    }

    public String getTotalShippingCharge() {
        return totalShippingCharge;
    }

    public void setTotalShippingCharge(String totalShippingCharge) {
        this.totalShippingCharge = totalShippingCharge;
    }

    public String getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(String totalTax) {
        this.totalTax = totalTax;
    }

    public List<OrderProduct> getOrderProduct() {
        return orderProduct;
    }

    public void setOrderProduct(List<OrderProduct> orderProduct) {
        this.orderProduct = orderProduct;
    }

    public String getFulfillmentStatus() {
        return fulfillmentStatus;
    }

    public void setFulfillmentStatus(String fulfillmentStatus) {
        this.fulfillmentStatus = fulfillmentStatus;
    }

    public String getFinancialStatus() {
        return financialStatus;
    }

    public void setFinancialStatus(String financialStatus) {
        this.financialStatus = financialStatus;
    }


}
