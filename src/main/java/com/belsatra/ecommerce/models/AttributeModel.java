/*
 * Key and value string pair with package-private fields and no accessors.
 */
package com.belsatra.ecommerce.models;

public class AttributeModel {

    String key;

    String value;
}
