/*
 * Shows the donation amount handed over by the calling screen and, when Pay Now is tapped, sends
 * the donor's details and the CCAvenue gateway settings to one of two web-view payment screens.
 * onCreate copies extras from the launching intent into fields, and the "activity" extra decides
 * which set it reads. The click listener later reads those same fields, so a tap only has data if
 * onCreate ran a matching branch. One-time kinds (dashboard_any, sponsorchild, register_any) go to
 * WebViewActivity_AnyAmount. Per-month kinds go to WebViewActivity_SI with standing-instruction
 * extras built from dateToday, returnTid and createRefNo, and this screen closes itself whenever
 * it starts a payment screen.
 */
package com.garvitia.soscvidonorapp1.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garvitia.soscvidonorapp1.Payment.CCavenue.WebViewActivity_AnyAmount;
import com.garvitia.soscvidonorapp1.Payment.CCavenue.WebViewActivity_SI;
import com.garvitia.soscvidonorapp1.Payment.Payment_utility.ServiceUtility;
import com.garvitia.soscvidonorapp1.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class Payment_CCAvenue extends AppCompatActivity {
    /**
     * cal, day, month, year and dateFormat are overwritten on every dateToday call, so they hold
     * whatever the latest call left there, whether it came from onStart or from a per-month Pay
     * Now tap.
     */
    Calendar cal;
    String months,students;
    int year;
    int month;
    int day;
    String todayDate;
    DateFormat dateFormat;
    /**
     * Filled from the launching intent in onCreate, and any missing key leaves its field null.
     * donorEmailId and donorEmailid come from two extras whose keys differ only in letter case,
     * and only donorEmailid is forwarded to the payment screens. donorCoun and donorCountry both
     * come from the donorCountry extra.
     */
    String totalAmount,sosorderid,donationPurpose,donorName, donorEmailId, donorMobile,paymentMode,donordob,
            donorAddress, donorCoun,donor_id,donorZcode,donorCity,donorEmailid, donorPAN,
            donorCountry,order_id;
    String paymentMadeStatement = "";
    String paymentNotMadeStatement = "";
    TextView btPayNow;
    TextView tvAmount;
    ImageView back;

    //CCAvenue
    String vMerchantId,vAccessCode,vCurrency,vAmount,vREDIRECT_URL,vCANCEL_URL,vRSA_KEY_URL;
    String siRefNo = "";
    String tid = "";
    String childIds;

    //Method that creates a random SI Ref No.
    public static String createRefNo(){
        Random rand = new Random();
        // nextInt(999999999) returns 0 through 999999998, and each call makes a new Random, so two
        // refs made in the same year match only by chance.
        int random = rand.nextInt(999999999);
        // Builds "SI", then the current year with every "20" removed, then the random number
        // padded to at least six digits. A year of 2031 becomes "31", so random 4321 gives
        // SI31004321. Because the bound allows nine digits, random 123456789 gives SI31123456789,
        // so the length of the ref varies.
        String si_ref_no = "SI" + String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).replace("20","") + String.format("%06d",random);

        return si_ref_no;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_option);

        paymentMadeStatement = getString(R.string.paymentMadeStatement);
        paymentNotMadeStatement = getString(R.string.paymentNotMadeStatement);

        back=findViewById(R.id.back);
        btPayNow =findViewById(R.id.btPayNow);
        tvAmount = findViewById(R.id.tvAmount);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon uses the system back behaviour, so it closes this screen like the
                // back key and starts no payment.
                onBackPressed();

            }
        });

        // Declared final so the Pay Now listener can read the same intent's "activity" extra again
        // at tap time.
        final Intent intent=getIntent();
        // With no "activity" extra, no branch runs and every donor field stays null. A later Pay
        // Now tap then does nothing, because the listener makes the same null check.
        if(intent.getStringExtra("activity")!= null) {
            // The comparison ignores case, so "REGISTER_ANY" also selects this branch. All five
            // branches copy the same donor extras. The per-month and sponsorchild branches also
            // read students and months, and only sponsorchild reads childIds.
            if (intent.getStringExtra("activity").equalsIgnoreCase("register_any")) {
                totalAmount = intent.getStringExtra("totalAmount");
                donorName = intent.getStringExtra("donorName");
                donorEmailId = intent.getStringExtra("donorEmailId");
                donorMobile = intent.getStringExtra("donorMobile");
                paymentMode = intent.getStringExtra("paymentMode");
                sosorderid = intent.getStringExtra("sosorderid");

                donordob = intent.getStringExtra("donorDob");
                donorAddress = intent.getStringExtra("donorAddress");
                donorCoun = intent.getStringExtra("donorCountry");
                donorCountry = intent.getStringExtra("donorCountry");
                donor_id = intent.getStringExtra("donor_id");
                donorZcode = intent.getStringExtra("donorPinCode");
                donorCity = intent.getStringExtra("donorCity");
                donorEmailid = intent.getStringExtra("donorEmailid");
                // donorMobile is read a second time from the same key, so the value set a few
                // lines above does not change.
                donorMobile = intent.getStringExtra("donorMobile");
                donorPAN = intent.getStringExtra("donorPAN");
                donationPurpose = intent.getStringExtra("donationPurpose");
            }
            else if (intent.getStringExtra("activity").equalsIgnoreCase("register_per_month")) {
                totalAmount = intent.getStringExtra("totalAmount");
                students = intent.getStringExtra("students");
                months = intent.getStringExtra("months");
                donorName = intent.getStringExtra("donorName");
                donorEmailId = intent.getStringExtra("donorEmailId");
                donorMobile = intent.getStringExtra("donorMobile");
                paymentMode = intent.getStringExtra("paymentMode");
                sosorderid = intent.getStringExtra("sosorderid");

                donordob = intent.getStringExtra("donorDob");
                donorAddress = intent.getStringExtra("donorAddress");
                donorCoun = intent.getStringExtra("donorCountry");
                donorCountry = intent.getStringExtra("donorCountry");
                donor_id = intent.getStringExtra("donor_id");
                donorZcode = intent.getStringExtra("donorPinCode");
                donorCity = intent.getStringExtra("donorCity");
                donorEmailid = intent.getStringExtra("donorEmailid");
                donorMobile = intent.getStringExtra("donorMobile");
                donorPAN = intent.getStringExtra("donorPAN");
                donationPurpose = intent.getStringExtra("donationPurpose");
            }
            else if (intent.getStringExtra("activity").equalsIgnoreCase("dashboard_per_month")) {
                totalAmount = intent.getStringExtra("totalAmount");
                students = intent.getStringExtra("students");
                months = intent.getStringExtra("months");
                donorName = intent.getStringExtra("donorName");
                donorEmailId = intent.getStringExtra("donorEmailId");
                donorMobile = intent.getStringExtra("donorMobile");
                paymentMode = intent.getStringExtra("paymentMode");
                sosorderid = intent.getStringExtra("sosorderid");

                donordob = intent.getStringExtra("donorDob");
                donorAddress = intent.getStringExtra("donorAddress");
                donorCoun = intent.getStringExtra("donorCountry");
                donorCountry = intent.getStringExtra("donorCountry");
                donor_id = intent.getStringExtra("donor_id");
                donorZcode = intent.getStringExtra("donorPinCode");
                donorCity = intent.getStringExtra("donorCity");
                donorEmailid = intent.getStringExtra("donorEmailid");
                donorMobile = intent.getStringExtra("donorMobile");
                donorPAN = intent.getStringExtra("donorPAN");
                donationPurpose = intent.getStringExtra("donationPurpose");
            }
            else if(intent.getStringExtra("activity").equalsIgnoreCase("dashboard_any")){
                totalAmount=intent.getStringExtra("totalAmount");
                donorName=intent.getStringExtra("donorName");
                donorEmailId=intent.getStringExtra("donorEmailId");
                donorMobile=intent.getStringExtra("donorMobile");
                paymentMode=intent.getStringExtra("paymentMode");
                sosorderid=intent.getStringExtra("sosorderid");

                donordob = intent.getStringExtra("donorDob");
                donorAddress = intent.getStringExtra("donorAddress");
                donorCoun = intent.getStringExtra("donorCountry");
                donorCountry = intent.getStringExtra("donorCountry");
                donor_id = intent.getStringExtra("donor_id");
                donorZcode = intent.getStringExtra("donorPinCode");
                donorCity = intent.getStringExtra("donorCity");
                donorEmailid = intent.getStringExtra("donorEmailid");
                donorMobile = intent.getStringExtra("donorMobile");
                donorPAN = intent.getStringExtra("donorPAN");
                donationPurpose = intent.getStringExtra("donationPurpose");
            }
            else if(intent.getStringExtra("activity").equalsIgnoreCase("sponsorchild")){
                totalAmount = intent.getStringExtra("totalAmount");
                students = intent.getStringExtra("students");
                months = intent.getStringExtra("months");
                childIds = intent.getStringExtra("childIds");
                donorName = intent.getStringExtra("donorName");
                donorEmailId = intent.getStringExtra("donorEmailId");
                donorMobile = intent.getStringExtra("donorMobile");
                paymentMode = intent.getStringExtra("paymentMode");
                sosorderid = intent.getStringExtra("sosorderid");

                donordob = intent.getStringExtra("donorDob");
                donorAddress = intent.getStringExtra("donorAddress");
                donorCoun = intent.getStringExtra("donorCountry");
                donorCountry = intent.getStringExtra("donorCountry");
                donor_id = intent.getStringExtra("donor_id");
                donorZcode = intent.getStringExtra("donorPinCode");
                donorCity = intent.getStringExtra("donorCity");
                donorEmailid = intent.getStringExtra("donorEmailid");
                donorMobile = intent.getStringExtra("donorMobile");
                donorPAN = intent.getStringExtra("donorPAN");
                donationPurpose = intent.getStringExtra("donationPurpose");
            }
        }

        // The rsSymbol resource is prepended to the amount, so an amount of "500" shows the symbol
        // followed by 500. If no branch set totalAmount, string concatenation shows the text
        // "null".
        tvAmount.setText(getResources().getString(R.string.rsSymbol) + totalAmount);

        btPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // All gateway settings come from string resources at tap time. Each value is
                    // passed through chkNull and then trim, so stray whitespace in the
                    // resources does not reach the gateway.
                    vAccessCode = ServiceUtility.chkNull(getResources().getString(R.string.cc_avenue_access_code)).trim();
                    vMerchantId = ServiceUtility.chkNull(getResources().getString(R.string.cc_avenue_merchant_id)).trim();
                    vCurrency = ServiceUtility.chkNull(getResources().getString(R.string.cc_avenue_currency)).trim();
                    // vAmount is the trimmed amount sent as the "amount" extra. The per-month path
                    // also sends the untrimmed totalAmount as si_amount.
                    vAmount = ServiceUtility.chkNull(totalAmount).trim();
                    vRSA_KEY_URL = ServiceUtility.chkNull(getResources().getString(R.string.cc_avenue_redirect_url)).trim();

                    // A value that matches neither group below falls through both checks, so the
                    // tap does nothing and this screen stays open.
                    if(intent.getStringExtra("activity")!= null) {
                        //For Any Month Payment OR sponsor child (onetime) payment
                        if (intent.getStringExtra("activity").equalsIgnoreCase("dashboard_any") || intent.getStringExtra("activity").equalsIgnoreCase("sponsorchild") || intent.getStringExtra("activity").equalsIgnoreCase("register_any")) {

                            // One-time payments take the redirect and cancel URLs from the same
                            // resource, so the gateway returns to one address whether the payment
                            // completes or is cancelled.
                            vREDIRECT_URL = ServiceUtility.chkNull(getResources().getString(R.string.cc_avenue_redirect_url)).trim();
                            vCANCEL_URL = ServiceUtility.chkNull(getResources().getString(R.string.cc_avenue_redirect_url)).trim();

                            // This local Intent hides the captured launching intent inside this
                            // block. From here on, "intent" means the new intent for the payment
                            // screen, not the one that started this activity.
                            Intent intent = new Intent(Payment_CCAvenue.this, WebViewActivity_AnyAmount.class);
                            intent.putExtra("access_code", vAccessCode);
                            intent.putExtra("merchant_id", vMerchantId);
                            intent.putExtra("order_id", sosorderid);
                            intent.putExtra("currency", vCurrency);
                            intent.putExtra("amount", vAmount);
                            intent.putExtra("redirect_url", vREDIRECT_URL);
                            intent.putExtra("cancel_url", vCANCEL_URL);
                            intent.putExtra("rsa_key_url", vRSA_KEY_URL);
                            intent.putExtra("donorName", donorName);
                            intent.putExtra("donorDob", donordob);
                            intent.putExtra("donorAddress", donorAddress);
                            intent.putExtra("donorCountry", donorCountry);
                            // On Android, System.out goes to the system log, so each one-time tap
                            // writes the donor's country there.
                            System.out.println("country is " + donorCountry);
                            intent.putExtra("donorPinCode", donorZcode);
                            intent.putExtra("donorCity", donorCity);
                            intent.putExtra("donorEmailid", donorEmailid);
                            intent.putExtra("donorMobile", donorMobile);
                            intent.putExtra("donorPAN", donorPAN);
                            intent.putExtra("donationPurpose", donationPurpose);
                            // finish only marks this activity to close, so startActivity still
                            // runs. Because this screen is gone, back from the gateway page does
                            // not return to it.
                            finish();
                            startActivity(intent);

                        }

                        //For Per Month Payment
                        else if (intent.getStringExtra("activity").equalsIgnoreCase("dashboard_per_month") || intent.getStringExtra("activity").equalsIgnoreCase("register_per_month")) {

                            // Per-month payments use the _si redirect resource for both redirect
                            // and cancel, kept apart from the one-time URL.
                            vREDIRECT_URL = ServiceUtility.chkNull(getResources().getString(R.string.cc_avenue_redirect_url_si)).trim();
                            vCANCEL_URL = ServiceUtility.chkNull(getResources().getString(R.string.cc_avenue_redirect_url_si)).trim();

                            Intent intent = new Intent(Payment_CCAvenue.this, WebViewActivity_SI.class);
                            intent.putExtra("access_code", vAccessCode);
                            intent.putExtra("merchant_id", vMerchantId);
                            intent.putExtra("order_id", sosorderid);
                            intent.putExtra("currency", vCurrency);
                            intent.putExtra("amount", vAmount);
                            intent.putExtra("redirect_url", vREDIRECT_URL);
                            intent.putExtra("cancel_url", vCANCEL_URL);
                            intent.putExtra("rsa_key_url", vRSA_KEY_URL);
                            // The standing-instruction settings are passed exactly as stored in
                            // resources, without the chkNull and trim applied to the values above.
                            intent.putExtra("payment_option", getResources().getString(R.string.cc_avenue_payment_option));
                            intent.putExtra("si_type", getResources().getString(R.string.cc_avenue_si_type));
                            intent.putExtra("si_is_setup_amt", getResources().getString(R.string.cc_avenue_si_is_setup_amt));
                            intent.putExtra("si_frequency", getResources().getString(R.string.cc_avenue_si_frequency));
                            intent.putExtra("si_frequency_type", getResources().getString(R.string.cc_avenue_si_frequency_type));
                            // The standing instruction starts on the day of the tap, in the
                            // dd-MMM-yyyy form dateToday returns.
                            intent.putExtra("si_start_date", dateToday());
                            intent.putExtra("si_amount", totalAmount);
                            // The current epoch time in seconds is appended to an empty string, so
                            // tid travels as a String extra.
                            intent.putExtra("tid", returnTid() + "");
                            // A new ref is generated on every tap, so retrying a per-month payment
                            // sends a different si_mer_ref_no each time.
                            intent.putExtra("si_mer_ref_no", createRefNo());
                            intent.putExtra("donorName", donorName);
                            intent.putExtra("donorDob", donordob);
                            intent.putExtra("donorAddress", donorAddress);
                            intent.putExtra("donorCountry", donorCountry);
                            // The per-month path also forwards donor_id, under the key "donor".
                            // The one-time path does not send it.
                            intent.putExtra("donor", donor_id);
                            intent.putExtra("donorPinCode", donorZcode);
                            intent.putExtra("donorCity", donorCity);

                            intent.putExtra("donorEmailid", donorEmailid);
                            intent.putExtra("donorMobile", donorMobile);
                            intent.putExtra("donorPAN", donorPAN);
                            intent.putExtra("donationPurpose", donationPurpose);
                            finish();
                            startActivity(intent);
                        }
                    }
                }

                catch(Exception e) {
                    // Any exception thrown while reading resources or building and starting the
                    // intent shows up as a long toast with the exception's class and message, and
                    // the screen stays open.
                    showToast(e.toString());
                }
            }
        });

    }

    public void showToast(String msg) {

        // Uses this activity as the context and adds a "Toast: " prefix to every message.
        Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so todayDate and the date fields are
        // refreshed when the user returns to this screen.
        todayDate=dateToday();
    }

    /**
     * Returns today as "dd-MMM-yyyy" with English month names, for example "05-Mar-2024", the form
     * the gateway reads as the standing instruction's start date. It also overwrites the cal, day,
     * month and year fields as a side effect, and month is 0-based as with Calendar.MONTH.
     */
    public String dateToday(){
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language is,
        // so the gateway always gets the same date format.
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

        // Create a calendar object with today date. Calendar is in java.util package.
        cal = Calendar.getInstance();

        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        return(dateFormat.format(cal.getTime()));
    }

    public long returnTid(){
        // Integer division drops the milliseconds, so 1,234,567,890 ms becomes 1,234,567 seconds,
        // and two calls within the same second return the same value.
        long timestamp = System.currentTimeMillis()/1000;
        return timestamp;
    }
}
