/*
 * Checks the showcase, village contact and village activity screens against StubServer. A showcase
 * photo must be downloaded byte for byte, each screen must report failing server calls, contacts
 * must be listed, and activity reports must narrow by date range and by project.
 * StubServer.failing names one call or file, and each test sets it before opening the screen whose
 * request it should hit.
 */
package com.garvitia.soscvidonorapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;

import stubserver.StubServer;


/** Showcase photos, village contacts and village activity reports. */
@RunWith(RobolectricTestRunner.class)
public class VillagesTest extends AppHost {

    @Test
    public void showcasePhotoOpensAndDownloads() throws Exception {
        Showcase showcase = DocumentsTest.open(R.id.llShowcase);
        RecyclerView grid = list(showcase, R.id.rvShowcase, 3);
        row(grid, 0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download is expected in the app's external documents folder under the server's file
        // name. Completion is judged first by size, then by comparing every byte with what the
        // server serves.
        File file = new File(showcase.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "meena1.png");
        byte[] served = DocumentsTest.served(StubServer.FILES + "images/meena1.png");
        await(() -> file.length() == served.length);
        assertTrue(Arrays.equals(served, Files.readAllBytes(file.toPath())));

        // Failing the image file itself should make this second download end in the Download
        // Failed toast.
        StubServer.failing = "meena1.png";
        row(grid, 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverErrorsAreReported() {
        StubServer.failing = "api_childshowcase.php";
        Showcase showcase = DocumentsTest.open(R.id.llShowcase);
        // With the showcase call failing, the test only expects the progress dialog to be
        // dismissed, not a toast.
        await(() -> !showcase.showcaseProgressDialog.isShowing());
        StubServer.failing = "api_village_details.php";
        DocumentsTest.open(R.id.villageContactInfo);
        await(() -> "Please Try Again, Failed".equals(ShadowToast.getTextOfLatestToast()));
        // The activity screen relies on both the village details call and the activity details
        // call, and failing either must give the toast. Resetting toasts first keeps an earlier
        // toast from satisfying the wait.
        for (String failing : new String[]{"api_village_details.php", "api_village_activity_details.php"}) {
            StubServer.failing = failing;
            ShadowToast.reset();
            DocumentsTest.open(R.id.villact);
            await(() -> "Please Try Again, Failed".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void villageContacts() {
        VillageDetails villages = DocumentsTest.open(R.id.villageContactInfo);
        RecyclerView rows = list(villages, R.id.rvVillageDetails, 2);
        assertEquals("Riverside Village", DocumentsTest.text(row(rows, 1), R.id.tvProjectName));
        assertEquals("Joseph Paul", DocumentsTest.text(row(rows, 1), R.id.tvContactPerson));
        assertEquals("riverside@village.example", DocumentsTest.text(row(rows, 1), R.id.tvProjectEmailId));
    }

    @Test
    public void activityReportForAProjectAndRange() {
        VillageActivity activity = DocumentsTest.open(R.id.villact);
        RecyclerView rows = list(activity, R.id.rvVillageActivity, 2);
        assertEquals("Sports day", DocumentsTest.text(row(rows, 0), R.id.tvActivityName));
        // Donor.activities adds a photo address only when photo1 is neither JSON null nor the text
        // "null". So the first activity is expected to show no image, and the second one to show
        // an image.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.ivPhoto1).getVisibility());
        assertEquals("A health camp checked every child of the village.",
                DocumentsTest.text(row(rows, 1), R.id.tvActivity).trim());
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.ivPhoto1).getVisibility());

        // Donor.activities keeps both end dates inside the range. The month-long range picked here
        // is expected to leave a single activity.
        DocumentsTest.pick(activity, R.id.fromdate, LocalDate.of(2024, 1, 1));
        DocumentsTest.pick(activity, R.id.todate, LocalDate.of(2024, 1, 31));
        activity.findViewById(R.id.btGetReport).performClick();
        list(activity, R.id.rvVillageActivity, 1);
        assertEquals("Health camp", DocumentsTest.text(row(rows, 0), R.id.tvActivityName));
        ((Spinner) activity.findViewById(R.id.spVillageProject)).setSelection(1);
        await(() -> "Tree planting".equals(DocumentsTest.text(row(rows, 0), R.id.tvActivityName)));

        // Each picker is bounded by the date of the other field, not by the last date picked.
        DocumentsTest.pick(activity, R.id.fromdate, LocalDate.of(2024, 1, 10));
        assertEquals(LocalDate.of(2024, 1, 31), DocumentsTest.bounds(activity, R.id.fromdate)[1]);
        DocumentsTest.pick(activity, R.id.todate, LocalDate.of(2024, 1, 20));
        assertEquals(LocalDate.of(2024, 1, 10), DocumentsTest.bounds(activity, R.id.todate)[0]);

        // Reset is expected to restart the screen: a fresh VillageActivity starts while this one
        // finishes.
        activity.findViewById(R.id.btReset).performClick();
        assertTrue(next(activity) instanceof VillageActivity);
        assertTrue(activity.isFinishing());
    }
}
