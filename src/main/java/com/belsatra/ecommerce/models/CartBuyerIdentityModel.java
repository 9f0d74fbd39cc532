/*
 * Groups a buyer's country code, email, phone and customer record as fields.
 */
package com.belsatra.ecommerce.models;

public class CartBuyerIdentityModel {

    String countryCode;

    String email;
    String phone;
    CustomerModel customer;
}
