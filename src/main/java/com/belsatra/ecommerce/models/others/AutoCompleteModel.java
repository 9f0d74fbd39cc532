/*
 * Value holder filled once by its constructor. It has no setters, and its getters return the
 * fields as given.
 */
package com.belsatra.ecommerce.models.others;

/**
 * One search suggestion: a product's title, id, type, image URL and description.
 */
public class AutoCompleteModel {
    String title;
    String id;
    /**
     * Has no getter, so only code in this package can read it, through the field itself.
     */
    String productType;
    String image;
    String description;

    public AutoCompleteModel(String title, String id, String productType, String image, String description) {
        this.title = title;
        this.id = id;
        this.productType = productType;
        this.image = image;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
