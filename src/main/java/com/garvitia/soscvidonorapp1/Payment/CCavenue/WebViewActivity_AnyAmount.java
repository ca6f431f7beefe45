/*
 * Starts a CCAvenue payment inside a WebView from donor and gateway values passed as intent
 * extras. The flow runs in a fixed order. First an RSA key is fetched from the backend using
 * access_code and order_id. RenderView then encrypts amount and currency with that key off the
 * main thread and posts the gateway form to initTrans. When the gateway's response handler page
 * finishes loading, its HTML is pulled out through JavaScript, classified into a status text and
 * handed with the HTML to StatusActivity. vResponse and encVal carry the key and the encrypted
 * value between these steps, and subclasses can add form fields through extraPostParams.
 */
package com.garvitia.soscvidonorapp1.Payment.CCavenue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garvitia.soscvidonorapp1.Network.RetroClient;
import com.garvitia.soscvidonorapp1.Payment.Payment_utility.LoadingDialog;
import com.garvitia.soscvidonorapp1.Payment.Payment_utility.RSAUtility;
import com.garvitia.soscvidonorapp1.Payment.Payment_utility.ServiceUtility;
import com.garvitia.soscvidonorapp1.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewActivity_AnyAmount extends AppCompatActivity {

    WebView webview;
    ProgressDialog RSAKeyProgressDialog;
    Call<String> RSAKeyResponseCall;
    Intent mainIntent;
    /**
     * Filled by RenderView.doInBackground and read in onPostExecute; it stays empty when the key
     * check there fails.
     */
    String encVal = "";
    /**
     * Set on the main thread before RenderView starts, so the background task sees the key text.
     */
    String vResponse = "";
    String donorName;
    String donorAddress;
    String donorCountry;
    String donorZcode;
    String donorCity;
    String donorMobile;
    String donorEmailid;
    String donordob;
    String donor_id = "";
    String donorPAN;
    String donationPurpose;
    String totalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccavenue_web);
        webview = findViewById(R.id.webView);

        mainIntent = getIntent();

        donorName = mainIntent.getStringExtra("donorName");
        donordob = mainIntent.getStringExtra("donorDob");
        System.out.println("dob is " + donordob);
        donorAddress = mainIntent.getStringExtra("donorAddress");
        donorCountry = mainIntent.getStringExtra("donorCountry");
        System.out.println("country is " + donorCountry);
        //captilize first letter of country
        donorCountry = convert(donorCountry);
        donor_id = mainIntent.getStringExtra("donor_id");
        donorZcode = mainIntent.getStringExtra("donorPinCode");
        donorCity = mainIntent.getStringExtra("donorCity");
        donorEmailid = mainIntent.getStringExtra("donorEmailid");
        donorMobile = mainIntent.getStringExtra("donorMobile");
        donorPAN = mainIntent.getStringExtra("donorPAN");
        donationPurpose = mainIntent.getStringExtra("donationPurpose");
        totalAmount = mainIntent.getStringExtra("amount");

        //Shared Preference for DonorID
        SharedPreferences sharedPreferences = getSharedPreferences("Donor", MODE_PRIVATE);
        // The stored preference replaces the donor_id extra read above.
        donor_id = sharedPreferences.getString("donorId", "");

        responseGetRSAKey();

    }

    /**
     * Needs mainIntent, so it runs at the end of onCreate. A non-empty body without "!ERROR!" is
     * taken as the key and starts RenderView. A body containing it is shown as an error that
     * finishes the activity on OK. A null or empty body only closes the spinner, and the WebView
     * stays blank.
     */
    public void responseGetRSAKey() {

        RSAKeyProgressDialog = new ProgressDialog(WebViewActivity_AnyAmount.this);
        RSAKeyProgressDialog.setCancelable(false);
        RSAKeyProgressDialog.setMessage("Loading, Please Wait....");
        RSAKeyProgressDialog.show();

        Map<String, String> fields = new HashMap<>();
        fields.put("access_code", mainIntent.getStringExtra("access_code"));
        fields.put("order_id", mainIntent.getStringExtra("order_id"));

        RSAKeyResponseCall = RetroClient.getApiService().getRSAKey(fields);

        RSAKeyResponseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                RSAKeyProgressDialog.dismiss();
                if (response.body() != null && !response.body().equals("")) {
                    vResponse = response.body();

                    Log.e("response", vResponse);
                    if (!vResponse.contains("!ERROR!")) {
                        new RenderView().execute();
                    } else {
                        show_alert(vResponse);
                    }
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                RSAKeyProgressDialog.dismiss();
                System.out.println("error is " + t.toString());

                // Network failures also go through show_alert, so pressing OK closes this screen.
                show_alert(t.toString());

            }
        });
    }

    public void show_alert(String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                WebViewActivity_AnyAmount.this).create();

        alertDialog.setTitle("Error!!!");

        // The pattern is an escaped line feed, so multi-line server text becomes one line: "a\nb"
        // is shown as "ab".
        if (message.contains("\n")) {
            message = message.replaceAll("\\\n", "");
        }

        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        finish();
                    }
                });
        alertDialog.show();
    }

    /**
     * Encryption runs off the main thread; onPostExecute then loads the gateway form into the
     * WebView.
     */
    private class RenderView extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialog.showLoadingDialog(WebViewActivity_AnyAmount.this,
                    "Loading...");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // A key text containing "ERROR" anywhere leaves encVal empty, and that empty value is
            // still posted as enc_val.
            if (!ServiceUtility.chkNull(vResponse).equals("")
                    && ServiceUtility.chkNull(vResponse)
                    .indexOf("ERROR") == -1) {
                StringBuffer vEncVal = new StringBuffer("");
                vEncVal.append(ServiceUtility.addToPostParams("amount",
                        mainIntent.getStringExtra("amount")));
                vEncVal.append(ServiceUtility.addToPostParams("currency",
                        mainIntent.getStringExtra("currency")));
                // substring drops the last character, so the separator after the currency pair is
                // not encrypted.
                encVal = RSAUtility.encrypt(
                        vEncVal.substring(0, vEncVal.length() - 1),
                        vResponse); // encrypt amount and currency
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            LoadingDialog.cancelLoading();

            try {
                Log.e("m_id",
                        mainIntent.getStringExtra("merchant_id")
                );
                // Each value is URL-encoded so that an & or = inside it cannot split the form. The
                // two-argument encode declares UnsupportedEncodingException, which is caught
                // below.
                String vPostParams = "access_code="
                        + URLEncoder.encode(
                        mainIntent.getStringExtra("access_code"),
                        "UTF-8")
                        + "&merchant_id="
                        + URLEncoder.encode(
                        mainIntent.getStringExtra("merchant_id"),
                        "UTF-8") + "&order_id="
                        + URLEncoder.encode(
                        mainIntent.getStringExtra("order_id"), "UTF-8")
                        + "&redirect_url="
                        + URLEncoder.encode(
                        mainIntent.getStringExtra("redirect_url"),
                        "UTF-8") + "&cancel_url="
                        + URLEncoder.encode(
                        mainIntent.getStringExtra("cancel_url"), "UTF-8")
                        + "&enc_val=" + URLEncoder.encode(encVal, "UTF-8");

                webview.postUrl("https://secure.ccavenue.com/transaction/initTrans",
                        vPostParams.getBytes());
                Log.e("sub_error", "sam");
            } catch (UnsupportedEncodingException e) {
                Log.e("sub_error", e.toString());
                e.printStackTrace();
            }

            // JavaScript must be on for evaluateJavascript in onPageFinished to return the page
            // markup.
            webview.getSettings().setJavaScriptEnabled(true);
            /* An instance of this class handles the HTML of the payment response page */
            class MyJavaScriptInterface {
                /**
                 * Called directly from the evaluateJavascript callback and not registered with the
                 * page. The checks run in order, so a page containing both "Failure" and "Success"
                 * counts as declined. The three texts must match what StatusActivity.setViews
                 * looks for.
                 */
                public void processHTML(String html) {
                    Log.e("response", "" + html);

                    try {
                        String transStatus = "Status Not Known!";
                        if(html.contains("Failure")){
                            transStatus = "Transaction Declined!";
                        }else if (html.contains("Success")){
                            transStatus = "Transaction Successful!";
                        }else if(html.contains("Aborted")){
                            transStatus = "Transaction Cancelled!";
                        }
                        // The full HTML goes along because StatusActivity parses its hidden inputs
                        // for the success report.
                        Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                        intent.putExtra("transStatus", transStatus);
                        intent.putExtra("htmlString", html);
                        intent.putExtra("email", donorEmailid);
                        startActivity(intent);
                    } catch (Exception e) {
                        System.out.println("response error is " + e.toString());
                    }
                }
            }

            final MyJavaScriptInterface responseHandler = new MyJavaScriptInterface();
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(webview, url);
                    try {
                        // Only the gateway's response handler page is read; other pages that
                        // finish loading are ignored.
                        if (url.indexOf("/ccavResponseHandler.php") != -1) {
                            // The script returns the document's inner HTML wrapped in a head tag,
                            // and the WebView hands it back as a JSON-encoded string.
                            webview.evaluateJavascript("'<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>'",
                                    new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            // The WebView delivers the text "null" when the script
                                            // yields null, so both forms are skipped.
                                            if (value == null || value.equals("null")) {
                                                return;
                                            }
                                            try {
                                                // Wrapping the value in brackets makes a one-element
                                                // JSON array, and getString(0) undoes the JSON
                                                // escaping: a quoted value holding <p class=\"x\">
                                                // comes back as <p class="x">.
                                                responseHandler.processHTML(new JSONArray("[" + value + "]").getString(0));
                                            } catch (JSONException e) {
                                                System.out.println("response in error is " + e.toString());
                                            }
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        System.out.println("response in error is " + e.toString());
                    }


                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                    // Load errors only show a toast, and the activity stays open.
                    Toast.makeText(getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
                }

            });

            // This second form repeats the merchant fields, adds billing and delivery details with
            // "NA" for both states, and posts to the same endpoint.
            StringBuffer params = new StringBuffer();
            params.append(ServiceUtility.addToPostParams("billing_name",
                    donorName));
            params.append(ServiceUtility.addToPostParams("billing_address",
                    donorAddress));
            params.append(ServiceUtility.addToPostParams("billing_city",
                    donorCity));
            params.append(ServiceUtility.addToPostParams("billing_state",
                    "NA"));
            // convert runs again on an already converted value; "India" and "NA" come back
            // unchanged.
            params.append(ServiceUtility.addToPostParams("billing_country",
                    convert(donorCountry)));
            params.append(ServiceUtility.addToPostParams("billing_zip",
                    donorZcode));
            params.append(ServiceUtility.addToPostParams("billing_tel",
                    donorMobile));
            params.append(ServiceUtility.addToPostParams("billing_email",
                    donorEmailid));

            params.append(ServiceUtility.addToPostParams("delivery_name",
                    donorName));
            params.append(ServiceUtility.addToPostParams("delivery_address",
                    donorAddress));
            params.append(ServiceUtility.addToPostParams("delivery_zip",
                    donorZcode));
            params.append(ServiceUtility.addToPostParams("delivery_city",
                    donorCity));
            params.append(ServiceUtility.addToPostParams("delivery_state",
                    "NA"));
            params.append(ServiceUtility.addToPostParams("delivery_country",
                    convert(donorCountry)));
            params.append(ServiceUtility.addToPostParams("delivery_tel",
                    donorMobile));

            params.append(ServiceUtility.addToPostParams("access_code",
                    mainIntent.getStringExtra("access_code")));
            params.append(ServiceUtility.addToPostParams("merchant_id",
                    mainIntent.getStringExtra("merchant_id")));
            params.append(ServiceUtility.addToPostParams("order_id", mainIntent
                    .getStringExtra("order_id")));

            params.append(ServiceUtility.addToPostParams("redirect_url",
                    mainIntent.getStringExtra("redirect_url")));
            params.append(ServiceUtility.addToPostParams("cancel_url",
                    mainIntent.getStringExtra("cancel_url")));

            // Subclass fields go before enc_val; the default adds nothing.
            params.append(extraPostParams());
            // The one-argument encode uses the platform's default charset.
            params.append(ServiceUtility.addToPostParams("enc_val",
                    URLEncoder.encode(encVal)));

            try {
                // Drops the last character, the separator left after enc_val.
                String vPostParams = params.substring(0, params.length() - 1);
                webview.postUrl("https://secure.ccavenue.com/transaction/initTrans", vPostParams.getBytes());
            } catch (Exception e) {
                System.out.println("error is " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Further gateway fields of a subclass's payment kind, each as "key=value&".
     */
    protected String extraPostParams() {
        // Empty here, so the base form carries only the fields built above.
        return "";
    }

    /**
     * A null input gives "NA", and anything else gets its first character upper-cased, e.g.
     * "india" becomes "India". An empty string makes substring(0, 1) throw
     * StringIndexOutOfBoundsException.
     */
    public String convert(String str) {
        String converted = "NA";
        if (str != null) {
            converted = str.substring(0, 1).toUpperCase() + str.substring(1);
        }
        return converted;
    }

    @Override
    public void onBackPressed() {
        // Keeps the default behaviour: the activity finishes without sending any status to
        // StatusActivity.
        super.onBackPressed();
    }
}
