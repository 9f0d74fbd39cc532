/*
 * Holds one purchasable variant of a product: its identity, selected option values, prices, stock
 * and weight, filled by one of five constructors and read or changed through accessors. Each
 * constructor fills a different subset, and fields it does not take stay null, false or 0, so a 0
 * quantity or a false flag may mean the value was not supplied. The product field can point to a
 * ProductModel whose variant list holds this same variant, so code that follows product and then
 * its variants can come back to the starting object. No field is validated or derived from
 * another.
 */
package com.belsatra.ecommerce.models;

import app.graphql.Storefront;

import java.util.List;

public class ProductVariantModel {
    String id, barcode, imageUrl, metalocation, sku, title, weightUnit;
    List<SelectedOptionModel> selectedOptions;
    /**
     * Weight is only meaningful with weightUnit. A value such as 1.5 is stored as given, with no
     * conversion.
     */
    float weight;
    /**
     * The two flags are independent. Only the 18-argument constructor or setCurrentlyNotInStock
     * sets currentlyNotInStock, so it is false after every other constructor, whatever the stock.
     */
    boolean isAvailableForSale, currentlyNotInStock;
    /**
     * These prices use the Storefront MoneyV2 type, while unitPrice uses MoneyModel. Code that
     * compares or combines them must convert between the two types.
     */
    Storefront.MoneyV2 compareAtPrice, price;
    /**
     * image and imageUrl are separate fields. The 18-argument constructor fills image, the
     * ten-argument one fills imageUrl, and neither is copied to the other.
     */
    ImageModel image;
    /**
     * Taken only by the 18- and ten-argument constructors; other instances report 0.
     */
    int quantityAvailable;
    MetafieldModel metadata;
    MoneyModel unitPrice;
    UnitPriceMeasurementModel unitPriceMeasurement;
    /**
     * Boxed, so it is null when not supplied, and unboxing it without a check throws.
     */
    Boolean requiresShipping;
    /**
     * Set only by the 18-argument constructor or setProduct.
     */
    ProductModel product;

    /**
     * Fills availability, id, both MoneyV2 prices, selected options, title and weight with its
     * unit. Barcode, sku, image, metadata, product and the unit-price fields stay null, and
     * quantityAvailable stays 0.
     */
    public ProductVariantModel(boolean isAvailableForSale, String id, Storefront.MoneyV2 compareAtPrice, Storefront.MoneyV2 price, List<SelectedOptionModel> selectedOptions, String title, float weight, String weightUnit) {
        this.isAvailableForSale = isAvailableForSale;
        this.compareAtPrice = compareAtPrice;
        this.id = id;
        this.imageUrl = imageUrl;
        this.price = price;
        this.selectedOptions = selectedOptions;
        this.title = title;
        this.weight = weight;
        this.weightUnit = weightUnit;
    }

    /**
     * Eight-argument form plus metalocation.
     */
    public ProductVariantModel(boolean isAvailableForSale, String id, Storefront.MoneyV2 compareAtPrice, Storefront.MoneyV2 price, List<SelectedOptionModel> selectedOptions, String title, float weight, String weightUnit, String metalocation) {
        this.isAvailableForSale = isAvailableForSale;
        this.compareAtPrice = compareAtPrice;
        this.id = id;
        this.imageUrl = imageUrl;
        this.price = price;
        this.selectedOptions = selectedOptions;
        this.title = title;
        this.weight = weight;
        this.weightUnit = weightUnit;
        this.metalocation = metalocation;
    }

    /**
     * Minimal form. compareAtPrice and selectedOptions stay null and weight stays 0.0.
     */
    public ProductVariantModel(boolean isAvailableForSale, String id, Storefront.MoneyV2 price, String title) {
        this.isAvailableForSale = isAvailableForSale;
        this.id = id;
        this.price = price;
        this.title = title;
    }

