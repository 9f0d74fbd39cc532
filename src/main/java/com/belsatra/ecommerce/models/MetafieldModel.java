/*
 * Metafield record with timestamps, identifying strings and a value. One constructor sets only the
 * value; the other sets all eight fields.
 */
package com.belsatra.ecommerce.models;

import java.util.Date;

public class MetafieldModel {

    Date createdAt;
    String description;
    String id;
    String key;
    String namespace;
    String type;
    Date updatedAt;
    String value;

    /**
     * Every field except value stays null.
     */
    public MetafieldModel(String value) {
        this.value = value;
    }

    public MetafieldModel(Date createdAt, String description, String id, String key, String namespace, String type, Date updatedAt, String value) {
        this.createdAt = createdAt;
        this.description = description;
        this.id = id;
        this.key = key;
        this.namespace = namespace;
        this.type = type;
        this.updatedAt = updatedAt;
        this.value = value;
    }
}
