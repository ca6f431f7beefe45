/*
 * Runs Notification_DAO against Room's database. insert binds an entity's four fields into a
 * prepared INSERT inside a transaction, and getAll reads every row of NotificationTable into new
 * entities. Both first check that no suspending transaction is active on the calling thread.
 */
package com.garvitia.soscvidonorapp1.NotificationsDB;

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
public final class Notification_DAO_Impl implements Notification_DAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Notification_DBEntity> __insertionAdapter;

  public Notification_DAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<Notification_DBEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Notification_DBEntity value) {
        // Indexes 1 to 4 follow the column list in createQuery. nullif turns an id of 0 into NULL,
        // so a new entity gets the next AUTOINCREMENT id.
        statement.bindLong(1, value.getId());
        bindText(statement, 2, value.getTitle());
        bindText(statement, 3, value.getMessage());
        bindText(statement, 4, value.getTime());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a clashing id fail the statement, and the exception then propagates out
        // of insert.
        return "INSERT OR ABORT INTO `NotificationTable` (`id`,`title`,`message`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
  }

  // Binds SQL NULL for a null field rather than handing null to bindString.
  static void bindText(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void insert(final Notification_DBEntity notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(notification);
      // Reached only if the insert returns. An exception skips it, so endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Notification_DBEntity> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NotificationTable", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in the table does not matter; a missing column
      // throws.
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _message = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _time = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Sized from the cursor's row count. An empty table gives an empty list, not null.
      final List<Notification_DBEntity> _result = new ArrayList<Notification_DBEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification_DBEntity _item = new Notification_DBEntity(_cursor.getString(_title),
                _cursor.getString(_message), _cursor.getString(_time));
        _item.setId(_cursor.getInt(_id));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading throws, closing the cursor and returning the query object to its
      // pool.
      _cursor.close();
      _statement.release();
    }
  }
}
