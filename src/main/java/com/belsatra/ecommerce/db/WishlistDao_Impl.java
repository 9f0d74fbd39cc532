/*
 * Implements the wishlist DAO against the wishlist table. The constructor prepares two adapters:
 * one inserts all ten fields of a model, the other deletes a row by id, and each write runs inside
 * its own transaction. Reads return LiveData whose query reruns whenever the invalidation tracker
 * reports a change to wishlist, mapping every row back to a WishlistModel with its options decoded
 * from JSON.
 */
package com.belsatra.ecommerce.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.belsatra.ecommerce.db.dbModel.WishlistModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WishlistDao_Impl implements WishlistDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WishlistModel> __insertionAdapterOfWishlistModel;

  private final EntityDeletionOrUpdateAdapter<WishlistModel> __deletionAdapterOfWishlistModel;

  public WishlistDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWishlistModel = new EntityInsertionAdapter<WishlistModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next key: a new model with
        // id 0 gets a fresh row, while a model with id 5 is stored as row 5, and OR ABORT makes
        // that insert fail if row 5 already exists.
        return "INSERT OR ABORT INTO `wishlist` (`id`,`itemId`,`imageUrl`,`price`,`discount`,`title`,`prodId`,`descreption`,`isAvailable`,`options`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final WishlistModel entity) {
        // Nullable strings are bound as SQL NULL when absent; the id and the two doubles are
        // always bound as numbers.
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
        // The boolean is stored as 1 or 0, since SQLite has no boolean column type.
        final int _tmp = entity.isAvailable() ? 1 : 0;
        statement.bindLong(9, _tmp);
        // The option list is stored as JSON text; Gson renders a null list as the text null, which
        // is bound as an ordinary string.
        final String _tmp_1 = TypeConvertersList.fromArrayList(entity.getSelectedOptions());
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfWishlistModel = new EntityDeletionOrUpdateAdapter<WishlistModel>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id only; every other field of the passed model is ignored.
        return "DELETE FROM `wishlist` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final WishlistModel entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertWishlistItem(final WishlistModel wishlistModel) {
    // The write is refused inside a suspending transaction, then wrapped in its own transaction so
    // the insert commits whole or rolls back if the adapter throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWishlistModel.insert(wishlistModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWishlistItem(final WishlistModel wishlistModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the model's id and runs the delete under the same transaction pattern as
      // insertWishlistItem.
      __deletionAdapterOfWishlistModel.handle(wishlistModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<WishlistModel>> getAllWishlistItems() {
    final String _sql = "SELECT * FROM wishlist";
    // The query is acquired once and reused by every rerun of the callable below, and it is
    // released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only the wishlist table, and false means the query runs outside a transaction; each
    // time the table changes, call runs again and the new list is delivered to observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"wishlist"}, false, new Callable<List<WishlistModel>>() {
      @Override
      public List<WishlistModel> call() {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Columns are looked up by name, so their order under SELECT * does not matter, and a
          // missing column throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfProdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prodId");
          final int _cursorIndexOfDescreption = CursorUtil.getColumnIndexOrThrow(_cursor, "descreption");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final int _cursorIndexOfSelectedOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
          // The list is sized from the row count, so an empty table yields an empty list rather
          // than null.
          final List<WishlistModel> _result = new ArrayList<WishlistModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WishlistModel _item;
            _item = new WishlistModel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            _item.setItemId(_tmpItemId);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.setImageUrl(_tmpImageUrl);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final double _tmpDiscount;
            _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
            _item.setDiscount(_tmpDiscount);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpProdId;
            if (_cursor.isNull(_cursorIndexOfProdId)) {
              _tmpProdId = null;
            } else {
              _tmpProdId = _cursor.getString(_cursorIndexOfProdId);
            }
            _item.setProdId(_tmpProdId);
            final String _tmpDescreption;
            if (_cursor.isNull(_cursorIndexOfDescreption)) {
              _tmpDescreption = null;
            } else {
              _tmpDescreption = _cursor.getString(_cursorIndexOfDescreption);
            }
            _item.setDescreption(_tmpDescreption);
            final boolean _tmpIsAvailable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAvailable);
            // Any non-zero value reads as true, so a stored 1 maps back to true and 0 to false.
            _tmpIsAvailable = _tmp != 0;
            _item.setAvailable(_tmpIsAvailable);
            final List<SelectedOptionModel> _tmpSelectedOptions;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSelectedOptions)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSelectedOptions);
            }
            // A NULL column passes null to fromString, and Gson answers null input with a null
            // list; stored text null decodes to null as well.
            _tmpSelectedOptions = TypeConvertersList.fromString(_tmp_1);
            _item.setSelectedOptions(_tmpSelectedOptions);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if a conversion throws, while the statement stays held for
          // the next rerun.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query once this callable is finalized.
        _statement.release();
      }
    });
  }
}
