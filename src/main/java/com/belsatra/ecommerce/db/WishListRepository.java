/*
 * Wishlist counterpart of the cart repository: the LiveData of all wishlist rows is taken once
 * from the DAO, and inserts and deletes are queued on a single worker thread, so they run in
 * submit order away from the caller's thread and report no result back to it.
 */
package com.belsatra.ecommerce.db;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.belsatra.ecommerce.db.dbModel.WishlistModel;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class  WishListRepository {

    private WishlistDao wishlistDao;

  private LiveData<List<WishlistModel>> allWishListItemLiveData;

    private Executor executor = Executors.newSingleThreadExecutor();

    public WishListRepository(Application application) {
        CartDatabase db = CartDatabase.getInstance(application);
        wishlistDao = db.wishlistDao();

        //Initialize all items live data here.
        allWishListItemLiveData = wishlistDao.getAllWishlistItems();


    }

    /**
     * Only the model's id drives the delete, so a model whose id matches no row leaves the table
     * unchanged.
     */
    public void deleteProdInWishlist (WishlistModel wishlistModel) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                wishlistDao.deleteWishlistItem(wishlistModel);
            }
        });
    }

    public LiveData<List<WishlistModel>> getAllWishListItemsLiveData() {
        return allWishListItemLiveData;
    }

    public void insertProdInWishlist (final WishlistModel wishlistModel) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                wishlistDao.insertWishlistItem(wishlistModel);
            }
        });
    }

}
