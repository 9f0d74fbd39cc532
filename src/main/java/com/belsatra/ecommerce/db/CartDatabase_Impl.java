/*
 * Concrete database behind CartDatabase that owns three product tables: cart_product, wishlist and
 * buy_product. createOpenHelper wires a delegate into the SQLite open helper, and the helper calls
 * that delegate to create, drop, migrate and validate the tables at schema version 7. The
 * invalidation tracker watches the same three tables, so LiveData queries from the DAOs can rerun
 * after writes. Each DAO accessor builds one implementation bound to this database on first use
 * and returns that same instance on every later call.
 */
package com.belsatra.ecommerce.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CartDatabase_Impl extends CartDatabase {
  // Holds the cart DAO once built; volatile so a thread reading it outside the lock in cartDao
  // sees a fully constructed object.
  private volatile CartDao _cartDao;

  private volatile BuyDao _buyDao;

  private volatile WishlistDao _wishlistDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate carries schema version 7, and the identity hash passed after it is the same
    // value createAllTables writes into room_master_table, against which an existing file is
    // compared when opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // cart_product and buy_product share the same twelve columns, while wishlist has only the
        // first ten and lacks quantity and totalPrice. IF NOT EXISTS makes rerunning these
        // statements on an existing file a no-op, and a NULL id on insert lets AUTOINCREMENT pick
        // the next key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cart_product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` TEXT, `imageUrl` TEXT, `price` REAL NOT NULL, `discount` REAL NOT NULL, `title` TEXT, `prodId` TEXT, `descreption` TEXT, `isAvailable` INTEGER NOT NULL, `options` TEXT, `quantity` INTEGER NOT NULL, `totalPrice` REAL NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wishlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` TEXT, `imageUrl` TEXT, `price` REAL NOT NULL, `discount` REAL NOT NULL, `title` TEXT, `prodId` TEXT, `descreption` TEXT, `isAvailable` INTEGER NOT NULL, `options` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `buy_product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` TEXT, `imageUrl` TEXT, `price` REAL NOT NULL, `discount` REAL NOT NULL, `title` TEXT, `prodId` TEXT, `descreption` TEXT, `isAvailable` INTEGER NOT NULL, `options` TEXT, `quantity` INTEGER NOT NULL, `totalPrice` REAL NOT NULL)");
        // room_master_table keeps a single row holding the schema identity hash, which later opens
        // read back and compare with the hash this class was built with.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cc6fed8dfd5f30a97fa2bdfaa29d793a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the three data tables are dropped; room_master_table survives, and createAllTables
        // overwrites its row through INSERT OR REPLACE.
        db.execSQL("DROP TABLE IF EXISTS `cart_product`");
        db.execSQL("DROP TABLE IF EXISTS `wishlist`");
        db.execSQL("DROP TABLE IF EXISTS `buy_product`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored first so later work on this database finds it open, and the
        // invalidation tracker is set up against the same handle before the callbacks run.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drop leftover FTS content sync triggers before migrating
        final ArrayList<String> _triggers = new ArrayList<String>();
        // Trigger names are collected fully and the cursor is closed before anything is dropped,
        // so sqlite_master is never changed while it is being read. Only names with the
        // room_fts_content_sync_ prefix are removed; any other trigger stays.
        final Cursor _cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          if (_trigger.startsWith("room_fts_content_sync_")) {
            db.execSQL("DROP TRIGGER IF EXISTS ".concat(_trigger));
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected layout of each table and compares it with what TableInfo.read finds
        // in the file, in the order cart_product, wishlist, buy_product; the first table that
        // differs ends validation with a message holding both layouts. In each Column the boolean
        // is the NOT NULL flag and the next int the primary-key position, so only id has position
        // 1, every TEXT column may hold NULL and every other column may not.
        final HashMap<String, TableInfo.Column> _columnsCartProduct = new HashMap<String, TableInfo.Column>(12);
        _columnsCartProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCartProduct.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0, null, 1));
        _columnsCartProduct.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsCartProduct.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        _columnsCartProduct.put("discount", new TableInfo.Column("discount", "REAL", true, 0, null, 1));
        _columnsCartProduct.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsCartProduct.put("prodId", new TableInfo.Column("prodId", "TEXT", false, 0, null, 1));
        _columnsCartProduct.put("descreption", new TableInfo.Column("descreption", "TEXT", false, 0, null, 1));
        _columnsCartProduct.put("isAvailable", new TableInfo.Column("isAvailable", "INTEGER", true, 0, null, 1));
        _columnsCartProduct.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, 1));
        _columnsCartProduct.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
        _columnsCartProduct.put("totalPrice", new TableInfo.Column("totalPrice", "REAL", true, 0, null, 1));
        // The empty sets mean the table is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCartProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartProduct = new TableInfo("cart_product", _columnsCartProduct, _foreignKeysCartProduct, _indicesCartProduct);
        final TableInfo _existingCartProduct = TableInfo.read(db, "cart_product");
        if (!_infoCartProduct.equals(_existingCartProduct)) {
          // The message names the table and its model class, so a mismatch points at the entity
          // whose fields no longer match the stored columns.
          return new RoomOpenHelper.ValidationResult(false, "cart_product(com.belsatra.ecommerce.db.dbModel.CartProductModel).\n"
                  + " Expected:\n" + _infoCartProduct + "\n"
                  + " Found:\n" + _existingCartProduct);
        }
        // Same check for wishlist, sized for its ten columns, which stop at options.
        final HashMap<String, TableInfo.Column> _columnsWishlist = new HashMap<String, TableInfo.Column>(10);
        _columnsWishlist.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWishlist.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0, null, 1));
        _columnsWishlist.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsWishlist.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        _columnsWishlist.put("discount", new TableInfo.Column("discount", "REAL", true, 0, null, 1));
        _columnsWishlist.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsWishlist.put("prodId", new TableInfo.Column("prodId", "TEXT", false, 0, null, 1));
        _columnsWishlist.put("descreption", new TableInfo.Column("descreption", "TEXT", false, 0, null, 1));
        _columnsWishlist.put("isAvailable", new TableInfo.Column("isAvailable", "INTEGER", true, 0, null, 1));
        _columnsWishlist.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWishlist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWishlist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWishlist = new TableInfo("wishlist", _columnsWishlist, _foreignKeysWishlist, _indicesWishlist);
        final TableInfo _existingWishlist = TableInfo.read(db, "wishlist");
        if (!_infoWishlist.equals(_existingWishlist)) {
          return new RoomOpenHelper.ValidationResult(false, "wishlist(com.belsatra.ecommerce.db.dbModel.WishlistModel).\n"
                  + " Expected:\n" + _infoWishlist + "\n"
                  + " Found:\n" + _existingWishlist);
        }
        // buy_product is checked against exactly the same twelve columns as cart_product.
        final HashMap<String, TableInfo.Column> _columnsBuyProduct = new HashMap<String, TableInfo.Column>(12);
        _columnsBuyProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBuyProduct.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0, null, 1));
        _columnsBuyProduct.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsBuyProduct.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        _columnsBuyProduct.put("discount", new TableInfo.Column("discount", "REAL", true, 0, null, 1));
        _columnsBuyProduct.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsBuyProduct.put("prodId", new TableInfo.Column("prodId", "TEXT", false, 0, null, 1));
        _columnsBuyProduct.put("descreption", new TableInfo.Column("descreption", "TEXT", false, 0, null, 1));
        _columnsBuyProduct.put("isAvailable", new TableInfo.Column("isAvailable", "INTEGER", true, 0, null, 1));
        _columnsBuyProduct.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, 1));
        _columnsBuyProduct.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
        _columnsBuyProduct.put("totalPrice", new TableInfo.Column("totalPrice", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuyProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuyProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuyProduct = new TableInfo("buy_product", _columnsBuyProduct, _foreignKeysBuyProduct, _indicesBuyProduct);
        final TableInfo _existingBuyProduct = TableInfo.read(db, "buy_product");
        if (!_infoBuyProduct.equals(_existingBuyProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "buy_product(com.belsatra.ecommerce.db.dbModel.BuyProductModel).\n"
                  + " Expected:\n" + _infoBuyProduct + "\n"
                  + " Found:\n" + _existingBuyProduct);
        }
        // Reached only when all three tables match; the valid result carries a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cc6fed8dfd5f30a97fa2bdfaa29d793a", "cc6fed8dfd5f30a97fa2bdfaa29d793a");
    final Context context = config.context;
    // A null context is rejected with an IllegalArgumentException before any SQLite helper is
    // built.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    ((FrameworkSQLiteOpenHelperFactory) config.sqliteOpenHelperFactory).getClass();
    // The helper opens the file named in the configuration and routes create, open and upgrade
    // events to the callback built above.
    return new FrameworkSQLiteOpenHelper(context, config.name, _openCallback, false);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty and invalidation is tracked on the
    // three base tables only.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cart_product","wishlist","buy_product");
  }

  @Override
  public void clearAllTables() {
    // Emptying the tables blocks on disk work, so this is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or, if a
      // statement fails, none of them is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cart_product`");
      _db.execSQL("DELETE FROM `wishlist`");
      _db.execSQL("DELETE FROM `buy_product`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint moves pending pages into the main file.
      // VACUUM then reclaims space, but only when no outer transaction is still open, because
      // SQLite cannot vacuum inside a transaction; if the caller had its own transaction running,
      // endTransaction leaves it open and the vacuum is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO type to the converter classes its implementation asks for; WishlistDao_Impl
    // asks for none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CartDao.class, CartDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BuyDao.class, BuyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WishlistDao.class, WishlistDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto migrations are declared, so both this set and the list below
    // are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public CartDao cartDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside the lock stops two threads that both saw null from building two DAOs.
    if (_cartDao != null) {
      return _cartDao;
    } else {
      synchronized(this) {
        if(_cartDao == null) {
          _cartDao = new CartDao_Impl(this);
        }
        return _cartDao;
      }
    }
  }

  @Override
  public BuyDao buyDao() {
    // Same lazy single-instance pattern as cartDao, for the buy DAO.
    if (_buyDao != null) {
      return _buyDao;
    } else {
      synchronized(this) {
        if(_buyDao == null) {
          _buyDao = new BuyDao_Impl(this);
        }
        return _buyDao;
      }
    }
  }

  @Override
  public WishlistDao wishlistDao() {
    // Same pattern for the wishlist DAO that WishListRepository uses.
    if (_wishlistDao != null) {
      return _wishlistDao;
    } else {
      synchronized(this) {
        if(_wishlistDao == null) {
          _wishlistDao = new WishlistDao_Impl(this);
        }
        return _wishlistDao;
      }
    }
  }
}
