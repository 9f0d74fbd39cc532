/*
 * Groups the measured type, quantity and reference units and values as package-visible fields.
 */
package com.belsatra.ecommerce.models;

public class UnitPriceMeasurementModel {
    String measuredType, quantityUnit, referenceUnit;
    float quantityValue;
    int referenceValue;
}
