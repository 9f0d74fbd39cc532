/*
 * Plain row holder with a no-argument constructor plus a getter and setter for every field, so a
 * DAO can create an empty object and fill it column by column. Because it is Serializable, it can
 * be written out whole, including its list of SelectedOptionModel, which is Serializable too.
 */
package com.belsatra.ecommerce.db.dbModel;

import com.belsatra.ecommerce.models.SelectedOptionModel;

import java.io.Serializable;
import java.util.List;

/**
 * A row of the wishlist table: the fields of CartProductModel without quantity and totalPrice.
 */
public class WishlistModel implements Serializable {

    /**
     * Accessors expose this as property "available", not "isAvailable".
     */
    boolean isAvailable;
    /**
     * Both fields are primitive doubles, so a fresh object reads 0.0 for each.
     */
    double discount,price;
    String prodId;
    String imageUrl,title,descreption;

    String itemId;

    /**
     * Primitive, so the id is 0 until setId is called.
     */
    int id;

    /**
     * Null until setSelectedOptions is called, so readers of the getter must handle null.
     */
    List<SelectedOptionModel> selectedOptions = null;

    /**
     * Needed so a row can be built before the setters run.
     */
    public WishlistModel() {
    }

    public String getDescreption() {
        return descreption;
    }

    public void setDescreption(String descreption) {
        this.descreption = descreption;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public List<SelectedOptionModel> getSelectedOptions() {
        return selectedOptions;
    }

    public void setSelectedOptions(List<SelectedOptionModel> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }
}
