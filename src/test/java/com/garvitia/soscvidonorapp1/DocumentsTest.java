/*
 * Tests the document screens reached from the dashboard: the donation lists with receipts and 80G
 * certificates, the financial-year list, Form 10BE, consolidated receipts over a chosen date
 * range, and the handbook. The shared helpers open a screen as a logged-in donor and wait until a
 * PDF view reports its pages. Others download a file and compare it with what the server serves
 * for the newest recorded request, or drive the date picker fragments. ChildrenTest reuses open,
 * text, awaitPdf, lastUrl and served.
 */
package com.garvitia.soscvidonorapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garvitia.soscvidonorapp1.materialdatepicker.date.DatePickerFragmentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import stubserver.StubServer;

/** Donation lists, receipts, 80G, 10BE, consolidated receipts and the handbook. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends AppHost {

    static <T extends Activity> T open(int control) {
        return open("D1001", control);
    }

    /**
     * Logs in, follows the launch to the dashboard, clicks the given control and returns the
     * screen it started.
     */
    static <T extends Activity> T open(String donorId, int control) {
        login(donorId);
        Dashboard dashboard = next(launch());
        dashboard.findViewById(control).performClick();
        return next(dashboard);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void awaitPdf(Activity a) {
        // The PDF view's text starts with "PDF, " once a document is shown, for example "PDF, 2
        // pages".
        await(() -> text(a.getWindow().getDecorView(), R.id.pdfView).startsWith("PDF, "));
    }

    /** Downloads to the app's own folder, with no storage permission granted; returns the file written. */
    static File download(Activity a, int button, String name) throws Exception {
        // The file is named before the click so the wait can watch it. Matching the served length
        // keeps the test from reading a partly written file. The nonzero check stops an empty file
        // from matching a failed fetch, which served returns as zero bytes.
        File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name);
        a.findViewById(button).performClick();
        await(() -> file.length() > 0 && file.length() == served(lastUrl()).length);
        return file;
    }

    static String lastUrl() {
        String last = StubServer.requests.get(StubServer.requests.size() - 1).split(" ")[1];
        return "https://" + last;
    }

    static byte[] served(String url) {
        // Any failure yields an empty array rather than an exception, so a caller's comparison
        // simply fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    static void refresh(Activity a) throws Exception {
        // SwipeRefreshLayout keeps its listener in a private field. Reading it by reflection fires
        // onRefresh without a swipe gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    @Test
    public void allDonationsWithReceiptAnd80G() throws Exception {
        TotalDonation donations = open(R.id.cvDonationList);
        RecyclerView rows = list(donations, R.id.totaldonation, 4);
        assertEquals("R-501", text(row(rows, 0), R.id.recno));
        // Counting requests first proves the refresh reached the server before the list is checked
        // to still hold four rows.
        int before = StubServer.requests.size();
        refresh(donations);
        await(() -> StubServer.requests.size() > before);
        list(donations, R.id.totaldonation, 4);

        row(rows, 0).findViewById(R.id.btnview).performClick();
        TotalDonatioweb receipt = next(donations);
        // The first receipt offers a choice of documents. Choosing index 1 loads the 80G PDF and
        // relabels the download button.
        Spinner choice = receipt.findViewById(R.id.spReceipt);
        assertEquals(View.VISIBLE, choice.getVisibility());
        awaitPdf(receipt);
        choice.setSelection(1);
        await(() -> StubServer.requests.stream().anyMatch(r -> r.contains("/pdf/80g/R-501.pdf")));
        assertEquals("Download 80G Certificate", text(receipt.getWindow().getDecorView(), R.id.btDownload));
        File file = download(receipt, R.id.btDownload, "SOS_80G_Certificate.pdf");
        // ISO-8859-1 maps each byte to one character, so plain text inside the PDF can be
        // searched.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("80G Certificate for receipt R-501"));
        // With this receipt's PDF made to fail, a second download ends in the failure toast.
        StubServer.failing = "R-501.pdf";
        receipt.findViewById(R.id.btDownload).performClick();
        await(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.failing = null;

        row(rows, 1).findViewById(R.id.btnview).performClick();
        TotalDonatioweb plain = next(donations);
        // A receipt with no 80G choice hides the spinner and loads the plain receipt.
        assertEquals(View.GONE, plain.findViewById(R.id.spReceipt).getVisibility());
        awaitPdf(plain);
        assertTrue(lastUrl().endsWith("/pdf/receipt/R-502.pdf"));
    }

    @Test
    public void thisYearsDonationsOnly() {
        Totaldonationfy fy = open(R.id.cvTotalDonationFY);
        // Only two of the four donations fall in this financial year.
        RecyclerView rows = list(fy, R.id.totaldonation, 2);
        assertEquals("R-501", text(row(rows, 0), R.id.recno));
        assertEquals("R-502", text(row(rows, 1), R.id.recno));

        // When the list call fails, the toast shows and the progress dialog is closed rather than
        // left showing.
        StubServer.failing = "api_dashboard_totdonationFy.php";
        Totaldonationfy failed = open(R.id.cvTotalDonationFY);
        await(() -> "Please Try Again, Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(failed.totalDonationFYProgressDialog.isShowing());
    }

    @Test
    public void form10beListOpenAndDownload() throws Exception {
        Form_10BE form = open(R.id.form10BE);
        RecyclerView rows = list(form, R.id.rvForm10BE, 2);
        // The serial text is expected with a trailing space.
        assertEquals("2 ", text(row(rows, 1), R.id.tvSno));
        assertEquals("10BE-2024-91", text(row(rows, 1), R.id.tvDocNo));
        row(rows, 1).findViewById(R.id.btnPdf).performClick();
        Form_10BE_PDF pdf = next(form);
        assertEquals("10BE-2024-91", text(pdf.getWindow().getDecorView(), R.id.tvTitle));
        awaitPdf(pdf);
        // The 10BE screen saves under this file name, and the content is checked for the form
        // number.
        File file = download(pdf, R.id.btDownload, "SOS_Handbook.pdf");
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("Form 10BE 10BE-2024-91"));
    }

    /** The picker a date field opens. */
    static DatePickerDialog picker(AppCompatActivity a, int field) {
        // The click attaches a DatePickerFragmentDialog; the newest fragment is taken.
        a.findViewById(field).performClick();
        await(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        DatePickerFragmentDialog fragment = (DatePickerFragmentDialog) a.getSupportFragmentManager().getFragments()
                .get(a.getSupportFragmentManager().getFragments().size() - 1);
        return (DatePickerDialog) fragment.getDialog();
    }

    static void pick(AppCompatActivity a, int field, LocalDate date) {
        DatePickerDialog dialog = picker(a, field);
        // updateDate takes a zero-based month, so month value 4 is passed as 3.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting until no fragments remain lets the next pick or bounds call find only its own
        // picker.
        await(() -> a.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** The first and last day a date field's picker allows; the picker is closed again. */
    static LocalDate[] bounds(AppCompatActivity a, int field) {
        DatePicker picker = picker(a, field).getDatePicker();
        // Min and max are epoch milliseconds; day() turns them into calendar days in the system
        // zone.
        LocalDate[] days = {day(picker.getMinDate()), day(picker.getMaxDate())};
        ((DatePickerFragmentDialog) a.getSupportFragmentManager().getFragments().get(0)).dismiss();
        await(() -> a.getSupportFragmentManager().getFragments().isEmpty());
        return days;
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    @Test
    public void consolidatedReceiptsOfTheChosenRange() throws Exception {
        Consolidated_Receipts receipts = open(R.id.consolidatedReceipt);
        receipts.findViewById(R.id.buttonShow).performClick();
        // Show refuses with a toast while no dates are picked.
        assertEquals("Please choose dates first", ShadowToast.getTextOfLatestToast());

        LocalDate today = LocalDate.now();
        // Picks month 4, day 1 of the financial year before the current one. From month 4 on, the
        // current year began this calendar year, so this goes one year back; before month 4 it
        // goes two years back. from lies 50 days in, and to is that year's last day.
        LocalDate lastFy = LocalDate.of(today.getMonthValue() >= 4 ? today.getYear() - 1 : today.getYear() - 2, 4, 1);
        LocalDate from = lastFy.plusDays(50), to = lastFy.plusYears(1).minusDays(1);
        pick(receipts, R.id.tvDateFrom, from);
        pick(receipts, R.id.tvDateTo, to);
        // Dates are shown and used in file names as dd-MMM-yyyy, with month names from the default
        // locale.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.getDefault());
        assertEquals(from.format(format), text(receipts.getWindow().getDecorView(), R.id.tvDateFrom));
        receipts.findViewById(R.id.buttonShow).performClick();
        awaitPdf(receipts);
        assertEquals(View.GONE, receipts.findViewById(R.id.tvNoDate).getVisibility());
        File file = download(receipts, R.id.buttonDownload, "SOS_Receipts_" + from.format(format) + "_" + to.format(format) + ".pdf");
        String pdf = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
        // R-401 and R-402 fall in the range and total 5500. R-501, a current-year receipt, is left
        // out.
        assertTrue(pdf.contains("R-401") && pdf.contains("R-402") && pdf.contains("Total: Rs. 5500"));
        assertFalse(pdf.contains("R-501"));

        // Each picker is bounded by the date of the other field, not by the last date picked.
        pick(receipts, R.id.tvDateFrom, from.plusDays(10));
        assertEquals(to, bounds(receipts, R.id.tvDateFrom)[1]);
        pick(receipts, R.id.tvDateTo, to.minusDays(5));
        assertEquals(from.plusDays(10), bounds(receipts, R.id.tvDateTo)[0]);
    }

    @Test
    public void handbookShownSharedAndDownloaded() throws Exception {
        Sponsorship_Handbook handbook = open(R.id.sponsorshipHandbook);
        awaitPdf(handbook);
        // The handbook has two pages.
        assertEquals("PDF, 2 pages", text(handbook.getWindow().getDecorView(), R.id.pdfView));
        handbook.findViewById(R.id.buttonShare).performClick();
        // Share sends the handbook's address as text, not the file.
        Intent share = shadowOf(handbook).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/manage/form/Handbook-Spn.pdf"));
        // The download is only checked to finish and match the served bytes.
        download(handbook, R.id.buttonDownload, "Brightpath_Handbook.pdf");
    }
}
