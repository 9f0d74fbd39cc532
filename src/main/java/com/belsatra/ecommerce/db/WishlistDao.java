/*
 * Declares the wishlist operations: add one item, remove one item, and observe all items as
 * LiveData.
 */
package com.belsatra.ecommerce.db;

import androidx.lifecycle.LiveData;

import com.belsatra.ecommerce.db.dbModel.WishlistModel;

import java.util.List;

public interface WishlistDao {

    void insertWishlistItem(WishlistModel wishlistModel);

    void deleteWishlistItem(WishlistModel wishlistModel);

    LiveData<List<WishlistModel>> getAllWishlistItems();

}
