package com.belsatra.ecommerce.db;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.belsatra.ecommerce.db.dbModel.BuyProductModel;
import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.db.dbModel.WishlistModel;

/**
 * The app's local database: the cart (cart_product), the wishlist (wishlist) and the buy-now lines
 * (buy_product). Room builds CartDatabase_Impl, which holds the schema (version 7).
 */
@Database(entities = {CartProductModel.class, WishlistModel.class, BuyProductModel.class}, version = 7, exportSchema = false)
public abstract class CartDatabase extends RoomDatabase {

    private static CartDatabase instance;

    public abstract CartDao cartDao();

    public abstract BuyDao buyDao();

    public abstract WishlistDao wishlistDao();

    /**
     * One database per process, opened on first use.
     */
    public static synchronized CartDatabase getInstance(Application application) {
        if (instance == null) {
            instance = Room.databaseBuilder(application, CartDatabase.class, "cart_database").build();
        }
        return instance;
    }
}
