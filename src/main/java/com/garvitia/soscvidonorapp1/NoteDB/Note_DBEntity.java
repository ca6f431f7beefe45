package com.garvitia.soscvidonorapp1.NoteDB;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored note; Note_DAO_Impl and Note_Database_Impl describe its NotesTable row.
 */
@Entity(tableName = "NotesTable")
public class Note_DBEntity {
    /**
     * A new note keeps 0 here, which lets Room choose the id on insert; reads set the stored id
     * through setId.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String note;
    private String date;

    public Note_DBEntity(String title, String note, String date) {
        this.title = title;
        this.note = note;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getDate() {
        return date;
    }
}
