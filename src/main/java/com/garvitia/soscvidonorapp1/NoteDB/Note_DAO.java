/*
 * Room access contract for NotesTable: whole-row insert, delete and update, a delete matched on
 * the id column, and a read of every row.
 */
package com.garvitia.soscvidonorapp1.NoteDB;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface Note_DAO {
    @Insert
    void insert (Note_DBEntity task);
    @Delete
    void delete (Note_DBEntity task);
    @Update
    void update (Note_DBEntity task);
    @Query("DELETE FROM NotesTable WHERE id=:position")
    void deleteNote(int position);
    @Query("SELECT * FROM NotesTable")
    List<Note_DBEntity> getAll();
}
