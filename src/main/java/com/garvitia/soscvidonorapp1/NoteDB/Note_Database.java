/*
 * Room database containing only the Note_DBEntity table, schema version 1, with its DAO exposed
 * through noteDao().
 */
package com.garvitia.soscvidonorapp1.NoteDB;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = Note_DBEntity.class,exportSchema = false,version = 1)
public abstract class Note_Database  extends RoomDatabase{
    public abstract Note_DAO noteDao();
}
