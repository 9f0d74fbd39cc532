/*
 * Holds one catalog product as a plain data holder: constructors of different widths fill
 * different subsets of the fields, and getters and setters read or replace them one at a time.
 * Nothing is computed or validated, and lists are stored by reference, so a caller that later
 * mutates a list it passed in also changes the product. Fields that the chosen constructor doesn't
 * take keep Java defaults (null, false or 0) until a setter runs, so readers must treat those
 * values as possibly unset.
 */
package com.belsatra.ecommerce.models;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

public class ProductModel implements Serializable {
    CollectionModel collections;
    /**
     * Filled only by the 18-argument constructor or setCompareAtPriceRange; null otherwise.
     */
    ProductPriceRangeModel compareAtPriceRange;
    DateTime createdAt;
    /**
     * A single MetafieldModel, filled only by the 18-argument constructor or setMetadata. It is
     * separate from the metafield string list, and setting one leaves the other untouched.
     */
    MetafieldModel metadata;
    /**
     * Set by the 18-, nine- and ten-argument boolean-first constructors and the seven-argument one
     * taking a price range; null after the others.
     */
    ProductPriceRangeModel priceRange;
    /**
     * metalocation is stored only by the two constructors that take it, or by setMetalocation.
     * Nothing here checks id for null or empty.
     */
    String descriptionHtml, productType, vendor, handle, onlineStoreUrl, title, metalocation, description, id;
    List<ProductOptionModel> option;
    DateTime publishedAt, updatedAt;
    List<ProductVariantModel> variantBySelectedOptions;
    /**
     * metafield is filled only by the eleven-argument constructor or setMetafield.
     */
    List<String> metafield, image, tags;
    /**
     * Both are primitives: isAvailableForSale is false after the ten- and eleven-argument
     * constructors, which don't take it. No constructor sets isFavorite, so every new instance
     * starts with false until setFavorite runs.
     */
    boolean  isAvailableForSale, isFavorite;
    /**
     * Set only through setSeo.
     */
    SEOModel seo;
    /**
     * No constructor takes this, so 0 can mean either no stock or never set.
     */
    int totalInventory;
    /**
     * Boxed, so it stays null until setRequiresSellingPlan and differs from false; unboxing it
     * while null throws NullPointerException.
     */
    Boolean requiresSellingPlan;

    /**
     * Takes listing fields plus options and variants. Availability stays false, and price ranges,
     * dates, handle and tags stay null, so isAvailableForSale() reports false even for a sellable
     * product unless setAvailableForSale is called.
     */
    public ProductModel(String description, String descriptionHtml, List<String> image, String id, String onlineStoreUrl, List<ProductOptionModel> option, String productType, String title, List<ProductVariantModel> variantBySelectedOptions, String vendor) {
        this.description = description;
        this.descriptionHtml = descriptionHtml;
        this.image = image;
        this.id = id;
        this.onlineStoreUrl = onlineStoreUrl;
        this.option = option;
        this.productType = productType;
        this.title = title;
        this.variantBySelectedOptions = variantBySelectedOptions;
        this.vendor = vendor;
    }

    /**
     * Same assignments as the ten-argument form plus the metafield string list; metadata stays
     * null.
     */
    public ProductModel(String description, String descriptionHtml, List<String> image, String id, String onlineStoreUrl, List<ProductOptionModel> option, String productType, String title, List<ProductVariantModel> variantBySelectedOptions, String vendor, List<String> metafield) {
        this.description = description;
        this.descriptionHtml = descriptionHtml;
        this.image = image;
        this.id = id;
        this.onlineStoreUrl = onlineStoreUrl;
        this.option = option;
        this.productType = productType;
        this.title = title;
        this.variantBySelectedOptions = variantBySelectedOptions;
        this.vendor = vendor;
        this.metafield = metafield;
    }

    /**
     * The only constructor that fills handle, tags, the three timestamps, metadata and
     * compareAtPriceRange. The variant list is not a parameter and stays null.
     */
    public ProductModel(boolean isAvailableForSale, ProductPriceRangeModel compareAtPriceRange, DateTime createdAt, String description, String descriptionHtml, List<String> image, String handle, String id, MetafieldModel metadata, String onlineStoreUrl, List<ProductOptionModel> option, ProductPriceRangeModel priceRange, String productType, DateTime publishedAt, List<String> tags, String title, DateTime updatedAt, String vendor) {
        this.isAvailableForSale = isAvailableForSale;
        this.compareAtPriceRange = compareAtPriceRange;
        this.createdAt = createdAt;
        this.description = description;
        this.descriptionHtml = descriptionHtml;
        this.image = image;
        this.handle = handle;
        this.id = id;
        this.metadata = metadata;
        this.onlineStoreUrl = onlineStoreUrl;
        this.option = option;
        this.priceRange = priceRange;
        this.productType = productType;
        this.publishedAt = publishedAt;
        this.tags = tags;
        this.title = title;
        this.updatedAt = updatedAt;
        this.vendor = vendor;
    }

