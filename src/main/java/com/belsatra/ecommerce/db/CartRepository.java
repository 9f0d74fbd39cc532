/*
 * Gives the rest of the app access to the cart without touching the DAO directly: reads come from
 * one LiveData obtained in the constructor, and every write is queued on a private single-thread
 * executor so it runs off the caller's thread. Because each repository has exactly one worker,
 * writes from one instance run in the order they were submitted, e.g. insertProdInCart followed by
 * updateQuantityInCart applies the insert first.
 */
package com.belsatra.ecommerce.db;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.belsatra.ecommerce.db.dbModel.CartProductModel;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CartRepository {
    private CartDao cartDao;

    private LiveData<List<CartProductModel>> allItemsLiveData;

    /**
     * Each repository creates its own worker, so writes from two instances are not ordered against
     * each other.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    public CartRepository(Application application) {
        CartDatabase db = CartDatabase.getInstance(application);
        cartDao = db.cartDao();

        //Initialize all items live data here.
        allItemsLiveData = cartDao.getAllCartItems();
    }

    /**
     * Returns at once; the delete runs later on the worker, and any failure surfaces on that
     * thread rather than to the caller.
     */
    public void deleteAllCartItems() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cartDao.deleteAll();
            }
        });
    }

    public void deleteProdInCart(CartProductModel cartProductModel) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cartDao.deleteCartItem(cartProductModel);
            }
        });
    }


    /**
     * Returns the object fetched in the constructor, so every caller shares this single LiveData.
     */
    public LiveData<List<CartProductModel>> getAllItemsLiveData() {
        return allItemsLiveData;
    }

    public void insertProdInCart(final CartProductModel cartProductModel) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cartDao.insertCartItem(cartProductModel);
            }
        });
    }

    public void updatePrice(final int id, final double price) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cartDao.updatePrice(id, price);
            }
        });
    }

    public void updateQuantityInCart(final int id, final int quantity) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cartDao.updateQuantity(id, quantity);
            }
        });
    }


}
