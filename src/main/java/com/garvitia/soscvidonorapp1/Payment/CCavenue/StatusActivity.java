/*
 * Shows the outcome of a CCAvenue payment from the transStatus extra. For a successful payment it
 * also reports the gateway fields to the backend; these are parsed from the htmlString extra, and
 * the report is retried for at most three attempts in total. A donor with a stored donor ID can
 * file a support ticket from a declined or cancelled payment. Leaving the screen opens the
 * dashboard or the login screen, depending on whether that ID is present. counter and the two
 * progress dialogs are shared between the retry methods and their asynchronous callbacks.
 */
package com.garvitia.soscvidonorapp1.Payment.CCavenue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.garvitia.soscvidonorapp1.CreateTicketStatus;
import com.garvitia.soscvidonorapp1.Dashboard;
import com.garvitia.soscvidonorapp1.Network.RetroClient;
import com.garvitia.soscvidonorapp1.R;
import com.garvitia.soscvidonorapp1.Response.PaymentResponse;
import com.garvitia.soscvidonorapp1.User_Login;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class StatusActivity extends AppCompatActivity {

    TextView tvStatus, tvStatusTitle, tvContactSupport;
    ImageView ivStatus;
    Button btClose;
    String donor_id = "";
    /**
     * Kept as fields so the asynchronous callbacks can dismiss the dialog shown before their call
     * was enqueued; each payment retry replaces paymentProgressDialog with a new one.
     */
    ProgressDialog troubleTicketProgressDialog, paymentProgressDialog;
    Call<PaymentResponse> paymentResponseCall;
    /**
     * Counts calls to updatePaymentStatus, and the callbacks retry only while it is below 3. That
     * gives at most three reports: the first sets it to 1, the first retry to 2, the second retry
     * to 3, and a third failure stops.
     */
    int counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccavenue_status);

        tvStatus = findViewById(R.id.tvStatus);
        tvStatusTitle = findViewById(R.id.tvStatusTitle);
        tvContactSupport = findViewById(R.id.tvContactSupport);
        ivStatus = findViewById(R.id.ivStatus);
        btClose = findViewById(R.id.btClose);

        //Shared Preference for DonorID
        SharedPreferences sharedPreferences = getSharedPreferences("Donor", MODE_PRIVATE);
        // An empty value here hides the support link and makes onBackPressed open the login screen
        // instead of the dashboard.
        donor_id = sharedPreferences.getString("donorId", "");

        Intent mIntent = getIntent();
        String transStatus = mIntent.getStringExtra("transStatus");
        // Runs after donor_id is loaded because the declined and cancelled branches read it.
        setViews(transStatus);

        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvContactSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("Create a Support Ticket for the issue for Support to Contact");
                dialogNewTroubleTicket(StatusActivity.this);
            }
        });

    }

    public void showToast(String msg) {
        Toast.makeText(StatusActivity.this, "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Matches by substring against the status texts that WebViewActivity_AnyAmount puts in
     * transStatus, and shows that text unchanged as the title. Only the success branch reports to
     * the server, so declined, cancelled or unknown outcomes never reach updatePaymentStatus.
     */
    public void setViews(String transStatus) {
        if (transStatus.contains("Transaction Declined!")) {
            tvStatusTitle.setText(transStatus);
            // A ticket is sent with donor_id, so the link stays hidden when none is stored.
            if (!donor_id.equals("")) {
                tvContactSupport.setVisibility(View.VISIBLE);
            }
            tvStatus.setText(getString(R.string.paymentDeclinedStatement));
            ivStatus.setImageDrawable(ContextCompat.getDrawable(StatusActivity.this, R.drawable.payment_failed));
        } else if (transStatus.contains("Transaction Successful!")) {
            tvStatusTitle.setText(transStatus);
            tvStatus.setText(getString(R.string.paymentDoneStatement));
            // The HTML passed along with the status holds the hidden inputs that carry the
            // transaction fields.
            updatePaymentStatus(getIntent().getStringExtra("htmlString"), "SUCCESS");
            ivStatus.setImageDrawable(ContextCompat.getDrawable(StatusActivity.this, R.drawable.payment_success));
        } else if (transStatus.contains("Transaction Cancelled!")) {
            tvStatusTitle.setText(transStatus);
            if (!donor_id.equals("")) {
                tvContactSupport.setVisibility(View.VISIBLE);
            }
            tvStatus.setText(getString(R.string.paymentAbortedStatement));
            ivStatus.setImageDrawable(ContextCompat.getDrawable(StatusActivity.this, R.drawable.payment_failed));
        } else {
            // Any other text, such as "Status Not Known!", gets the not-made message and no server
            // update.
            tvStatusTitle.setText(transStatus);
            tvStatus.setText(getString(R.string.paymentNotMadeStatement));
            ivStatus.setImageDrawable(ContextCompat.getDrawable(StatusActivity.this, R.drawable.payment_failed));

        }
    }

    /**
     * The dialog is not cancellable, so it closes only through Cancel or a successful submit.
     * Subject and message are both trimmed and required, and the subject is checked first: with
     * both empty, only the subject toast appears.
     */
    public void dialogNewTroubleTicket(final Activity activity) {
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.dialog_trouble_ticket, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(alertLayout);
        builder.setCancelable(false);
        AlertDialog dialogTT = builder.create();
        dialogTT.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogTT.show();
        // Views are looked up after show(), once the dialog's content view is in place.
        Button btSubmit = dialogTT.findViewById(R.id.btSubmit);
        Button btCancel = dialogTT.findViewById(R.id.cancel);
        final EditText subject = dialogTT.findViewById(R.id.subject);
        final EditText message = dialogTT.findViewById(R.id.message);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogTT.dismiss();
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!subject.getText().toString().trim().equalsIgnoreCase("")) {
                    if (!message.getText().toString().trim().equalsIgnoreCase("")) {
                        troubleTicketProgressDialog = new ProgressDialog(activity);
                        troubleTicketProgressDialog.setCancelable(false);
                        troubleTicketProgressDialog.setMessage("Creating Ticket, Please Wait....");
                        troubleTicketProgressDialog.show();
                        Call<CreateTicketStatus> call = RetroClient.getApiService().ticketres(donor_id, subject.getText().toString().trim(), message.getText().toString().trim());
                        call.enqueue(new Callback<CreateTicketStatus>() {
                            @Override
                            public void onResponse(Call<CreateTicketStatus> call, Response<CreateTicketStatus> response) {
                                // A missing body is routed to onFailure, so the spinner is
                                // dismissed and the same failure toast appears in both cases.
                                if (response.body() == null) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                troubleTicketProgressDialog.dismiss();
                                // Status 1 means the ticket was created; the server message is
                                // shown in a second dialog whose OK button leaves through
                                // onBackPressed.
                                if (response.body().getStatus() == 1) {
                                    String ticketMessage = response.body().getMessage();
                                    ViewGroup viewGroup = findViewById(android.R.id.content);
                                    //then we will inflate the custom alert dialog xml that we created
                                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.ticket_submit_dialog, viewGroup, false);

                                    TextView messageText = dialogView.findViewById(R.id.txtmessage);
                                    messageText.setText(ticketMessage);

                                    Button buttonOk = dialogView.findViewById(R.id.buttonOk);

                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setView(dialogView);
                                    final AlertDialog alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    // The input dialog closes only on success, so after a rejected
                                    // or failed submit the donor can edit the text and send it
                                    // again.
                                    dialogTT.dismiss();
                                    alertDialog.show();

                                    buttonOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();
                                            onBackPressed();
                                        }
                                    });
                                } else {
                                    Toast.makeText(activity, "Ticket Not Submitted", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<CreateTicketStatus> call, Throwable t) {
                                troubleTicketProgressDialog.dismiss();
                                Toast.makeText(activity, "Ticket Submission Failed,Please Try Again", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        Toast.makeText(activity, "Please Enter Message", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, "Please Enter Subject First", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called; finish closes this screen, and the next screen is chosen by whether
        // a donor ID is stored.
        finish();
        if (!donor_id.equals("")) {
            Intent intent = new Intent(StatusActivity.this, Dashboard.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(StatusActivity.this, User_Login.class);
            startActivity(intent);
        }
    }

    /**
     * Each call, retries included, increments counter first, so the limit counts attempts. The
     * page's hidden inputs supply tracking_id, payment_mode and order_id, and order_id is used
     * both as tranOrderId and donor_orderid. Each input must exist: first() returns null when
     * nothing matches, and the chained attr call then throws.
     */
    public void updatePaymentStatus(String htmlString, String status) {
        counter++;
        Document document = Jsoup.parse(htmlString);
        String gateway_txnid = document.select("input[name=tracking_id]").first().attr("value");
        String tranOrderId = document.select("input[name=order_id]").first().attr("value");
        String paymentMode = document.select("input[name=payment_mode]").first().attr("value");
        String donor_orderid = document.select("input[name=order_id]").first().attr("value");

        // The raw HTML is also sent as the gateway API response.
        responsePaymentComplete(status, gateway_txnid, htmlString, tranOrderId, paymentMode, donor_orderid);
        System.out.println("response values are " + status + " " + gateway_txnid + " " + htmlString + " " + tranOrderId + " " + paymentMode + " " + donor_orderid);
    }

    public void responsePaymentComplete(String payment_response, String gateway_txnid, String gateway_api_response, String
            tranOrderId, String paymentMode, String donor_orderid) {

        // A new dialog for each attempt; onFailure dismisses the previous one before a retry
        // creates this one.
        paymentProgressDialog = new ProgressDialog(StatusActivity.this);
        paymentProgressDialog.setCancelable(false);
        paymentProgressDialog.setMessage("Updating payment Status, Please Wait....");
        paymentProgressDialog.show();

        paymentResponseCall = RetroClient.getApiService().getPaymentResponse(payment_response, gateway_txnid, gateway_api_response, tranOrderId, paymentMode, donor_orderid);

        paymentResponseCall.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // As with the ticket call, a missing body counts as a failure and goes through the
                // retry path.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                paymentProgressDialog.dismiss();
                System.out.println("PaymentResponse is " + response.body().toString());

                // A status other than 1 also retries. The retry re-reads the HTML extra rather
                // than reusing the parsed values, so each attempt posts the same fields.
                if (response.body().getStatus() == 1) {

                    Toast.makeText(getApplicationContext(), "Payment Status Updated", Toast.LENGTH_SHORT).show();

                } else {
                    if (counter < 3) {
                        updatePaymentStatus(getIntent().getStringExtra("htmlString"), "SUCCESS");
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                // dismiss before retrying, since a retry replaces the dialog
                paymentProgressDialog.dismiss();
                if (counter < 3) {
                    updatePaymentStatus(getIntent().getStringExtra("htmlString"), "SUCCESS");
                }
            }
        });

    }
}
