package com.belsatra.ecommerce.models;

import java.io.Serializable;
import java.util.List;

/**
 * One option a product offers, such as "Size" with the values "S", "M" and "L". The values list is
 * kept by reference.
 */
public class ProductOptionModel implements Serializable {
    String id;
    String name;
    List<String> values;

    public ProductOptionModel(String id, String name, List<String> values) {
        this.id = id;
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }
}
