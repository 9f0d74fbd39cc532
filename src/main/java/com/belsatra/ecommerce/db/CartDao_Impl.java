/*
 * Implements CartDao on a RoomDatabase. The constructor builds an insert adapter, a delete-by-id
 * adapter and three reusable SQL statements once, and each write method then runs on the calling
 * thread inside its own transaction. deleteAll, updateQuantity and updatePrice all go through
 * runUpdate, which acquires a shared statement, lets a Binder fill its placeholders, executes it
 * and releases it. getAllCartItems returns LiveData from the invalidation tracker, which reruns
 * the SELECT and maps each row to a CartProductModel whenever cart_product changes while the
 * LiveData is observed. Each write method first asserts that it is not inside a suspending
 * transaction.
 */
package com.belsatra.ecommerce.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.belsatra.ecommerce.db.dbModel.CartProductModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Written by hand in the form Room generates (as WishlistDao_Impl), for the cart_product table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartDao_Impl implements CartDao {
  // Shared by every adapter and statement; all transactions and queries go through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CartProductModel> __insertionAdapterOfCartProductModel;

  // Binds only the id, so deletion matches the primary key and the passed object's other fields do
  // not matter.
  private final EntityDeletionOrUpdateAdapter<CartProductModel> __deletionAdapterOfCartProductModel;

  // Shared statements are compiled once and reused: acquire hands one out, and release returns it
  // for the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateQuantity;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePrice;

  public CartDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT means an explicit non-zero id that already exists breaks the key constraint,
    // so the insert fails with an exception instead of replacing the row.
    this.__insertionAdapterOfCartProductModel = new EntityInsertionAdapter<CartProductModel>(__db) {
      @Override
      public String createQuery() {
        // As in WishlistDao_Impl, an id of 0 becomes NULL so SQLite assigns the next id.
        return "INSERT OR ABORT INTO `cart_product` (`id`,`itemId`,`imageUrl`,`price`,`discount`,`title`,`prodId`,`descreption`,`isAvailable`,`options`,`quantity`,`totalPrice`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the twelve placeholders in the column order of createQuery; each nullable string is
      // bound as NULL rather than passed as null to bindString.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CartProductModel entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getItemId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getItemId());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getImageUrl());
        }
        statement.bindDouble(4, entity.getPrice());
        statement.bindDouble(5, entity.getDiscount());
        if (entity.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTitle());
        }
        if (entity.getProdId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getProdId());
        }
        if (entity.getDescreption() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescreption());
        }
        // The boolean is stored as 1 or 0, and the reader turns it back with != 0.
        final int _tmp = entity.isAvailable() ? 1 : 0;
        statement.bindLong(9, _tmp);
        // TypeConvertersList turns the options list into one text value; a null result binds NULL.
        final String _tmp_1 = TypeConvertersList.fromArrayList(entity.getSelectedOptions());
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_1);
        }
        statement.bindLong(11, entity.getQuantity());
        statement.bindDouble(12, entity.getTotalPrice());
      }
    };
    // Deleting an object whose id has no row affects no rows and raises no error.
    this.__deletionAdapterOfCartProductModel = new EntityDeletionOrUpdateAdapter<CartProductModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cart_product` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CartProductModel entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every cart row is removed.
        return "DELETE FROM cart_product";
      }
    };
    this.__preparedStmtOfUpdateQuantity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is quantity and placeholder 2 is id, matching the order in which
        // updateQuantity binds them.
        return "UPDATE cart_product SET quantity = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdatePrice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE cart_product SET totalPrice = ? WHERE id = ?";
      }
    };
  }

  // The list is empty; the options conversion calls TypeConvertersList directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertCartItem(final CartProductModel cartProductModel) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // transaction back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCartProductModel.insert(cartProductModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCartItem(final CartProductModel cartProductModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one entity.
      __deletionAdapterOfCartProductModel.handle(cartProductModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The binder is null because this statement has no placeholders.
    runUpdate(__preparedStmtOfDeleteAll, null);
  }

  @Override
  public void updateQuantity(final int id, final int quantity) {
    // For example, updateQuantity(5, 3) binds 3 to position 1 and 5 to position 2, which runs
    // UPDATE cart_product SET quantity = 3 WHERE id = 5.
    runUpdate(__preparedStmtOfUpdateQuantity, new Binder() {
      @Override
      public void bind(SupportSQLiteStatement _stmt) {
        _stmt.bindLong(1, quantity);
        _stmt.bindLong(2, id);
      }
    });
  }

  @Override
  public void updatePrice(final int id, final double price) {
    runUpdate(__preparedStmtOfUpdatePrice, new Binder() {
      @Override
      public void bind(SupportSQLiteStatement _stmt) {
        // The price is bound as a double, so a line total such as 499.5 keeps its fraction.
        _stmt.bindDouble(1, price);
        _stmt.bindLong(2, id);
      }
    });
  }

  // Callback that fills an acquired statement's placeholders, so runUpdate can hold the single
  // acquire, transaction and release sequence for all three updates.
  private interface Binder {
    void bind(SupportSQLiteStatement _stmt);
  }

  /**
   * Binds the values (if any) and runs the shared statement in its own transaction.
   */
  private void runUpdate(final SharedSQLiteStatement _shared, final Binder _binder) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = _shared.acquire();
    // A null binder leaves the statement unbound, which fits only the statement without
    // placeholders.
    if (_binder != null) {
      _binder.bind(_stmt);
    }
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded, so an update or delete that matches no id does
        // nothing and reports nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The outer finally returns the statement even when the update or the transaction throws, so
      // the next caller can reuse it.
      _shared.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CartProductModel>> getAllCartItems() {
    final String _sql = "SELECT * FROM cart_product";
    // The argument count is zero because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only cart_product is watched, and false means the query does not run inside a transaction.
    // The callable runs again after each invalidation while the LiveData has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"cart_product"}, false, new Callable<List<CartProductModel>>() {
      @Override
      public List<CartProductModel> call() {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Indices are looked up by name once per run; a missing column throws instead of reading
          // the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prodId");
          final int _cursorIndexOfDescreption = CursorUtil.getColumnIndexOrThrow(_cursor, "descreption");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          // The options column fills the selectedOptions field.
          final int _cursorIndexOfSelectedOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPrice");
          // The list is sized to the row count, so an empty table gives an empty list, not null.
          final List<CartProductModel> _result = new ArrayList<CartProductModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CartProductModel _item = new CartProductModel();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            // Nullable text columns are checked with isNull first, so NULL stays null rather than
            // being read as a string.
            _item.setItemId(_cursor.isNull(_cursorIndexOfItemId) ? null : _cursor.getString(_cursorIndexOfItemId));
            _item.setImageUrl(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
            _item.setPrice(_cursor.getDouble(_cursorIndexOfPrice));
            _item.setDiscount(_cursor.getDouble(_cursorIndexOfDiscount));
            _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
            _item.setProdId(_cursor.isNull(_cursorIndexOfProdId) ? null : _cursor.getString(_cursorIndexOfProdId));
            _item.setDescreption(_cursor.isNull(_cursorIndexOfDescreption) ? null : _cursor.getString(_cursorIndexOfDescreption));
            _item.setAvailable(_cursor.getInt(_cursorIndexOfIsAvailable) != 0);
            final String _tmp_1 = _cursor.isNull(_cursorIndexOfSelectedOptions) ? null : _cursor.getString(_cursorIndexOfSelectedOptions);
            // A NULL options column passes null to fromString, and its result is stored as it
            // comes.
            final List<SelectedOptionModel> _tmpSelectedOptions = TypeConvertersList.fromString(_tmp_1);
            _item.setSelectedOptions(_tmpSelectedOptions);
            _item.setQuantity(_cursor.getInt(_cursorIndexOfQuantity));
            _item.setTotalPrice(_cursor.getDouble(_cursorIndexOfTotalPrice));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same query object serves every rerun, so it is released only when the callable
        // itself is finalized.
        _statement.release();
      }
    });
  }
}
