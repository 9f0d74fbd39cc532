package com.belsatra.ecommerce.db;

import androidx.lifecycle.LiveData;

import com.belsatra.ecommerce.db.dbModel.CartProductModel;

import java.util.List;

/**
 * The cart_product table. Write methods run synchronously; CartRepository calls them from its
 * background executor.
 */
public interface CartDao {

    void insertCartItem(CartProductModel cartProductModel);

    void deleteCartItem(CartProductModel cartProductModel);

    void deleteAll();

    /**
     * Sets the row's quantity; the caller keeps totalPrice in step with updatePrice.
     */
    void updateQuantity(int id, int quantity);

    /**
     * Sets the row's line total (totalPrice), i.e. unit price times quantity. The unit price
     * column is left as it is.
     */
    void updatePrice(int id, double price);

    LiveData<List<CartProductModel>> getAllCartItems();
}
