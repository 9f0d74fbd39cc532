package com.belsatra.ecommerce.models;

import java.io.Serializable;

/**
 * One chosen option of a variant, such as name "Size" with value "M". Lists of these are kept as
 * JSON text in the options column of the cart, buy and wishlist tables (TypeConvertersList), so
 * the field names are the JSON keys.
 */
public class SelectedOptionModel implements Serializable {
    String name;
    String value;

    public SelectedOptionModel() {
    }

    public SelectedOptionModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