    /**
     * The only constructor that sets barcode, sku, the stock flag, image, metadata, product, the
     * shipping flag and the unit-price data. It does not set imageUrl or metalocation.
     */
    public ProductVariantModel(boolean isAvailableForSale, String barcode, Storefront.MoneyV2 compareAtPrice, boolean currentlyNotInStock, String id, ImageModel image, MetafieldModel metadata, Storefront.MoneyV2 price, ProductModel product, int quantityAvailable, Boolean requiresShipping, List<SelectedOptionModel> selectedOptions, String sku, String title, MoneyModel unitPrice, UnitPriceMeasurementModel unitPriceMeasurement, float weight, String weightUnit) {
        this.isAvailableForSale = isAvailableForSale;
        this.barcode = barcode;
        this.compareAtPrice = compareAtPrice;
        this.currentlyNotInStock = currentlyNotInStock;
        this.id = id;
        this.image = image;
        this.metadata = metadata;
        this.price = price;
        this.product = product;
        this.quantityAvailable = quantityAvailable;
        this.requiresShipping = requiresShipping;
        this.selectedOptions = selectedOptions;
        this.sku = sku;
        this.title = title;
        this.unitPrice = unitPrice;
        this.unitPriceMeasurement = unitPriceMeasurement;
        this.weight = weight;
        this.weightUnit = weightUnit;
    }

    /**
     * imageUrl comes third, before compareAtPrice, unlike the eight-argument form. Calls copied
     * from that constructor must be reordered and given quantityAvailable before weight.
     */
    public ProductVariantModel(boolean isAvailableForSale, String id, String imageUrl, Storefront.MoneyV2 compareAtPrice, Storefront.MoneyV2 price, List<SelectedOptionModel> selectedOptions, String title, int quantityAvailable, float weight, String weightUnit) {
        this.isAvailableForSale = isAvailableForSale;
        this.compareAtPrice = compareAtPrice;
        this.id = id;
        this.imageUrl = imageUrl;
        this.price = price;
        this.selectedOptions = selectedOptions;
        this.title = title;
        this.quantityAvailable = quantityAvailable;
        this.weight = weight;
        this.weightUnit = weightUnit;
    }

    public String getBarcode() {
        return barcode;
    }

    public Storefront.MoneyV2 getCompareAtPrice() {
        return compareAtPrice;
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

    public MetafieldModel getMetadata() {
        return metadata;
    }

    public String getMetalocation() {
        return metalocation;
    }

    public Storefront.MoneyV2 getPrice() {
        return price;
    }

    public ProductModel getProduct() {
        return product;
    }

    public int getQuantityAvailable() {
        return quantityAvailable;
    }

    public Boolean getRequiresShipping() {
        return requiresShipping;
    }

    /**
     * Returns the stored list, not a copy; null after the four-argument constructor.
     */
    public List<SelectedOptionModel> getSelectedOptions() {
        return selectedOptions;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public MoneyModel getUnitPrice() {
        return unitPrice;
    }

    public UnitPriceMeasurementModel getUnitPriceMeasurement() {
        return unitPriceMeasurement;
    }

    public float getWeight() {
        return weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public boolean isAvailableForSale() {
        return isAvailableForSale;
    }

    public boolean isCurrentlyNotInStock() {
        return currentlyNotInStock;
    }

    public void setAvailableForSale(boolean availableForSale) {
        isAvailableForSale = availableForSale;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCompareAtPrice(Storefront.MoneyV2 compareAtPrice) {
        this.compareAtPrice = compareAtPrice;
    }

    public void setCurrentlyNotInStock(boolean currentlyNotInStock) {
        this.currentlyNotInStock = currentlyNotInStock;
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

    public void setMetadata(MetafieldModel metadata) {
        this.metadata = metadata;
    }

    public void setMetalocation(String metalocation) {
        this.metalocation = metalocation;
    }

    public void setPrice(Storefront.MoneyV2 price) {
        this.price = price;
    }

    public void setProduct(ProductModel product) {
        this.product = product;
    }

    public void setQuantityAvailable(int quantityAvailable) {
        this.quantityAvailable = quantityAvailable;
    }

    public void setRequiresShipping(Boolean requiresShipping) {
        this.requiresShipping = requiresShipping;
    }

    public void setSelectedOptions(List<SelectedOptionModel> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitPrice(MoneyModel unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUnitPriceMeasurement(UnitPriceMeasurementModel unitPriceMeasurement) {
        this.unitPriceMeasurement = unitPriceMeasurement;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
}
