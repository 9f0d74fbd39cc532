/*
 * Keeps the buy-now lines of the buy_product table for the view models. One LiveData is read in
 * the constructor and handed to every caller, and each write is queued on a single background
 * thread so it runs off the main thread. Despite the cart names of the methods, every one of them
 * works on BuyDao.
 */
package com.belsatra.ecommerce.db;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.belsatra.ecommerce.db.dbModel.BuyProductModel;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The buy-now lines (buy_product), kept the way CartRepository keeps the cart. Writes go through
 * one background thread. Reads come from a LiveData built once in the constructor.
 */
public class BuyRepository {
    private BuyDao buyDao;

    private LiveData<List<BuyProductModel>> allItemsLiveData;

    /**
     * One thread runs the writes one at a time, in the order they were called, so an insert
     * followed by an update of the same row applies in that order. Each method returns before its
     * write has run.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    public BuyRepository(Application application) {
        CartDatabase db = CartDatabase.getInstance(application);
        buyDao = db.buyDao();

        //Initialize all items live data here.
        allItemsLiveData = buyDao.getAllBuyItems();
    }

    public void deleteAllCartItems() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                buyDao.deleteAll();
            }
        });
    }

    public void deleteProdInCart(BuyProductModel buyProductModel) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                buyDao.deleteBuyItem(buyProductModel);
            }
        });
    }


    public LiveData<List<BuyProductModel>> getAllItemsLiveData() {
        return allItemsLiveData;
    }

    public void insertProdInCart(final BuyProductModel buyProductModel) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                buyDao.insertBuyItem(buyProductModel);
            }
        });
    }

    /**
     * price is the line total written to totalPrice, not the unit price.
     */
    public void updatePrice(final int id, final double price) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                buyDao.updatePrice(id, price);
            }
        });
    }

    public void updateQuantityInCart(final int id, final int quantity) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                buyDao.updateQuantity(id, quantity);
            }
        });
    }


}
