/*
 * Runs a one-time-password login screen where the user identifies by donor ID or mobile number.
 * The login request goes through RetroClient to the server, which returns a status, a message, the
 * expected OTP and a list of donor IDs. When the status is 1, a dialog asks for the OTP and
 * compares it on the device against the returned value. The SMS User Consent flow can fill the
 * code in for the user: broadcast receiver, consent activity, onActivityResult, regex, then a
 * simulated submit click. A match either stores the login in the "Donor" SharedPreferences and
 * opens Dashboard, or hands several IDs to DonorIDSelection.
 */
package com.garvitia.soscvidonorapp1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garvitia.soscvidonorapp1.Network.ApiService;
import com.garvitia.soscvidonorapp1.Network.RetroClient;
import com.garvitia.soscvidonorapp1.SMS.SmsBroadcastReceiver;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class User_Login extends AppCompatActivity {


    ProgressDialog progressDialog;
    /**
     * otp holds the code the server returned, which typed or SMS-read input must equal; donor_id
     * keeps the ID typed at the last successful request (empty for mobile logins).
     */
    String otp,donor_id;
    EditText etLoginID, etOtp;
    RadioGroup rgLoginType;
    AlertDialog alertDialogOTP;
    ApiService apiService;
    Call<Otpexpire> otpExpireCall;
    Button login_submit, newDonor, otpSubmit;
    ImageView loginImage;
    /**
     * Request code that links the consent intent started by the receiver listener to the branch in
     * onActivityResult.
     */
    final int REQ_USER_CONSENT = 1;
    final int doubleBackDelay = 1000;
    Boolean loggedIn = false;
    /**
     * Stays empty until the asynchronous Firebase callback fills it, so a login sent before then
     * carries an empty token.
     */
    String firebaseToken = "";
    /**
     * Starts true to match the mobile radio button checked in onCreate; it decides which argument
     * slot the typed text fills in responseLogin.
     */
    boolean loginTypeMobile = true;
    /**
     * Reused across requests and cleared before each refill, so after a resend it holds only the
     * latest server list.
     */
    ArrayList<String> donorIDList = new ArrayList<>();
    private boolean doubleBackToExitPressedOnce = false;

    SmsBroadcastReceiver smsBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        login_submit = findViewById(R.id.login_submit);
        newDonor = findViewById(R.id.newDonor);
        etLoginID = findViewById(R.id.etLoginID);
        loginImage = findViewById(R.id.loginImage);
        // Radio child index 0 is donor ID and index 1 is mobile; the next line checks index 1 so
        // the default agrees with loginTypeMobile.
        rgLoginType = findViewById(R.id.rgLoginType);
        ((RadioButton) rgLoginType.getChildAt(1)).setChecked(true);
        getRegisterFirebaseToken();
        registerBroadcastReceiver();

        rgLoginType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find the radiobutton by returned id
                View radioButton = group.findViewById(checkedId);
                // The branch uses the button's position in the group rather than its view ID, so
                // reordering the layout children swaps the two modes.
                int selectedId = group.indexOfChild(radioButton);

               if(selectedId == 0){
                   loginTypeMobile = false;
                   etLoginID.setHint("Donor ID");
                   // Clearing the field stops a value typed for one mode from being sent as the
                   // other.
                   etLoginID.setText("");
                   etLoginID.setInputType(InputType.TYPE_CLASS_TEXT);
                   loginImage.setImageResource(R.drawable.user_icon);
               }else if(selectedId == 1){
                   loginTypeMobile = true;
                   etLoginID.setHint("Mobile Number");
                   etLoginID.setText("");
                   etLoginID.setInputType(InputType.TYPE_CLASS_PHONE);
                   loginImage.setImageResource(R.drawable.mobile_icon);
               }

            }
        });

        newDonor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(User_Login.this, DonationOptions.class));

            }
        });


        login_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A blank or whitespace-only entry never reaches the server; otherwise the
                // untrimmed text fills one slot and the other gets an empty string.
                if (!etLoginID.getText().toString().trim().equalsIgnoreCase("")) {
                    if (!loginTypeMobile) {
                        responseLogin(etLoginID.getText().toString(), "");
                    } else {
                        responseLogin("",etLoginID.getText().toString());
                    }
                }else {
                    Toast.makeText(getBaseContext(),"Please Enter the User ID",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("Donor",MODE_PRIVATE);
        // The same flag setLogin writes, so a user already logged in skips this screen each time
        // it resumes.
        loggedIn = sp.getBoolean("loggedIn",false);
        if(loggedIn){
            finish();
            startActivity(new Intent(User_Login.this, Dashboard.class));
        }
    }

    /**
     * Persists the login (the flag plus the chosen donor ID in "Donor" preferences), opens
     * Dashboard, closes the OTP dialog and removes this screen from the back stack.
     */
    public void setLogin(String userId, AlertDialog alertDialog){
        SharedPreferences sharedPreferences = getSharedPreferences("Donor",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("loggedIn",true);
        editor.putString("donorId",userId);
        editor.apply();
        startActivity(new Intent(User_Login.this, Dashboard.class));
        alertDialog.dismiss();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Every press posts a reset, so a second press within 1000 ms exits. For example, presses
        // at 0 ms and 700 ms exit, while presses at 0 ms and 1200 ms only show the toast again.
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            System.exit(0);
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, doubleBackDelay);

    }

    /**
     * Exactly one of donor_id or mobile_number is expected to be non-empty; the modal progress
     * dialog blocks input until either callback dismisses it.
     */
    public void responseLogin(String donor_id,String mobile_number) {

        progressDialog = new ProgressDialog(User_Login.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        apiService = RetroClient.getApiService();
        otpExpireCall = apiService.UserLogin(donor_id, firebaseToken,mobile_number);
        otpExpireCall.enqueue(new Callback<Otpexpire>() {
            @Override
            public void onResponse(Call<Otpexpire> call, final Response<Otpexpire> response) {
                // An empty body, as on an HTTP error, is routed to onFailure so the progress
                // dialog is still dismissed and the generic failure toast shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Toast.makeText(getBaseContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                otp = response.body().getOtp();
                donorIDList.clear();
                // The list is copied into the field before the status check, so even a rejected
                // response replaces the previous IDs.
                donorIDList.addAll(response.body().getDonorIDList());
                // Only status 1 opens the OTP dialog; any other status just shows the server's
                // message.
                if (response.body().getStatus() == 1) {
                    User_Login.this.donor_id = donor_id;
                    Toast.makeText(getBaseContext(), setMessage(response.body().getDonormobile(), response.body().getDonoremail()), Toast.LENGTH_LONG).show();
                    setOtpDialog(User_Login.this, otp, donorIDList);
                } else {
                    Toast.makeText(getBaseContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<Otpexpire> call, Throwable t) {
                Toast.makeText(getBaseContext(), "Login Failed, Please Try Again", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

        });
    }

    /**
     * Starts an asynchronous token fetch and returns whatever firebaseToken holds at call time;
     * the listener updates the field later, and a failed fetch leaves it unchanged.
     */
    public String getRegisterFirebaseToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("Firebase Token", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        firebaseToken = token;

                        // Log the token
                        String msg = getString(R.string.msg_token_fmt, token);
                        Log.d("Firebase Token", msg);
                    }
                });
        return firebaseToken;
    }


    /**
     * Builds and shows the non-cancelable OTP dialog, starts listening for the SMS and the
     * 60-second resend timer, and wires submit, resend and the two close controls.
     */
    public void setOtpDialog(final Context context, final String otp, final ArrayList<String> donorIDList) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        final View customLayout = getLayoutInflater().inflate(R.layout.otp_dialog_layout_2, null);
        alertDialogBuilder.setView(customLayout);
        alertDialogBuilder.setCancelable(false);
        alertDialogOTP = alertDialogBuilder.create();
        // A transparent window background lets the custom layout's own background show instead of
        // the default dialog frame.
        alertDialogOTP.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final ImageView closeImage = customLayout.findViewById(R.id.close);
        otpSubmit = customLayout.findViewById(R.id.submit);
        final Button dismissButton = customLayout.findViewById(R.id.dismiss);
        etOtp = customLayout.findViewById(R.id.etotp);
        final Button resend =customLayout.findViewById(R.id.resend);
        final TextView tvTimer = customLayout.findViewById(R.id.tvTimer);

        startSmsUserConsent();
        otpCountDownTimer(tvTimer, resend);

        otpSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    // getCurrentFocus can be null inside a dialog, and any exception is swallowed
                    // so submitting still goes on to the OTP check.
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                catch(Exception ignored){
                }

                // Exact string match against the server's OTP, so surrounding spaces or extra
                // characters count as a mismatch.
                if(etOtp.getText().toString().equals(otp)){

                    // The receiver is no longer needed once the code matches; onStop later wraps
                    // its own unregister in a try because of this.
                    unregisterReceiver(smsBroadcastReceiver);

                    // With one ID the login completes here; with zero or several, the whole list
                    // goes to DonorIDSelection to pick from.
                    if(donorIDList.size()==1){
                        setLogin(donorIDList.get(0), alertDialogOTP);
                    }else{
                        Intent intent = new Intent(User_Login.this, DonorIDSelection.class);
                        Bundle args = new Bundle();
                        // Sent as a Serializable inside a nested Bundle under these two keys,
                        // which the receiving screen has to read back the same way.
                        args.putSerializable("donorIDList", donorIDList);
                        intent.putExtra("donorIDListBundle", args);
                        startActivity(intent);
                        alertDialogOTP.dismiss();
                    }
                }else {
                    Toast.makeText(getBaseContext(), "OTP Mismatch", Toast.LENGTH_LONG).show();
                    resend.setVisibility(View.VISIBLE);
                }

            }

        });

        resend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed first because a successful new request builds a fresh
                // dialog with its own timer; the timer restarted on the next lines drives the old,
                // hidden views.
                alertDialogOTP.dismiss();
                if (!etLoginID.getText().toString().trim().equalsIgnoreCase("")) {
                    otpCountDownTimer(tvTimer, resend);
                    if (!loginTypeMobile) {
                        responseLogin(etLoginID.getText().toString(), "");
                    } else {
                        responseLogin("",etLoginID.getText().toString());
                    }
                } else {
                    Toast.makeText(getBaseContext(),"Please Enter the User ID",Toast.LENGTH_LONG).show();
                }

            }

        });


        alertDialogOTP.show();

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogOTP.dismiss();
            }
        });
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogOTP.dismiss();
            }
        });


    }

    public void otpCountDownTimer(final TextView timer, final Button resend) {
        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 59,400 ms left shows "59 Seconds".
                timer.setText("Didn't get OTP? Resend in " + millisUntilFinished / 1000 + " Seconds");
            }

            public void onFinish() {
                // After 60 seconds the countdown text is hidden and the resend button appears; an
                // OTP mismatch also shows it early.
                timer.setVisibility(View.GONE);
                resend.setVisibility(View.VISIBLE);

            }
        }.start();

    }

    private void startSmsUserConsent() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        // A null sender lets a message from any number trigger the consent prompt; success and
        // failure are both ignored.
        Task<Void> task = client.startSmsUserConsent(null);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    private void registerBroadcastReceiver() {
        smsBroadcastReceiver = new SmsBroadcastReceiver();
        // When a matching SMS arrives, the receiver supplies a consent intent, and launching it
        // for a result returns the message text to onActivityResult.
        smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, REQ_USER_CONSENT);
            }

            @Override
            public void onFailure() {

            }
        };

        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // From API 26 the receiver is registered as not exported, so only system broadcasts for
        // this action reach it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(smsBroadcastReceiver,
                    intentFilter,
                    RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(smsBroadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate's registration on first launch, so the field then points at the
        // second receiver instance.
        registerBroadcastReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering a receiver that was already removed throws, as after a successful OTP
        // match, so the exception is ignored.
        try {
            unregisterReceiver(smsBroadcastReceiver);
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_USER_CONSENT:
                // A declined consent or missing data leaves the dialog for manual entry.
                if ((resultCode == RESULT_OK) && (data != null)) {
                    //That gives all message to us.
                    // We need to get the code from inside with regex
                    String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                    getOtpFromMessage(message);
                }
                break;
        }
    }

    private void getOtpFromMessage(String message) {
        // This will match any 6 digit number in the message
        Pattern pattern = Pattern.compile("(|^)\\d{6}");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            etOtp.setText(matcher.group(0));
            // Simulating the click sends the read code through the same comparison, unregistering
            // and navigation as manual entry.
            otpSubmit.performClick();
        }
    }


    public String setMessage(String donormobile, String donoremail) {
        // Builds the toast text shown after a successful request from the masked or full contact
        // values exactly as the server returned them.
        return "OTP sent to your registered Mobile No " + donormobile + " and your Email ID " + donoremail;
    }

}
