/*
 * Stores a lighter variant record (id, image, selected options and availability) with accessors
 * and no derived logic.
 */
package com.belsatra.ecommerce.models;

import java.util.List;

public class ProductVariantoptionModel {
    String id, imageUrl;
    List<SelectedOptionModel> selectedOptions;
    boolean isAvailableForSale;
    ImageModel image;

    /**
     * Leaves every field null and availability false, for callers that fill the object through
     * setters.
     */
    public ProductVariantoptionModel() {
    }

    /**
     * image is not a parameter here, so it stays null until setImage. imageUrl stays a separate
     * string and is not turned into an ImageModel.
     */
    public ProductVariantoptionModel(String id, String imageUrl, List<SelectedOptionModel> selectedOptions, boolean isAvailableForSale) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.selectedOptions = selectedOptions;
        this.isAvailableForSale = isAvailableForSale;
    }

    public String getId() {
        return id;
    }

    public ImageModel getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<SelectedOptionModel> getSelectedOptions() {
        return selectedOptions;
    }

    public boolean isAvailableForSale() {
        return isAvailableForSale;
    }

    public void setAvailableForSale(boolean availableForSale) {
        isAvailableForSale = availableForSale;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(ImageModel image) {
        this.image = image;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSelectedOptions(List<SelectedOptionModel> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }
}
