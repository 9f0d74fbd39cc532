/*
 * Has setters only and no getters: a caller fills the values one by one, and the object then
 * travels as a whole through Java serialization. All twelve fields are private, and none is set by
 * a constructor, so any value not passed stays null.
 */
package com.belsatra.ecommerce.models;

import com.belsatra.ecommerce.db.dbModel.BuyProductModel;

import java.io.Serializable;
import java.util.List;

/**
 * The buy-now counterpart of MyCartResponse_b (intent extra BECO.MY_CART): the same customer and
 * delivery values, the buy-now marker and the buy-now lines. Optional values that were not passed
 * stay null.
 */
public class BuyCartResponse_b implements Serializable {
    private String accessToken;
    private String name;
    private String country;
    private String province;
    private String buyFragment;
    private String storedAddress;
    private String pickupStore;
    private String myLocation;
    private String UPI_Shopping;
    private String wallet_cash_used;
    /**
     * The amounts travel as one text value, not as numbers.
     */
    private String buyCartResponseAmounts;
    /**
     * Serializing this object also serializes each BuyProductModel in the list.
     */
    private List<BuyProductModel> buyProduct;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setBuyFragment(String buyFragment) {
        this.buyFragment = buyFragment;
    }

    public void setStoredAddress(String storedAddress) {
        this.storedAddress = storedAddress;
    }

    public void setPickupStore(String pickupStore) {
        this.pickupStore = pickupStore;
    }

    public void setMyLocation(String myLocation) {
        this.myLocation = myLocation;
    }

    public void setUPI_Shopping(String UPI_Shopping) {
        this.UPI_Shopping = UPI_Shopping;
    }

    public void setWallet_cash_used(String wallet_cash_used) {
        this.wallet_cash_used = wallet_cash_used;
    }

    public void setBuyCartResponseAmounts(String buyCartResponseAmounts) {
        this.buyCartResponseAmounts = buyCartResponseAmounts;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setBuyProduct(List<BuyProductModel> buyProduct) {
        this.buyProduct = buyProduct;
    }
}
