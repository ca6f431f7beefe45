/*
 * Exercises the login screen: requesting an OTP by donor ID or mobile number, entering it by hand
 * or through the SMS consent flow, and choosing among several donor IDs tied to one mobile. It
 * also covers the refusals for empty, unknown, failing and wrong input. OTPs are read from
 * StubServer.otps only after the OTP request has reached the server, so requestOtp waits for both
 * the dialog and a new request. A successful login is confirmed by the next activity and by the
 * donorId saved in the Donor preferences.
 */
package com.garvitia.soscvidonorapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Login by donor ID or mobile with the OTP the stand-in sends. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppHost {

    /**
     * With no saved login, the launcher starts User_Login.
     */
    static User_Login loginScreen() {
        return next(launch());
    }

    /** Types the login, submits it and waits for the OTP dialog. */
    static AlertDialog requestOtp(User_Login login, boolean byDonorId, String id) {
        // Donor-ID login needs the first radio button. Otherwise the group keeps its current
        // choice, which the mobile test relies on.
        if (byDonorId) ((RadioButton) ((RadioGroup) login.findViewById(R.id.rgLoginType)).getChildAt(0)).setChecked(true);
        ((TextView) login.findViewById(R.id.etLoginID)).setText(id);
        int before = StubServer.requests.size();
        login.findViewById(R.id.login_submit).performClick();
        await(() -> login.alertDialogOTP != null && login.alertDialogOTP.isShowing() && StubServer.requests.size() > before);
        return login.alertDialogOTP;
    }

    static void submitOtp(AlertDialog dialog, String otp) {
        ((TextView) dialog.findViewById(R.id.etotp)).setText(otp);
        dialog.findViewById(R.id.submit).performClick();
    }

    static String donorId() {
        return context().getSharedPreferences("Donor", Context.MODE_PRIVATE).getString("donorId", null);
    }

    @Test
    public void donorIdLoginOpensTheDashboard() {
        User_Login login = loginScreen();
        AlertDialog dialog = requestOtp(login, true, "D1001");
        submitOtp(dialog, StubServer.otps.get("D1001"));
        assertTrue(next(login) instanceof Dashboard);
        assertEquals("D1001", donorId());
    }

    @Test
    public void mobileWithTwoDonorIdsAsksWhichOne() {
        User_Login login = loginScreen();
        // A mobile linked to two donor IDs leads to a selection list instead of the dashboard.
        submitOtp(requestOtp(login, false, "9123456780"), StubServer.otps.get("9123456780"));
        DonorIDSelection selection = next(login);
        RecyclerView list = selection.findViewById(R.id.rvDonorID);
        await(() -> list.getChildCount() == 2);
        assertEquals("D2002", ((TextView) list.getChildAt(1)).getText().toString());
        // Tapping the second ID logs in as that donor.
        list.getChildAt(1).performClick();
        assertTrue(next(selection) instanceof Dashboard);
        assertEquals("D2002", donorId());
    }

    @Test
    public void emptyUnknownAndWrongOtpAreRefused() {
        User_Login login = loginScreen();
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("Please Enter the User ID", ShadowToast.getTextOfLatestToast());

        ((TextView) login.findViewById(R.id.etLoginID)).setText("9000000000");
        login.findViewById(R.id.login_submit).performClick();
        // An unknown number is refused, and no OTP dialog is ever created.
        await(() -> "Invalid Donor ID or Mobile Number".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, login.alertDialogOTP);

        // With the login call failing, the failure toast appears and the progress dialog is
        // dismissed.
        StubServer.failing = "api.php";
        login.findViewById(R.id.login_submit).performClick();
        await(() -> "Login Failed, Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.progressDialog.isShowing());
        StubServer.failing = null;

        AlertDialog dialog = requestOtp(login, true, "D1001");
        String otp = StubServer.otps.get("D1001");
        // Picks a code that cannot equal the issued one: 111111 when the real code is 000000, else
        // 000000.
        submitOtp(dialog, otp.equals("000000") ? "111111" : "000000");
        assertEquals("OTP Mismatch", ShadowToast.getTextOfLatestToast());
        View resend = dialog.findViewById(R.id.resend);
        assertEquals(View.VISIBLE, resend.getVisibility());
        // A mismatch starts no activity and reveals Resend.
        assertEquals(null, shadowOf(login).peekNextStartedActivity());

        int before = StubServer.requests.size();
        resend.performClick();
        // Resend must replace the dialog with a new one and send a second validate_donorid request
        // for the same donor, making two in total.
        await(() -> StubServer.requests.size() > before && login.alertDialogOTP != dialog && login.alertDialogOTP.isShowing());
        assertEquals(2, StubServer.requests.stream().filter(r -> r.contains("validate_donorid")
                && r.contains("donor_id=D1001")).count());
        assertNotEquals(null, StubServer.otps.get("D1001"));
    }

    @Test
    public void smsConsentFillsAndSubmitsTheCode() {
        User_Login login = loginScreen();
        AlertDialog dialog = requestOtp(login, true, "D1001");
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT");
        // Mimics the SMS Retriever broadcast with a success status and a consent intent, which the
        // screen must start for a result.
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(login.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent);
        login.sendBroadcast(retrieved);
        await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        String otp = StubServer.otps.get("D1001");
        // Returning RESULT_OK with text after the code must leave only the code in the field and
        // log in without clicking Submit.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, otp + " is your donor app OTP"));
        assertEquals(otp, ((TextView) dialog.findViewById(R.id.etotp)).getText().toString());
        assertTrue(next(login) instanceof Dashboard);
    }
}
