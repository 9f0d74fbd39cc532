/*
 * Serializable collection record holding descriptive strings, a product list, a metafield, and
 * paging state made of a hasnext flag and a cursor. The four constructors differ only in which of
 * metalocation, hasnext and cursor they set, and any field a constructor skips stays null.
 * descriptionHtml, handle, updatedAt, metafield and onlineStoreUrl are set only through their
 * setters. Callers pick the constructor that matches the data they have, then fill the remaining
 * values with setters.
 */
package com.belsatra.ecommerce.models;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CollectionModel implements Serializable {

    /**
     * Eight String fields declared on one line. image holds a single string, not an ImageModel.
     */
    String description, id, image, title,metalocation,cursor,descriptionHtml,handle;
    Date updatedAt;
    MetafieldModel metafield;
    String onlineStoreUrl;

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public MetafieldModel getMetafield() {
        return metafield;
    }

    public void setMetafield(MetafieldModel metafield) {
        this.metafield = metafield;
    }

    public String getOnlineStoreUrl() {
        return onlineStoreUrl;
    }

    public void setOnlineStoreUrl(String onlineStoreUrl) {
        this.onlineStoreUrl = onlineStoreUrl;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getMetalocation() {
        return metalocation;
    }

    public void setMetalocation(String metalocation) {
        this.metalocation = metalocation;
    }

    public Boolean getHasnext() {
        return hasnext;
    }

    public void setHasnext(Boolean hasnext) {
        this.hasnext = hasnext;
    }

    /**
     * Boxed Boolean, so it stays null when the object is built with either constructor that lacks
     * hasnext. Unboxing it into a boolean then throws NullPointerException, so check for null
     * first.
     */
    Boolean hasnext;
    List<ProductModel> products;

    /**
     * Sets metalocation, but hasnext and cursor stay null.
     */
    public CollectionModel(String description, String id, String image, String title, List<ProductModel> products, String metalocation) {
        this.description = description;
        this.id = id;
        this.image = image;
        this.title = title;
        this.products = products;
        this.metalocation = metalocation;
    }
    /**
     * The narrowest form: metalocation, hasnext and cursor all stay null.
     */
    public CollectionModel(String description, String id, String image, String title, List<ProductModel> products) {
        this.description = description;
        this.id = id;
        this.image = image;
        this.title = title;
        this.products = products;
    }

    /**
     * Paging form that sets hasnext and cursor but leaves metalocation null.
     */
    public CollectionModel(String description, String id, String image, String title, List<ProductModel> products, Boolean hasnext, String cursor) {
        this.description = description;
        this.id = id;
        this.image = image;
        this.title = title;
        this.products = products;
        this.hasnext = hasnext;
        this.cursor = cursor;


    }

    /**
     * The widest constructor, setting all eight values that any constructor accepts. The five
     * setter-only fields still need their setters.
     */
    public CollectionModel(String description, String id, String image, String title, List<ProductModel> products, String metalocation, Boolean hasnext, String cursor) {
        this.description = description;
        this.id = id;
        this.image = image;
        this.title = title;
        this.products = products;
        this.metalocation = metalocation;
        this.hasnext = hasnext;
        this.cursor = cursor;


    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProductModel> getProducts() {
        return products;
    }

    /**
     * Stores the passed list itself rather than a copy, so later changes to it show through
     * getProducts.
     */
    public void setProducts(List<ProductModel> products) {
        this.products = products;
    }
}
