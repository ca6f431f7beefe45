/*
 * Walks the sponsored-children screen for a donor: loading, search filtering, the row buttons that
 * open a web page and PDFs, ticking children and the payment dialog that Next opens. It also
 * checks how the web page screen treats allowed and outside addresses. Each test reaches its
 * screen through login and the dashboard via DocumentsTest.open and waits on asynchronous loads
 * with await. StubServer.failing is static, so once set it stays in force for the screens opened
 * after it.
 */
package com.garvitia.soscvidonorapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sponsored children (list, search, documents, ticking) and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenTest extends AppHost {

    /**
     * Logs in as the given donor and opens the children screen from the dashboard's sponsor card.
     */
    static SponsorChildren children(String donorId) {
        return DocumentsTest.open(donorId, R.id.cvSponsor);
    }

    /**
     * Clicks a button inside a list row and returns the activity that click started, typed as the
     * caller expects.
     */
    static <T extends Activity> T openFromRow(Activity from, View row, int button) {
        row.findViewById(button).performClick();
        return next(from);
    }

    @Test
    public void listSearchAndDocuments() {
        SponsorChildren sponsor = children("D1001");
        RecyclerView rows = list(sponsor, R.id.idchildprofile, 2);
        assertEquals("Meena Kumari", DocumentsTest.text(row(rows, 0), R.id.name));
        // Ticking before the search tests that a tick belongs to the child, not the row position.
        // Filtered to the second child, the only row is unticked. After the filter is cleared, the
        // first child is ticked again.
        row(rows, 0).findViewById(R.id.cbSelect).performClick();
        sponsor.searchView.setQuery("ARJUN", false);
        // Awaited, as the count may change only after setQuery returns.
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("C302", DocumentsTest.text(row(rows, 0), R.id.childid));
        assertFalse(((CheckBox) row(rows, 0).findViewById(R.id.cbSelect)).isChecked());
        sponsor.searchView.setQuery("", false);
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(((CheckBox) row(rows, 0).findViewById(R.id.cbSelect)).isChecked());

        // The profile page loads an address ending in the first child's ID.
        WebView_Danamojo profile = openFromRow(sponsor, row(rows, 0), R.id.viewprofile);
        assertEquals("Child Profile", DocumentsTest.text(profile.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("https://www.donor-portal.example/child/C301",
                shadowOf((WebView) profile.findViewById(R.id.webView)).getLastLoadedUrl());

        // Each entry pairs with the button at the same index in buttons. It gives the path segment
        // the PDF request must use and a phrase the served file contains, all for the second
        // child.
        String[][] documents = {{"christmas", "Christmas letter from Arjun Das"}, {"village", "Village letter for Arjun Das"},
                {"progress", "Progress report of Arjun Das"}};
        int[] buttons = {R.id.chrismaslatter, R.id.villact, R.id.childpro};
        for (int i = 0; i < 3; i++) {
            Activity document = openFromRow(sponsor, row(rows, 1), buttons[i]);
            DocumentsTest.awaitPdf(document);
            String url = DocumentsTest.lastUrl();
            assertTrue(url.endsWith("/pdf/" + documents[i][0] + "/C302.pdf"));
            assertTrue(new String(DocumentsTest.served(url)).contains(documents[i][1]));
        }
    }

    @Test
    public void tickedChildrenGoToThePaymentDialog() {
        SponsorChildren sponsor = children("D1001");
        RecyclerView rows = list(sponsor, R.id.idchildprofile, 2);
        sponsor.findViewById(R.id.btNext).performClick();
        assertEquals("Please Select a Child First", ShadowToast.getTextOfLatestToast());

        // The first row is ticked through its surrounding layout and the second through the
        // checkbox itself. Both count, and the ticked checkbox's text becomes the
        // added-sponsorship string.
        row(rows, 0).findViewById(R.id.rlCB).performClick();
        row(rows, 1).findViewById(R.id.cbSelect).performClick();
        assertEquals(sponsor.getString(R.string.added_child_sponsorship),
                DocumentsTest.text(row(rows, 1), R.id.cbSelect));
        sponsor.findViewById(R.id.btNext).performClick();
        // The latest dialog may be a progress dialog, so the wait holds until one with the amount
        // view exists.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvDonateAmount) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(DocumentsTest.text(dialog.getWindow().getDecorView(), R.id.tvAmountTitle).contains("2 Children"));
        assertEquals("Total : ₹47520", DocumentsTest.text(dialog.getWindow().getDecorView(), R.id.tvDonateAmount));
    }

    @Test
    public void serverErrorsOpenNoPaymentDialog() {
        // Loading the children fails here. The search on the empty screen has no assertion and
        // passes as long as it throws nothing.
        StubServer.failing = "api_dashboard_childProfile.php";
        SponsorChildren unloaded = children("D1001");
        await(() -> !unloaded.childrenListProgressDialog.isShowing());
        unloaded.searchView.setQuery("Meena", false);

        StubServer.failing = null;
        SponsorChildren sponsor = children("D1001");
        RecyclerView rows = list(sponsor, R.id.idchildprofile, 2);
        row(rows, 0).findViewById(R.id.cbSelect).performClick();
        // Next needs both the donor profile and the location details. Failing either must end in
        // the failure toast, and the toast is reset each round so the wait sees the new one.
        for (String failing : new String[]{"api_donor_profile.php", "api_location_details.php"}) {
            StubServer.failing = failing;
            ShadowToast.reset();
            sponsor.findViewById(R.id.btNext).performClick();
            await(() -> "Please Try Again, Failed".equals(ShadowToast.getTextOfLatestToast()));
        }
        // No dialog shown during the whole test may hold the amount view.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.tvDonateAmount) != null));
    }

    @Test
    public void noChildrenOffersDonateNow() {
        SponsorChildren sponsor = children("D2002");
        // This donor has no children, so the empty message shows, Next is hidden and Donate Now
        // leads to the donation options.
        await(() -> sponsor.findViewById(R.id.tvNoChild).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sponsor.findViewById(R.id.btNext).getVisibility());
        sponsor.findViewById(R.id.btDonateNow).performClick();
        assertEquals(DonationOptions.class.getName(), shadowOf(sponsor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageKeepsTheAllowedHostAndSendsOthersToTheBrowser() {
        DonorLocationOptions options = DocumentsTest.open("D1001", R.id.donate);
        options.findViewById(R.id.cvIndianMonthly).performClick();
        WebView_Danamojo page = next(options);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("Donate Now", DocumentsTest.text(page.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("https://www.charity-portal.example/donate-now", shadowOf(web).getLastLoadedUrl());
        assertTrue(new String(DocumentsTest.served(shadowOf(web).getLastLoadedUrl())).contains("Donate now"));

        // The client is called directly. It returns false for the allowed host, and the last
        // loaded address becomes that page, so the client loads it into the view itself. Any other
        // host returns true and goes out in an ACTION_VIEW intent.
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.donor-portal.example/child/C302"));
        assertEquals("https://www.donor-portal.example/child/C302", shadowOf(web).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/page", browser.getDataString());

        // Started with no extras, the screen shows a default title and hides the web view.
        WebView_Danamojo empty = start(new Intent(context(), WebView_Danamojo.class));
        assertEquals("Web Links", DocumentsTest.text(empty.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(View.GONE, empty.findViewById(R.id.webView).getVisibility());
    }
}
