/*
 * Serializable snapshot of one ordered product. It holds the title, image, quantity, product and
 * variant ids and price as strings, plus the chosen options and an availability flag, each with a
 * getter and setter. The values arrive through the constructor and can be changed afterwards with
 * the setters; nothing is derived or checked.
 */
package com.belsatra.ecommerce.models;

import java.io.Serializable;
import java.util.List;

public class OrderProduct implements Serializable {
    /**
     * qty and price are strings, so callers must parse them before doing any arithmetic.
     */
    String progImg, prodTitle, qty, pid, vid, price;

    List<SelectedOptionModel> selectedOptions;
    boolean isavailable;

    /**
     * The title comes before the image here, the reverse of the field declaration order. Both are
     * Strings, so a swapped call compiles and silently mixes the two up.
     */
    public OrderProduct(String prodTitle,String progImg,  List<SelectedOptionModel> selectedOptions, String qty, String pid, String vid, String price, boolean isavailable) {
        this.prodTitle = prodTitle;
        this.progImg = progImg;
        this.selectedOptions = selectedOptions;
        this.qty = qty;
        this.pid = pid;
        this.vid = vid;
        this.price = price;
        this.isavailable = isavailable;
    }


    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProdTitle() {
        return prodTitle;
    }

    public void setProdTitle(String prodTitle) {
        this.prodTitle = prodTitle;
    }

    public String getProgImg() {
        return progImg;
    }

    public void setProgImg(String progImg) {
        this.progImg = progImg;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public List<SelectedOptionModel> getSelectedOptions() {
        return selectedOptions;
    }

    /**
     * Keeps the caller's list by reference, not as a copy.
     */
    public void setSelectedOptions(List<SelectedOptionModel> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * The accessor name doubles the is prefix because the field itself is called isavailable.
     */
    public boolean isIsavailable() {
        return isavailable;
    }

    public void setIsavailable(boolean isavailable) {
        this.isavailable = isavailable;
    }
}
