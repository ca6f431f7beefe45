/*
 * Lets the user keep notes in a local Room database and shows them in a vertical list. onCreate
 * opens the database, loads every row into stickyNoteListItems and binds a new NotesAdapter. The
 * floating button opens a dialog whose add button inserts a row, reloads that same list and binds
 * another new adapter. The adapter calls back into deleteNote to remove a row by its id. Every DAO
 * call runs synchronously on the UI thread, and the database handle lives from onCreate until
 * onDestroy closes it.
 */
package com.garvitia.soscvidonorapp1;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garvitia.soscvidonorapp1.Model.NotesAdapter;
import com.garvitia.soscvidonorapp1.NoteDB.Note_DBEntity;
import com.garvitia.soscvidonorapp1.NoteDB.Note_Database;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Notes extends AppCompatActivity implements NotesAdapter.DeleteNote {

    ImageView back;
    RecyclerView rvNotes;
    FloatingActionButton fabAddNote;

    DateFormat dateFormat;
    Calendar cal;
    int day;
    int month;
    int year;

    NotesAdapter notesAdapter;
    Note_Database noteDatabase;
    /**
     * One list instance is shared: getNoteList empties and refills it in place, and each adapter
     * built by setRecyclerViewList is handed this same object.
     */
    ArrayList<Note_DBEntity> stickyNoteListItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticky);

        back = findViewById(R.id.back);
        rvNotes = findViewById(R.id.rvNotes);
        fabAddNote = findViewById(R.id.fabAddNote);

        // allowMainThreadQueries lets the DAO calls below block the UI thread instead of throwing.
        // fallbackToDestructiveMigration drops and recreates the tables when the schema version
        // changes and no migration exists.
        noteDatabase = Room.databaseBuilder(Notes.this, Note_Database.class,
                "db_NotesTable").allowMainThreadQueries()
                .fallbackToDestructiveMigration().build();

        // The cast holds because getNoteList returns the very ArrayList passed in.
        stickyNoteListItems = (ArrayList<Note_DBEntity>) getNoteList(stickyNoteListItems);
        setRecyclerViewList(stickyNoteListItems, rvNotes);

        fabAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNoteDialog(Notes.this, "", "", 0);
            }
        });

        // Negative dy means the user is scrolling back toward the top, which shows the button
        // again; positive dy hides it so it does not cover the rows.
        rvNotes.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0 && !fabAddNote.isShown())
                    fabAddNote.show();

                else if (dy > 0 && fabAddNote.isShown()) {
                    fabAddNote.hide();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public void addNoteDialog(final Activity context, String title, String note, int position) {
        // The dialog is not cancelable, so it closes only through Cancel or a successful add.
        final Dialog addDialog = new Dialog(context);
        addDialog.setCancelable(false);
        addDialog.setContentView(R.layout.add_note_dialog);
        addDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        addDialog.show();

        final EditText etNoteTitle = addDialog.findViewById(R.id.etNoteTitle);
        final EditText etNote = addDialog.findViewById(R.id.etNote);
        Button btCancel = addDialog.findViewById(R.id.btCancel);
        Button btAddNote = addDialog.findViewById(R.id.btAddNote);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });

        btAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked before the body. With both fields empty, only the title
                // prompt appears and focus goes to the title field.
                if (!etNoteTitle.getText().toString().equals("")) {
                    if (!etNote.getText().toString().equals("")) {

                        // The insert comes before the reload, so the new row is in the list that
                        // the rebuilt adapter shows. The timestamp from dateToday is stored as
                        // text.
                        noteDatabase.noteDao().insert(setNoteEntity(etNoteTitle.getText().toString(),
                                etNote.getText().toString(), dateToday()));

                        stickyNoteListItems = (ArrayList<Note_DBEntity>) getNoteList(stickyNoteListItems);
                        setRecyclerViewList(stickyNoteListItems, rvNotes);

                        Toast.makeText(Notes.this, "Note Added", Toast.LENGTH_SHORT).show();
                        addDialog.dismiss();

                    } else {
                        etNote.requestFocus();
                        Toast.makeText(Notes.this, "Please Enter Note", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    etNoteTitle.requestFocus();
                    Toast.makeText(Notes.this, "Please Enter Title for your Note", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Formats the current moment as a two-digit day, short month name and four-digit year
     * separated by slashes, then a vertical bar and 24-hour time with seconds.
     */
    public String dateToday() {
        dateFormat = new SimpleDateFormat("dd/MMM/yyyy | HH:mm:ss");
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);

        return dateFormat.format(cal.getTime());
    }

    /**
     * Each call replaces the layout manager and the adapter rather than notifying the existing
     * adapter. Nested scrolling is turned off so this list does not hand its scroll on to a
     * parent.
     */
    public void setRecyclerViewList(ArrayList<Note_DBEntity> stickyNoteDbEntities, RecyclerView rvNotes) {
        rvNotes.setNestedScrollingEnabled(false);
        rvNotes.setLayoutManager(new LinearLayoutManager(this));
        notesAdapter = new NotesAdapter(Notes.this, stickyNoteDbEntities);
        rvNotes.setAdapter(notesAdapter);
    }

    public Note_DBEntity setNoteEntity(String noteTitle, String note, String date) {
        return new Note_DBEntity(noteTitle, note, date);
    }

    /**
     * Refills the caller's list in place from the DAO's getAll and returns that same object,
     * keeping whatever order the query gives.
     */
    public List<Note_DBEntity> getNoteList(List<Note_DBEntity> stickyNoteListItems) {
        stickyNoteListItems.clear();
        stickyNoteListItems.addAll(noteDatabase.noteDao().getAll());
        return stickyNoteListItems;
    }

    @Override
    public void deleteNote(int id) {
        noteDatabase.noteDao().deleteNote(id);
        Toast.makeText(Notes.this, "Note Deleted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The Room handle opened in onCreate is closed before the parent teardown runs.
        noteDatabase.close();
        super.onDestroy();
    }
}
