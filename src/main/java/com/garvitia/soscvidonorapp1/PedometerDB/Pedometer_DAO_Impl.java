/*
 * Room DAO over PedometerTable: insert binds an entity into a reused INSERT OR REPLACE statement
 * inside a transaction, and getAllByUserId runs a bound SELECT and rebuilds one Pedometer_DBEntity
 * per row. Both assert they are not inside a suspending transaction and rely on the column names
 * and key set up in PedometerDatabase_Impl.
 */
package com.garvitia.soscvidonorapp1.PedometerDB;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation, written the way Note_DAO_Impl is.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Pedometer_DAO_Impl implements Pedometer_DAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Pedometer_DBEntity> __insertionAdapter;

  public Pedometer_DAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter reuses one compiled statement; bind fills its three placeholders for each
    // entity.
    this.__insertionAdapter = new EntityInsertionAdapter<Pedometer_DBEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Pedometer_DBEntity value) {
        // user_id and date are bound with no null check, as the entity marks them @NonNull;
        // details may be null and is then bound as SQL NULL.
        statement.bindString(1, value.getUserId());
        statement.bindString(2, value.getDate());
        if (value.getDetails() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDetails());
        }
      }

      @Override
      protected String createQuery() {
        // OR REPLACE with the (user_id, date) key means storing the same user and date twice
        // leaves one row holding the later details.
        return "INSERT OR REPLACE INTO `PedometerTable` (`user_id`,`date`,`details`) VALUES (?,?,?)";
      }
    };
  }

  @Override
  public void insert(final Pedometer_DBEntity day) {
    // endTransaction in finally commits only if setTransactionSuccessful ran, so an insert that
    // throws is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(day);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Pedometer_DBEntity> getAllByUserId(final String userId) {
    // A pooled query with one argument slot; a null userId is bound as NULL, and user_id=NULL
    // matches no row, so the list comes back empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PedometerTable WHERE user_id=?", 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _userId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _date = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _details = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      // Sized from the row count; rows are added in the order SQLite returns them, which
      // WorkoutDetails reverses.
      final List<Pedometer_DBEntity> _result = new ArrayList<Pedometer_DBEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new Pedometer_DBEntity(_cursor.getString(_userId), _cursor.getString(_date),
                _cursor.getString(_details)));
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to Room's pool even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