    /**
     * Fills availability, both descriptions, images, id, type, title, price range and variants;
     * vendor, onlineStoreUrl, handle and tags stay null.
     */
    public ProductModel(boolean isAvailableForSale, String description, String descriptionHtml, List<String> image, String id, String productType, String title, ProductPriceRangeModel priceRange, List<ProductVariantModel> variantBySelectedOptions) {
        this.isAvailableForSale = isAvailableForSale;
        this.description = description;
        this.descriptionHtml = descriptionHtml;
        this.image = image;
        this.id = id;
        this.option = option;
        this.productType = productType;
        this.title = title;
        this.priceRange = priceRange;
        this.variantBySelectedOptions = variantBySelectedOptions;
    }

    /**
     * As the nine-argument form, with metalocation stored as well.
     */
    public ProductModel(boolean isAvailableForSale, String description, String descriptionHtml, List<String> image, String id, String productType, String title, ProductPriceRangeModel priceRange, List<ProductVariantModel> variantBySelectedOptions, String metalocation) {
        this.isAvailableForSale = isAvailableForSale;
        this.description = description;
        this.descriptionHtml = descriptionHtml;
        this.image = image;
        this.id = id;
        this.option = option;
        this.productType = productType;
        this.title = title;
        this.priceRange = priceRange;
        this.variantBySelectedOptions = variantBySelectedOptions;
        this.metalocation = metalocation;
    }

    /**
     * Narrowest form; descriptionHtml, vendor and priceRange stay null.
     */
    public ProductModel(boolean isAvailableForSale, String description, List<String> image, String id, String productType, String title) {
        this.isAvailableForSale = isAvailableForSale;
        this.description = description;
        this.image = image;
        this.id = id;
        this.option = option;
        this.productType = productType;
        this.title = title;
    }

    /**
     * This and the metalocation constructor both take seven arguments that differ only in the last
     * type, so new ProductModel(true, d, imgs, id, type, title, null) fails to compile as
     * ambiguous. Cast the null to ProductPriceRangeModel or String to pick one.
     */
    public ProductModel(boolean isAvailableForSale, String description, List<String> image, String id, String productType, String title, ProductPriceRangeModel priceRange) {
        this.isAvailableForSale = isAvailableForSale;
        this.description = description;
        this.image = image;
        this.id = id;
        this.option = option;
        this.productType = productType;
        this.title = title;
        this.priceRange = priceRange;
    }

    /**
     * Six-argument form plus metalocation; priceRange stays null.
     */
    public ProductModel(boolean isAvailableForSale, String description, List<String> image, String id, String productType, String title, String metalocation) {
        this.isAvailableForSale = isAvailableForSale;
        this.description = description;
        this.image = image;
        this.id = id;
        this.option = option;
        this.productType = productType;
        this.title = title;
        this.metalocation = metalocation;
    }

    public ProductPriceRangeModel getCompareAtPriceRange() {
        return compareAtPriceRange;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public String getHandle() {
        return handle;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * product.
     */
    public List<String> getImage() {
        return image;
    }

    public MetafieldModel getMetadata() {
        return metadata;
    }

    public List<String> getMetafield() {
        return metafield;
    }

    public String getMetalocation() {
        return metalocation;
    }

    public String getOnlineStoreUrl() {
        return onlineStoreUrl;
    }

    public List<ProductOptionModel> getOption() {
        return option;
    }

    public ProductPriceRangeModel getPriceRange() {
        return priceRange;
    }

    public String getProductType() {
        return productType;
    }

    public DateTime getPublishedAt() {
        return publishedAt;
    }

    public Boolean getRequiresSellingPlan() {
        return requiresSellingPlan;
    }

    public SEOModel getSeo() {
        return seo;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalInventory() {
        return totalInventory;
    }

    public DateTime getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Null for instances built by constructors that don't take variants, such as the 18-argument
     * one.
     */
    public List<ProductVariantModel> getVariantBySelectedOptions() {
        return variantBySelectedOptions;
    }

    public String getVendor() {
        return vendor;
    }

    public boolean isAvailableForSale() {
        return isAvailableForSale;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setAvailableForSale(boolean availableForSale) {
        isAvailableForSale = availableForSale;
    }

    public void setCompareAtPriceRange(ProductPriceRangeModel compareAtPriceRange) {
        this.compareAtPriceRange = compareAtPriceRange;
    }

    public void setCreatedAt(DateTime createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setMetadata(MetafieldModel metadata) {
        this.metadata = metadata;
    }

    public void setMetafield(List<String> metafield) {
        this.metafield = metafield;
    }

    public void setMetalocation(String metalocation) {
        this.metalocation = metalocation;
    }

    public void setOnlineStoreUrl(String onlineStoreUrl) {
        this.onlineStoreUrl = onlineStoreUrl;
    }

    public void setOption(List<ProductOptionModel> option) {
        this.option = option;
    }

    public void setPriceRange(ProductPriceRangeModel priceRange) {
        this.priceRange = priceRange;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPublishedAt(DateTime publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setRequiresSellingPlan(Boolean requiresSellingPlan) {
        this.requiresSellingPlan = requiresSellingPlan;
    }

    public void setSeo(SEOModel seo) {
        this.seo = seo;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalInventory(int totalInventory) {
        this.totalInventory = totalInventory;
    }

    public void setUpdatedAt(DateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVariantBySelectedOptions(List<ProductVariantModel> variantBySelectedOptions) {
        this.variantBySelectedOptions = variantBySelectedOptions;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
