/*
 * Implements the note DAO on a RoomDatabase. The constructor prepares one binding adapter or
 * shared statement per write, and each write method runs its statement in its own transaction,
 * which commits only if no exception is thrown. getAll instead runs a plain SELECT and builds one
 * Note_DBEntity per cursor row, copying id, title, note and date. Every method first asserts that
 * it is not called from inside a suspending transaction.
 */
package com.garvitia.soscvidonorapp1.NoteDB;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Note_DAO_Impl implements Note_DAO {
  // Database shared by every adapter and statement below; all transactions begin and end on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Note_DBEntity> __insertionAdapterOfNote_DBEntity;

  private final EntityDeletionOrUpdateAdapter<Note_DBEntity> __deletionAdapterOfNote_DBEntity;

  private final EntityDeletionOrUpdateAdapter<Note_DBEntity> __updateAdapterOfNote_DBEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNote;

  public Note_DAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Binds id, title, note and date to the four placeholders in column order.
    this.__insertionAdapterOfNote_DBEntity = new EntityInsertionAdapter<Note_DBEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Note_DBEntity value) {
        statement.bindLong(1, value.getId());
        // Null strings are bound explicitly as SQL NULL rather than passed to bindString.
        if (value.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTitle());
        }
        if (value.getNote() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNote());
        }
        if (value.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDate());
        }
      }

      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets AUTOINCREMENT assign a fresh id. For
        // example, a new entity with id 0 gets the next id, whereas one with id 5 is inserted as
        // 5, and OR ABORT fails the insert if row 5 already exists.
        return "INSERT OR ABORT INTO `NotesTable` (`id`,`title`,`note`,`date`) VALUES (nullif(?, 0),?,?,?)";
      }
    };
    this.__deletionAdapterOfNote_DBEntity = new EntityDeletionOrUpdateAdapter<Note_DBEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Note_DBEntity value) {
        // Only the id is bound, so a delete matches the row by primary key and ignores the other
        // fields.
        statement.bindLong(1, value.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `NotesTable` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfNote_DBEntity = new EntityDeletionOrUpdateAdapter<Note_DBEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Note_DBEntity value) {
        statement.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTitle());
        }
        if (value.getNote() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNote());
        }
        if (value.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDate());
        }
        // The id is bound twice: position 1 feeds SET id and position 5 feeds WHERE id. The row is
        // found by its current id and keeps that same id.
        statement.bindLong(5, value.getId());
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `NotesTable` SET `id` = ?,`title` = ?,`note` = ?,`date` = ? WHERE `id` = ?";
      }
    };
    // One compiled DELETE is reused across calls through acquire and release instead of being
    // prepared each time.
    this.__preparedStmtOfDeleteNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NotesTable WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Note_DBEntity task) {
    __db.assertNotSuspendingTransaction();
    // If an exception skips setTransactionSuccessful, endTransaction in the finally block rolls
    // the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNote_DBEntity.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Note_DBEntity task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows were affected, but the count is dropped; an entity whose id
      // matches no row deletes nothing and raises no error.
      __deletionAdapterOfNote_DBEntity.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Note_DBEntity task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNote_DBEntity.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNote(final int position) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens, and the outer finally returns it to the
    // shared pool even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNote.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, position);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteNote.release(_stmt);
    }
  }

  @Override
  public List<Note_DBEntity> getAll() {
    final String _sql = "SELECT * FROM NotesTable";
    // The query takes no arguments, hence a bind count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, before the loop, and the call throws if a column is
      // missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // The list is pre-sized to the row count, so an empty table yields an empty list, never
      // null.
      final List<Note_DBEntity> _result = new ArrayList<Note_DBEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        // The constructor takes only title, note and date, so the id is read separately and
        // applied through setId.
        final Note_DBEntity _item = new Note_DBEntity(_tmpTitle,_tmpNote,_tmpDate);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // The DAO uses no type converters; Note_Database_Impl.getRequiredTypeConverters reports this
  // empty list for Note_DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
