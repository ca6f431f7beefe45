/*
 * Drives the launcher's splash through the outcomes of its update check as StubServer answers
 * them. When the store has no newer version, the app goes on to login, or to the dashboard once a
 * donor is logged in. A newer store version shows a dialog whose negative button finishes the
 * splash without starting another screen. A failed check shows a dialog that retries.
 */
package com.garvitia.soscvidonorapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The splash's update check decides the first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {

    static AlertDialog dialog() {
        // The check answers from a background thread and posts back to the main thread, so this
        // waits for the latest dialog to be showing before casting it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String title(AlertDialog dialog) {
        return ((android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void noUpdateOpensLoginOrDashboard() {
        Activity splash = launch();
        assertTrue(splash instanceof Splash_New);
        assertTrue(next(splash) instanceof User_Login);
        assertTrue(splash.isFinishing());

        login("D1001");
        assertTrue(next(launch()) instanceof Dashboard);
    }

    @Test
    public void newerVersionBlocksAndDismissQuits() {
        StubServer.storeVersion = "2.0";
        Activity splash = launch();
        AlertDialog dialog = dialog();
        assertEquals(splash.getString(R.string.update_title), title(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(splash::isFinishing);
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void failedCheckOffersRetry() {
        StubServer.storeDown = true;
        Activity splash = launch();
        AlertDialog dialog = dialog();
        assertEquals(splash.getString(R.string.update_issue_title), title(dialog));
        // Clearing the failure before pressing retry lets the second check succeed, so the splash
        // moves on to login.
        StubServer.storeDown = false;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(next(splash) instanceof User_Login);
    }
}
