/*
 * Takes a donation amount and donor details from the launching intent, shows the amount and runs a
 * Razorpay checkout when Pay Now is tapped. The amount text becomes an integer count of paise.
 * Razorpay then calls onPaymentSuccess or onPaymentError, and each reports the outcome to the
 * backend through a Retrofit call in responsePaymentComplete. Once the backend confirms, the
 * screen goes back. For a registration launch, the first back press shows a dialog offering to
 * email a phone-number registration request. Three Boolean flags carry that state between the
 * callbacks, the dialog and onBackPressed.
 */
package com.garvitia.soscvidonorapp1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.garvitia.soscvidonorapp1.Network.RetroClient;
import com.garvitia.soscvidonorapp1.Response.PaymentResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PaymentOption extends AppCompatActivity implements View.OnClickListener, PaymentResultWithDataListener {

    ImageView back;
    TextView btPayNow, tvAmount;
    ProgressDialog paymentProgressDialog;
    Call<PaymentResponse> paymentResponseCall;

    String paymentMode, order_id, paymentID, donorName, donorEmailId, donorMobile,
            totalAmount, sosorderid, students, childIds, months, razorPay_Public_Key,
            paymentMadeStatement = "", paymentNotMadeStatement = "";
    /**
     * paymentMade picks the dialog title. Either button flag lets the next back press leave in
     * registration mode.
     */
    Boolean laterClicked = false, okClicked = false, paymentMade = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_option);

        paymentMadeStatement = getString(R.string.paymentMadeStatement);
        paymentNotMadeStatement = getString(R.string.paymentNotMadeStatement);

        back = findViewById(R.id.back);
        btPayNow = findViewById(R.id.btPayNow);
        tvAmount = findViewById(R.id.tvAmount);
        razorPay_Public_Key = getResources().getString(R.string.razor_pay_key);

        final Intent intent = getIntent();
        // The activity extra selects which extras are read. Every branch reads the amount, donor
        // details, payment mode and server order id. The per-month and sponsor branches also read
        // students and months, and only the sponsor branch reads child ids. With a missing or
        // unknown activity value, these fields stay null.
        if (intent.getStringExtra("activity") != null) {
            if (intent.getStringExtra("activity").equalsIgnoreCase("register")) {
                totalAmount = intent.getStringExtra("totalAmount");
                donorName = intent.getStringExtra("donorName");
                donorEmailId = intent.getStringExtra("donorEmailId");
                donorMobile = intent.getStringExtra("donorMobile");
                paymentMode = intent.getStringExtra("paymentMode");
                sosorderid = intent.getStringExtra("sosorderid");
            }

            else if (intent.getStringExtra("activity").equalsIgnoreCase("dashboard_per_month")) {
                totalAmount = intent.getStringExtra("totalAmount");
                students = intent.getStringExtra("students");
                months =intent.getStringExtra("months");
                donorName = intent.getStringExtra("donorName");
                donorEmailId = intent.getStringExtra("donorEmailId");
                donorMobile = intent.getStringExtra("donorMobile");
                paymentMode = intent.getStringExtra("paymentMode");
                sosorderid = intent.getStringExtra("sosorderid");
            }
            else if(intent.getStringExtra("activity").equalsIgnoreCase("dashboard_any")){
                totalAmount = intent.getStringExtra("totalAmount");
                donorName = intent.getStringExtra("donorName");
                donorEmailId = intent.getStringExtra("donorEmailId");
                donorMobile = intent.getStringExtra("donorMobile");
                paymentMode = intent.getStringExtra("paymentMode");
                sosorderid = intent.getStringExtra("sosorderid");
            }

            else if (intent.getStringExtra("activity").equalsIgnoreCase("sponsorchild")) {
                totalAmount = intent.getStringExtra("totalAmount");
                students = intent.getStringExtra("students");
                months =intent.getStringExtra("months");
                childIds =intent.getStringExtra("childIds");
                donorName = intent.getStringExtra("donorName");
                donorEmailId = intent.getStringExtra("donorEmailId");
                donorMobile = intent.getStringExtra("donorMobile");
                paymentMode = intent.getStringExtra("paymentMode");
                sosorderid = intent.getStringExtra("sosorderid");
            }
        }

        // The currency symbol resource is prefixed to the amount text exactly as it was passed in.
        String rsTotalAmount = getResources().getString(R.string.rsSymbol) + totalAmount;
        tvAmount.setText(rsTotalAmount);
        order_id = generateOrderId(donorMobile);

        // Preloads the checkout ahead of the Pay Now tap, so opening it later is quicker.
        Checkout.preload(getApplicationContext());

        back.setOnClickListener(this);
        btPayNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            onBackPressed();
        } else if (v == btPayNow) {
            // The string amount is converted to paise before the checkout opens.
            startPayment(paymentAmount(totalAmount));
        }
    }

    /*---------- RazorPay Payment Starting ---------- */
    public void startPayment(int totalAmount) {

        // Each tap builds a new Checkout with the public key from resources and the app logo.
        final Checkout checkout = new Checkout();
        checkout.setKeyID(razorPay_Public_Key);
        checkout.setImage(R.drawable.logo);

        try {
            JSONObject options = new JSONObject();

            options.put("name", "SOS Children Village");
            options.put("description", "Donating for a Cause");
            options.put("currency", "INR");
            // Razorpay takes the amount in the smallest currency unit, so for INR this is the
            // paise value from paymentAmount, for example 250000 for an amount of 2500.
            options.put("amount", totalAmount);

            JSONObject prefill = new JSONObject();
            prefill.put("name", donorName);
            prefill.put("email", donorEmailId);
            prefill.put("contact", donorMobile);
            options.put("prefill", prefill);

            // Opens the checkout over this activity. The result comes back through
            // onPaymentSuccess or onPaymentError, which this class implements.
            checkout.open(PaymentOption.this, options);

        } catch (Exception e) {
            Toast.makeText(PaymentOption.this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        try {
            // Keeps the gateway payment id, then reports SUCCESS with it, the fixed transaction
            // code, the donor's payment mode and the server order id.
            paymentID = paymentData.getPaymentId();
            paymentData.getSignature();
            paymentData.getOrderId();
            responsePaymentComplete("SUCCESS", paymentData.getPaymentId(), "", "CGCARD", paymentMode, sosorderid);
        } catch (Exception e) {
            Log.e("RazorPay", "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int code, String description, PaymentData paymentData) {
        try {
            // Log the payment error
            Log.e("RazorPay Failed", "Payment failed: " + code + " " + description);
            // Reports FAILURE with the gateway's error description passed as the API response
            // text.
            responsePaymentComplete("FAILURE", "" + paymentData.getPaymentId(), description, "CGCARD", paymentMode, sosorderid);
        } catch (Exception e) {
            Log.e("RazorPay", "Exception in onPaymentError", e);
        }
    }

    /**
     * Strips thousands separators, parses the text as a float and multiplies by 100, truncating
     * toward zero: "1,250.75" becomes 1250.75 and then 125075. A null or unparsable string is
     * caught and yields 0.
     */
    public int paymentAmount(String totalAmount) {
        int totalAmountInDigits = 0;
        try {
            float amount = Float.parseFloat(totalAmount.replace(",", ""));
            totalAmountInDigits = (int) (amount * 100);
        } catch (Exception e) {
            System.out.println("error is " + e.toString());
        }
        return totalAmountInDigits;
    }

    /**
     * Joins a fixed prefix, the contact number and the current timestamp, so two calls for the
     * same number within one second give the same id.
     */
    public String generateOrderId(String contact) {
        String orderId = "SOSA_" + contact + "_" + dateToday();
        return orderId;
    }

    public String dateToday() {
        // Day, short month and year joined by hyphens, then an underscore and 24-hour time to the
        // second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy_HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        String currentDateTime = dateFormat.format(cal.getTime());
        return currentDateTime;
    }

    public void responsePaymentComplete(String payment_response, String gateway_txnid, String gateway_api_response, String tranOrderId, String paymentMode, String donor_orderid) {
        // The progress dialog cannot be cancelled, so it blocks the screen until the backend
        // replies or the call fails.
        paymentProgressDialog = new ProgressDialog(this);
        paymentProgressDialog.setCancelable(false);
        paymentProgressDialog.setMessage("Updating payment Status, Please Wait....");
        paymentProgressDialog.show();
        paymentResponseCall = RetroClient.getApiService().getPaymentResponse(payment_response, gateway_txnid, gateway_api_response,
                tranOrderId, paymentMode, donor_orderid);
        // enqueue runs the request off the UI thread and delivers both callbacks on the main
        // thread, so they may touch views.
        paymentResponseCall.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // A response without a body is handed to onFailure wrapped in HttpException. The
                // return skips the dismiss below, and onFailure does the dismissing instead.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                paymentProgressDialog.dismiss();
                // Only status 1 moves on; any other status just closes the progress dialog and
                // leaves the user here. paymentMade is set before onBackPressed so that
                // registerDialog picks the payment-made title.
                if (response.body().getStatus() == 1) {
                    if ("SUCCESS".equalsIgnoreCase(payment_response)) {
                        paymentMade = true;
                        onBackPressed();
                    } else {
                        onBackPressed();
                    }
                    Toast.makeText(getApplicationContext(), "Payment Completed", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                // Calls the parent's onBackPressed directly, so the registration dialog is skipped
                // and the activity closes on any network or body failure.
                PaymentOption.super.onBackPressed();
                paymentProgressDialog.dismiss();
            }
        });
    }

    /**
     * The title starts as the payment-not-made text and is replaced by the payment-made text when
     * paymentMade is true. The dialog cannot be dismissed by tapping outside it or pressing back.
     */
    public void registerDialog(Context c, boolean paymentMade) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c)
                .setTitle(paymentNotMadeStatement)
                .setMessage(getResources().getString(R.string.send_register_email))
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The mailto selector limits the choice to email apps, while the
                        // ACTION_SEND intent carries the recipient, the subject and a body holding
                        // the donor's mobile number.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.setData(Uri.parse("mailto:"));

                        Intent sendEmailIntent = new Intent(Intent.ACTION_SEND);
                        sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@charity.example"});
                        sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Register Phone Number");
                        sendEmailIntent.putExtra(Intent.EXTRA_TEXT, "Please Register my Phone Number " + donorMobile);
                        sendEmailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sendEmailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        sendEmailIntent.setSelector(emailIntent);

                        // The mail app is started only when one resolves, but okClicked is set
                        // either way, so the next back press leaves.
                        if (sendEmailIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(sendEmailIntent);
                        }
                        okClicked = true;
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // laterClicked is set before onBackPressed so that call takes the parent
                        // path and closes the screen instead of showing the dialog again.
                        laterClicked = true;
                        onBackPressed();
                    }
                })
                .setIcon(R.drawable.thank_you);
        if (paymentMade) {
            builder.setTitle(paymentMadeStatement);
        }
        builder.show();
    }


    @Override
    public void onBackPressed() {

        // Only a launch from registration intercepts back: until a dialog button sets okClicked or
        // laterClicked, each back press shows registerDialog instead of leaving.
        if (getIntent().getStringExtra("activity") != null) {
            if (getIntent().getStringExtra("activity").equalsIgnoreCase("register")) {
                if (!laterClicked && !okClicked) {
                    registerDialog(PaymentOption.this, paymentMade);
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

}
