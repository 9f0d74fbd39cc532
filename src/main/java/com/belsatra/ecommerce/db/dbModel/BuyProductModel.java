/*
 * Serializable record of one product chosen for purchase, holding its price, discount, total,
 * quantity, availability, display text and chosen options, each reached through a getter and
 * setter pair. Nothing here computes or checks a value. totalPrice, price and discount are stored
 * separately, so the code that fills the object must keep any relation between them. Serializing
 * the record carries the option list with it, which works only if every list element is
 * serializable too.
 */
package com.belsatra.ecommerce.db.dbModel;

import com.belsatra.ecommerce.models.SelectedOptionModel;

import java.io.Serializable;
import java.util.List;

public class BuyProductModel implements Serializable {

    /**
     * The field keeps its is prefix, but the accessors are isAvailable and setAvailable, so
     * bean-style mappers see a property named available.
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
     * Starts as null rather than an empty list, so readers must null-check getSelectedOptions
     * before iterating if no setter has run.
     */
    List<SelectedOptionModel> selectedOptions = null;

    public BuyProductModel() {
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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
     * Stores the caller's list object itself, so later changes to that list show through this
     * model.
     */
    public void setSelectedOptions(List<SelectedOptionModel> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }
}
