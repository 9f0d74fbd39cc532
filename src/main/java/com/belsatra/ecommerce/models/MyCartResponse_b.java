package com.belsatra.ecommerce.models;

import com.belsatra.ecommerce.db.dbModel.CartProductModel;

import java.io.Serializable;
import java.util.List;

/**
 * What the address screen hands to checkout for a cart order (intent extra BECO.MY_CART): the
 * customer's token and name, the delivery region, the screen-flow markers it was given and the
 * cart lines. Optional values that were not passed stay null.
 */
public class MyCartResponse_b implements Serializable {
    private String accessToken;
    private String name;
    private String country;
    private String province;
    private String shoplineCartFragment;
    private String storedAddress;
    private String pickupStore;
    private String myLocation;
    private String UPI_Shopping;
    private String wallet_cash_used;
    private List<CartProductModel> productCartResponseList;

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

    public void setShoplineCartFragment(String shoplineCartFragment) {
        this.shoplineCartFragment = shoplineCartFragment;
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

    public void setProductCartResponseList(List<CartProductModel> productCartResponseList) {
        this.productCartResponseList = productCartResponseList;
    }
}
