/*
 * Drives the donation and payment screens against StubServer. Its static fields choose the failing
 * endpoint and the gateway outcome, and they record requests, registrations and the last decrypted
 * gateway data. The PostingWebView shadow keeps each form that a payment page posts. payAtGateway
 * resends one of those forms over HTTPS, then hands the reply to the page's WebViewClient and
 * JavaScript callback, which leads to StatusActivity. The tests cover new and logged-in donors,
 * the amount rule of each form, refused registrations, payment-report attempts, the monthly
 * standing instruction, Razorpay results and sponsorship of ticked children.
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
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.Payment.CCavenue.StatusActivity;
import com.garvitia.soscvidonorapp1.Payment.CCavenue.WebViewActivity_AnyAmount;
import com.garvitia.soscvidonorapp1.Payment.CCavenue.WebViewActivity_SI;
import com.garvitia.soscvidonorapp1.Payment.Payment_CCAvenue;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import stubserver.Donor;
import stubserver.StubServer;

/** New donations, monthly and Razorpay payments and the sponsorship payment, against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaymentsTest.PostingWebView.class)
public class PaymentsTest extends AppHost {

    /** The web engine's part that the payment pages need: it keeps what a page posts. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Each entry holds the url and body of one postUrl call, in call order.
         */
        final List<Object[]> posts = new ArrayList<>();

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Nothing is loaded; the post is only recorded so that payAtGateway can send it.
            posts.add(new Object[]{url, postData});
        }
    }

    /**
     * The web engine's part: sends the last post of the payment page to the gateway, and hands the
     * answer page to the page's WebViewClient and JavaScript callback.
     */
    static StatusActivity payAtGateway(WebViewActivity_AnyAmount page) throws Exception {
        WebView web = page.findViewById(R.id.webView);
        List<Object[]> posts = ((PostingWebView) Shadow.extract(web)).posts;
        // The test waits until two posts exist and then works only with the second.
        await(() -> posts.size() == 2);
        // The body is the url-encoded form, read back as UTF-8 text so it can be resent and
        // searched.
        String form = new String((byte[]) posts.get(1)[1], "UTF-8");
        // The form goes as a POST body to the url the page posted to, over a real HTTPS
        // connection.
        HttpsURLConnection gateway = (HttpsURLConnection) new URL((String) posts.get(1)[0]).openConnection();
        gateway.setDoOutput(true);
        try (OutputStream out = gateway.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        String html;
        try (InputStream in = gateway.getInputStream()) {
            html = new String(in.readAllBytes(), "UTF-8");
        }
        // The greedy leading .* makes the pattern keep the last redirect_url value and drop the
        // rest of the form; URLDecoder then turns it back into the url on which the page finishes.
        String redirect = form.replaceAll(".*redirect_url=([^&]*).*", "$1");
        shadowOf(web).getWebViewClient().onPageFinished(web, URLDecoder.decode(redirect, "UTF-8"));
        // evaluateJavascript hands back its value JSON-encoded, so the html is quoted to match
        // what the page's callback decodes.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(html));
        // The callback is expected to start the status screen, which is returned.
        return next(page);
    }

    /** The order id the stand-in gave the registration, as the payment screen received it. */
    static String order(Activity payment) {
        return payment.getIntent().getStringExtra("sosorderid");
    }

    /**
     * The generic return lets each call site name the screen it expects; a wrong type fails with
     * ClassCastException at the assignment.
     */
    static <T extends Activity> T click(Activity a, int id) {
        a.findViewById(id).performClick();
        return next(a);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void fill(Register_User form) {
        // ids and values are parallel arrays: the i-th value goes into the i-th field, so both
        // must keep the same length and order.
        int[] ids = {R.id.etFirstName, R.id.etLastName, R.id.etEmail, R.id.etMobile, R.id.etAddress, R.id.etCity, R.id.etPostal};
        String[] values = {"Nina", "Kapoor", "nina@donor.example", "9000011111", "4 Park Street", "Kolkata", "700016"};
        for (int i = 0; i < ids.length; i++) ((TextView) form.findViewById(ids[i])).setText(values[i]);
    }

    /** Registers the form and returns the payment screen; the order stored by the stand-in is in sosorderid. */
    static Payment_CCAvenue register(Register_User form) {
        form.findViewById(R.id.btRegister).performClick();
        return next(form);
    }

    static Register_User newDonorForm(int option) {
        User_Login login = next(launch());
        DonationOptions options = click(login, R.id.newDonor);
        return click(options, option);
    }

    @Test
    public void newDonorPaysForAChildAndThePaymentIsReported() throws Exception {
        Register_User form = newDonorForm(R.id.btChild);
        fill(form);
        ((android.widget.CheckBox) form.findViewById(R.id.cbMsg)).setChecked(true);
        Payment_CCAvenue payment = register(form);
        // Donor.registration gives what StubServer stored for the order id that the payment screen
        // received.
        JsonObject order = Donor.registration(order(payment));
        assertEquals("2520.0", order.get("totalDonation").getAsString());
        assertEquals("CS", order.get("donationPurpose").getAsString());
        assertEquals("0", order.get("existingDonor").getAsString());
        assertEquals("₹2520.0", text(payment, R.id.tvAmount));

        // This is set before paying, because the gateway reads it when it answers.
        StubServer.gatewayOutcome = "Success";
        WebViewActivity_AnyAmount page = click(payment, R.id.btPayNow);
        StatusActivity status = payAtGateway(page);
        // lastDecrypted shows that the amount charged equals the registered total.
        assertEquals("amount=2520.0&currency=INR", StubServer.lastDecrypted);
        assertEquals("Transaction Successful!", text(status, R.id.tvStatusTitle));
        // The result reaches the server after the status screen shows, so its report is awaited.
        await(() -> Donor.registration(order(payment)).has("payment_response"));
        assertEquals("SUCCESS", Donor.registration(order(payment)).get("payment_response").getAsString());
        status.findViewById(R.id.btClose).performClick();
        // Close leads back to login, since this donor never logged in.
        assertTrue(next(status) instanceof User_Login);
    }

    @Test
    public void unpaidAndDeclinedPaymentsOfferSupportWhenLoggedIn() throws Exception {
        login("D1001");
        Dashboard dashboard = next(launch());
        DonorLocationOptions where = click(dashboard, R.id.donate);
        DonationOptions options = click(where, R.id.cvIndianOneTime);
        Register_User form = click(options, R.id.btFamily);
        // For a logged-in donor the form fills from the saved profile after a request, so a late
        // field is awaited before the names are checked and found not editable.
        await(() -> text(form, R.id.etCity).equals("Bengaluru"));
        assertEquals("Asha", text(form, R.id.etFirstName));
        assertFalse(form.findViewById(R.id.etFirstName).isFocusable());
        assertEquals("Donate Now", text(form, R.id.btRegister));
        Payment_CCAvenue payment = register(form);
        // The same kind of registration that a new donor makes is marked as existing here.
        assertEquals("1", Donor.registration(order(payment)).get("existingDonor").getAsString());
        assertEquals("5040.0", Donor.registration(order(payment)).get("totalDonation").getAsString());
        assertEquals("0.25", Donor.registration(order(payment)).get("noofyear").getAsString());

        // gatewayOutcome is not set in this test before this first payment, and the answer is
        // expected to be a cancellation.
        StatusActivity cancelled = payAtGateway(click(payment, R.id.btPayNow));
        assertEquals("Transaction Cancelled!", text(cancelled, R.id.tvStatusTitle));
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.tvContactSupport).getVisibility());
        cancelled.findViewById(R.id.tvContactSupport).performClick();
        Dialog ticket = ShadowDialog.getLatestDialog();
        ((TextView) ticket.findViewById(R.id.subject)).setText("Payment cancelled");
        ((TextView) ticket.findViewById(R.id.message)).setText("Please call me about my donation.");
        // The first submit meets a failing ticket endpoint and must leave the dialog open for
        // another try.
        StubServer.failing = "api_create_ticket.php";
        ticket.findViewById(R.id.btSubmit).performClick();
        await(() -> "Ticket Submission Failed,Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.failing = null;
        ticket.findViewById(R.id.btSubmit).performClick();
        // A successful submit is shown by a new dialog that holds txtmessage.
        await(() -> ShadowDialog.getLatestDialog() != ticket && ShadowDialog.getLatestDialog().findViewById(R.id.txtmessage) != null);
        assertTrue(StubServer.requests.stream().anyMatch(r -> r.contains("create_ticket") && r.contains("Payment%20cancelled")));

        StubServer.gatewayOutcome = "Failure";
        // Starting the payment screen again with its old intent pays the same order a second time.
        Payment_CCAvenue again = start(payment.getIntent());
        StatusActivity declined = payAtGateway(click(again, R.id.btPayNow));
        assertEquals("Transaction Declined!", text(declined, R.id.tvStatusTitle));
        // A declined payment leaves the registration without payment_response.
        assertFalse(Donor.registration(order(payment)).has("payment_response"));
    }

    @Test
    public void eachFormsAmountRule() {
        Register_User sponsor = newDonorForm(R.id.btSponsorChild);
        ((RadioGroup) sponsor.findViewById(R.id.rgOneTimeSponsor)).getChildAt(1).performClick();
        fill(sponsor);
        ((android.widget.CheckBox) sponsor.findViewById(R.id.cbMsg)).setChecked(true);
        JsonObject order = Donor.registration(order(register(sponsor)));
        assertEquals("28200.0", order.get("totalDonation").getAsString());
        assertEquals("2.0", order.get("noofyear").getAsString());

        Register_User education = newDonorForm(R.id.btEducation);
        ((SeekBar) education.findViewById(R.id.sbStudentsEducation)).setProgress(3);
        ((SeekBar) education.findViewById(R.id.sbYearEducation)).setProgress(2);
        assertTrue(text(education, R.id.tvCommitEducation).contains("169200.0"));
        fill(education);
        ((android.widget.CheckBox) education.findViewById(R.id.cbMsg)).setChecked(true);
        order = Donor.registration(order(register(education)));
        assertEquals("169200.0", order.get("totalDonation").getAsString());
        // noofchild carries the students seekbar value.
        assertEquals("3", order.get("noofchild").getAsString());

        Register_User any = newDonorForm(R.id.btChild);
        // Choosing any amount replaces the fixed total with the typed one, while the purpose stays
        // CS.
        any.findViewById(R.id.rbAnySupport).performClick();
        ((TextView) any.findViewById(R.id.etAnyAmountSupport)).setText("1500");
        fill(any);
        ((android.widget.CheckBox) any.findViewById(R.id.cbMsg)).setChecked(true);
        order = Donor.registration(order(register(any)));
        assertEquals("1500.0", order.get("totalDonation").getAsString());
        assertEquals("CS", order.get("donationPurpose").getAsString());
    }

    @Test
    public void registrationIsRefusedUntilComplete() {
        Register_User form = newDonorForm(R.id.btChild);
        fill(form);
        // Checks run in order: first the notice tick, then empty fields, then the any-amount
        // value.
        form.findViewById(R.id.btRegister).performClick();
        assertEquals("Please Check Register Mobile Notice", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) form.findViewById(R.id.cbMsg)).setChecked(true);
        ((TextView) form.findViewById(R.id.etEmail)).setText("");
        form.findViewById(R.id.btRegister).performClick();
        assertEquals("Please fill All Values to Proceed", ShadowToast.getTextOfLatestToast());
        fill(form);
        form.findViewById(R.id.rbAnySupport).performClick();
        form.findViewById(R.id.btRegister).performClick();
        assertEquals("Please fill All Values to Proceed", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.etAnyAmountSupport)).setText(".");
        form.findViewById(R.id.btRegister).performClick();
        assertEquals("Please fill All Values to Proceed", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.etAnyAmountSupport)).setText("1500");
        // With valid input, a failing registration endpoint must give a toast, dismiss the
        // progress dialog and start no payment screen.
        StubServer.failing = "api_donor_reg.php";
        form.findViewById(R.id.btRegister).performClick();
        await(() -> "Please Try Again Later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.registerUserProgressDialog.isShowing());
        assertEquals(null, shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void savedDonorsFormReportsServerErrors() {
        login("D1001");
        DonationOptions options = click(click(next(launch()), R.id.donate), R.id.cvIndianOneTime);
        // Each endpoint that the saved donor's form loads from is failed in turn, and either
        // failure must show the same toast.
        for (String failing : new String[]{"api_donor_profile.php", "api_location_details.php"}) {
            StubServer.failing = failing;
            // Clearing toasts keeps the second round from matching the first round's toast.
            ShadowToast.reset();
            click(options, R.id.btFamily);
            await(() -> "Please Try Again, Failed".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    static long reports(String order) {
        // Counts every request that carries this order id; report attempts are counted this way.
        return StubServer.requests.stream().filter(r -> r.contains("donor_orderid=" + order)).count();
    }

    @Test
    public void paymentReportIsTriedThreeTimesAtMost() {
        login("D1001");
        // The first order's reports meet a server error, the second's an unknown order.
        for (String order : new String[]{"SOS99998", "SOS99999"}) {
            StubServer.failing = order.equals("SOS99998") ? "api_donor_reg_update.php" : null;
            String page = "<input name=\"order_id\" value=\"" + order + "\"><input name=\"tracking_id\" value=\"1\">"
                    + "<input name=\"payment_mode\" value=\"Card\"> Success";
            // StatusActivity is started directly, with a status and an html page whose inputs give
            // the order, tracking id and payment mode.
            start(new Intent(context(), StatusActivity.class).putExtra("transStatus", "Transaction Successful!")
                    .putExtra("htmlString", page));
            // Reports for the order go on until three have been sent, whether the server fails or
            // does not know the order.
            await(() -> reports(order) == 3);
        }
        try {
            // After three reports each, the pause gives a fourth attempt time to appear, and one
            // more await runs before the counts are read.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        await(() -> true);
        assertEquals(3, reports("SOS99998"));
        assertEquals(3, reports("SOS99999"));
    }

    /**
     * Opens the Dashboard's amount dialog behind control, enters amount and proceeds. The screen
     * returned depends on control: a CCAvenue payment screen or a PaymentOption screen.
     */
    static Activity dashboardDonation(int control, String amount) {
        login("D1001");
        Dashboard dashboard = next(launch());
        dashboard.findViewById(control).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etDonateAmount)).setText(amount);
        dialog.findViewById(R.id.btProceed).performClick();
        return next(dashboard);
    }

    @Test
    public void monthlyDonationFromTheDashboard() throws Exception {
        Payment_CCAvenue payment = (Payment_CCAvenue) dashboardDonation(R.id.cvDonatePerMonth, "1000");
        JsonObject order = Donor.registration(order(payment));
        assertEquals("Bengaluru", order.get("donorCity").getAsString());
        assertEquals("CS", order.get("donationPurpose").getAsString());
        Locale locale = Locale.getDefault();
        // The default locale is French while the pay page builds its request, to check that the
        // start date keeps English month names; finally restores the locale for later tests.
        Locale.setDefault(Locale.FRANCE);
        WebViewActivity_AnyAmount page;
        try {
            page = click(payment, R.id.btPayNow);
        } finally {
            Locale.setDefault(locale);
        }
        // A monthly donation opens the standing-instruction page rather than the plain one.
        assertTrue(page instanceof WebViewActivity_SI);
        StubServer.gatewayOutcome = "Success";
        StatusActivity status = payAtGateway(page);
        String posted = StubServer.requests.stream().filter(r -> r.contains("initTrans")).findFirst().get();
        assertTrue(posted.contains("si_type=FIXED") && posted.contains("si_amount=1000") && posted.contains("si_frequency_type=MONTH"));
        // The start date must be today in dd-MMM-yyyy form, with an English month.
        assertTrue(posted, posted.contains("si_start_date=" + LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH))));
        assertEquals("amount=1000&currency=INR", StubServer.lastDecrypted);
        assertEquals("Transaction Successful!", text(status, R.id.tvStatusTitle));
        await(() -> Donor.registration(order(payment)).has("payment_response"));
    }

    @Test
    public void razorpayResultIsReported() {
        PaymentOption payment = (PaymentOption) dashboardDonation(R.id.razorpay, "500");
        assertEquals("₹500", text(payment, R.id.tvAmount));
        String order = order(payment);
        assertEquals("RAZORPAY", Donor.registration(order).get("paymentGateway").getAsString());
        payment.findViewById(R.id.btPayNow).performClick();
        // The checkout is started for a result only after some work, so it is awaited.
        await(() -> shadowOf(payment).peekNextStartedActivityForResult() != null);
        Intent checkout = shadowOf(payment).getNextStartedActivityForResult().intent;
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // Razorpay can't be reached from here: the checkout comes back unpaid.
        shadowOf(payment).receiveResult(checkout, Activity.RESULT_CANCELED, null);
        // The cancelled checkout is reported to the server as FAILURE.
        await(() -> Donor.registration(order).has("payment_response"));
        assertEquals("FAILURE", Donor.registration(order).get("payment_response").getAsString());
        // The app has the server's reply before the test ends, so it lands in no later test.
        await(() -> "Payment Completed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void razorpayReportErrorLeavesThePaymentScreen() {
        PaymentOption payment = (PaymentOption) dashboardDonation(R.id.razorpay, "500");
        StubServer.failing = "api_donor_reg_update.php";
        payment.findViewById(R.id.btPayNow).performClick();
        await(() -> shadowOf(payment).peekNextStartedActivityForResult() != null);
        shadowOf(payment).receiveResult(shadowOf(payment).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // With the report failing, the screen finishes and its progress dialog is dismissed.
        await(payment::isFinishing);
        assertFalse(payment.paymentProgressDialog.isShowing());
    }

    @Test
    public void sponsorshipOfTickedChildren() {
        SponsorChildren sponsor = ChildrenTest.children("D1001");
        RecyclerView rows = list(sponsor, R.id.idchildprofile, 2);
        row(rows, 0).findViewById(R.id.cbSelect).performClick();
        row(rows, 1).findViewById(R.id.cbSelect).performClick();
        // The first attempt meets a failing registration after the year dialog; the second
        // attempt, with the endpoint restored, succeeds.
        StubServer.failing = "api_donor_reg.php";
        sponsor.findViewById(R.id.btNext).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvYearOne) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btProceed).performClick();
        await(() -> "Please Try Again Later".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.failing = null;
        sponsor.findViewById(R.id.btNext).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvYearOne) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tvYearOne chooses the one-year option before proceeding.
        dialog.findViewById(R.id.tvYearOne).performClick();
        dialog.findViewById(R.id.btProceed).performClick();
        Payment_CCAvenue payment = next(sponsor);
        assertEquals("sponsorchild", payment.getIntent().getStringExtra("activity"));
        // childIds joins the ticked children in row order, each one with a leading space.
        assertEquals(" C301 C302", payment.getIntent().getStringExtra("childIds"));
        assertEquals("₹23760", text(payment, R.id.tvAmount));
        assertEquals("23760", Donor.registration(order(payment)).get("totalDonation").getAsString());
    }
}
