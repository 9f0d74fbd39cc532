/*
 * Holds only a country code, in a field whose name starts uppercase.
 */
package com.belsatra.ecommerce.models;

public class CheckoutBuyerIdentityModel {

    String CountryCode;
}
