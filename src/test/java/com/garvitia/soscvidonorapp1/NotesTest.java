/*
 * Tests the notes screen as a logged-in user. notes() reaches it from the Dashboard, add() fills
 * and submits the add-note dialog, and title() reads one row of the RecyclerView. The add, delete
 * and reopen test checks that notes persist in noteDatabase, and the required-field test checks
 * that nothing is saved. The last test covers the back button of the Notes_Activity screen, which
 * is reached from the stories card.
 */
package com.garvitia.soscvidonorapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Notes kept in the local database; the Notes_Activity screen. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest extends AppHost {

    /**
     * Each call logs in and launches again, so a second call gives a fresh Notes screen over the
     * same stored notes.
     */
    static Notes notes() {
        Dashboard dashboard = next(launchLoggedIn());
        dashboard.findViewById(R.id.sticky).performClick();
        return next(dashboard);
    }

    static android.app.Activity launchLoggedIn() {
        login("D1001");
        return launch();
    }

    /**
     * The dialog is returned so a caller can check that it is still showing after a refused
     * submit, and submit again from it.
     */
    static Dialog add(Notes notes, String title, String note) {
        notes.findViewById(R.id.fabAddNote).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etNoteTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.etNote)).setText(note);
        dialog.findViewById(R.id.btAddNote).performClick();
        return dialog;
    }

    static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void addListDeleteAndReopen() {
        Notes notes = notes();
        add(notes, "Call", "Ring the village office");
        add(notes, "Visit", "Plan the visit in June");
        RecyclerView list = notes.findViewById(R.id.rvNotes);
        // Rows appear only after the database answers, so the count is awaited rather than read at
        // once.
        await(() -> list.getChildCount() == 2);
        // Rows keep the order in which the notes were added.
        assertEquals("Call", title(list, 0));
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        assertEquals("Note Deleted", ShadowToast.getTextOfLatestToast());

        // Reopening shows that the delete reached the database, because only the second note is
        // left.
        Notes again = notes();
        RecyclerView reopened = again.findViewById(R.id.rvNotes);
        await(() -> reopened.getChildCount() == 1);
        assertEquals("Visit", title(reopened, 0));
    }

    @Test
    public void titleAndNoteAreRequired() {
        Notes notes = notes();
        Dialog dialog = add(notes, "", "text");
        assertEquals("Please Enter Title for your Note", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.etNoteTitle)).setText("Title");
        ((TextView) dialog.findViewById(R.id.etNote)).setText("");
        dialog.findViewById(R.id.btAddNote).performClick();
        assertEquals("Please Enter Note", ShadowToast.getTextOfLatestToast());
        // Neither refused submit stored a note.
        assertEquals(0, notes.noteDatabase.noteDao().getAll().size());
    }

    @Test
    public void notesActivityBackGoesToTheDashboard() {
        Dashboard dashboard = next(launchLoggedIn());
        dashboard.findViewById(R.id.stories).performClick();
        Notes_Activity screen = next(dashboard);
        screen.findViewById(R.id.back).performClick();
        assertTrue(next(screen) instanceof Dashboard);
    }
}
