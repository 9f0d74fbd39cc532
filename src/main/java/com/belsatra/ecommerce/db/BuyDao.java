package com.belsatra.ecommerce.db;

import androidx.lifecycle.LiveData;

import com.belsatra.ecommerce.db.dbModel.BuyProductModel;

import java.util.List;

/**
 * The buy_product table, which holds the buy-now lines; the same operations as CartDao. Write
 * methods run synchronously; BuyRepository calls them from its background executor.
 */
public interface BuyDao {

    void insertBuyItem(BuyProductModel buyProductModel);

    void deleteBuyItem(BuyProductModel buyProductModel);

    void deleteAll();

    void updateQuantity(int id, int quantity);

    /**
     * Sets the row's line total (totalPrice); the unit price column is left as it is.
     */
    void updatePrice(int id, double price);

    LiveData<List<BuyProductModel>> getAllBuyItems();
}
