/*
 * Serializable record of one product in a cart, holding price, discount, total, quantity,
 * availability, display text and chosen options behind getter and setter pairs. It has the same
 * fields and accessors as the purchase record beside it and does no computation or validation of
 * its own. price, totalPrice and discount are independent fields, so any rule linking them lives
 * in the code that sets them. Serialization carries the option list along, so its element type
 * must be serializable as well.
 */
package com.belsatra.ecommerce.db.dbModel;

import com.belsatra.ecommerce.models.SelectedOptionModel;

import java.io.Serializable;
import java.util.List;

public class CartProductModel implements Serializable {


    /**
     * Accessors are isAvailable and setAvailable, so bean conventions expose this field as the
     * property available, not isAvailable.
     */
    boolean isAvailable;
    double totalPrice;
    double discount,price;
    String prodId;
    String imageUrl,title,descreption;

    int quantity;

    String itemId;

    int id;

    /**
     * Null until setSelectedOptions is called, not an empty list, so iterating getSelectedOptions
     * needs a null check first.
     */
    List<SelectedOptionModel> selectedOptions = null;

    public CartProductModel() {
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


    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<SelectedOptionModel> getSelectedOptions() {
        return selectedOptions;
    }

    /**
     * Keeps a reference to the passed list, not a copy, so edits the caller makes afterwards are
     * visible here.
     */
    public void setSelectedOptions(List<SelectedOptionModel> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }


}
