/*
 * Holds a ready flag and one shipping rate object, with no accessors.
 */
package com.belsatra.ecommerce.models;

public class AvailableShippingRatesModel {

    boolean ready;

    ShippingRateModel shippingRates;

}
