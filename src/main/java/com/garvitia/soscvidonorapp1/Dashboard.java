/*
 * Runs the home screen after login. On create it reads the saved donor id, sets up the shared step
 * counter once per process, ties each control to its screen, and starts two server calls that fill
 * the counts and the banner strip. A donation runs as a chain of asynchronous calls, each started
 * from the previous callback: amount dialog, donor profile, location names, donation registration,
 * then the payment screen with the returned order id. onResume rereads weight and height so the
 * static pedometer fields stay current.
 */
package com.garvitia.soscvidonorapp1;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.Adapter.Showcase_Adapter;
import com.garvitia.soscvidonorapp1.Network.RetroClient;
import com.garvitia.soscvidonorapp1.Payment.Payment_CCAvenue;
import com.garvitia.soscvidonorapp1.Pedometer.StepDetector;
import com.garvitia.soscvidonorapp1.Response.BannerListItem;
import com.garvitia.soscvidonorapp1.Response.BannerResponse;
import com.garvitia.soscvidonorapp1.Response.DonorProfileListItem;
import com.garvitia.soscvidonorapp1.Response.DonorProfileResponse;
import com.garvitia.soscvidonorapp1.Response.LocationListItem;
import com.garvitia.soscvidonorapp1.Response.LocationListResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen after login: the donor's counts and banners from the server, one control for each
 * screen, and logout. Holds the step counter state that Pedometer_Activity shares.
 */
public class Dashboard extends AppCompatActivity {
    /**
     * These fields are static so they outlive this activity and are shared with the pedometer
     * screen; they are set up only while sensorManager is still null.
     */
    public static SensorManager sensorManager;
    public static Sensor accel;
    public static StepDetector simpleStepDetector;
    public static int numSteps;
    /**
     * mHeight holds centimetres, so with stepLengthRatio a height of 170 gives a step of 170 ×
     * 0.415 = 70.55 cm; both mHeight and mBodyWeight are 0 until values are saved.
     */
    public static float mDistance, mCalories, mBodyWeight, mHeight;
    // Step length is height times this ratio.
    public static final double stepLengthRatio = 0.415;
    /**
     * Starts false in each new process; this class never changes it.
     */
    public static boolean pedometerStarted = false;

    /**
     * Parallel to screens: the control at index i opens the screen at index i, and both arrays
     * hold 19 entries. For example, index 3, R.id.llShowcase, opens Showcase. Adding a control
     * needs an entry at the same position in both arrays.
     */
    static final int[] controlIds = {R.id.cvDonationList, R.id.cvTotalDonationFY, R.id.cvSponsor, R.id.llShowcase,
            R.id.villageContactInfo, R.id.villact, R.id.editProfile, R.id.consolidatedReceipt, R.id.form10BE,
            R.id.cvTicketList, R.id.troubleTicket, R.id.donate, R.id.ivNotification, R.id.sticky, R.id.stories,
            R.id.bmi, R.id.cvBmiCalc, R.id.pedo, R.id.sponsorshipHandbook};
    static final Class<?>[] screens = {TotalDonation.class, Totaldonationfy.class, SponsorChildren.class, Showcase.class,
            VillageDetails.class, VillageActivity.class, Edit_Profile.class, Consolidated_Receipts.class, Form_10BE.class,
            TicketList.class, TroubleTicket.class, DonorLocationOptions.class, Notifications.class, Notes.class, Notes_Activity.class,
            BMI_Calculator.class, BMI_Calculator_2.class, Pedometer_Activity.class, Sponsorship_Handbook.class};

    /**
     * Read from preferences in onCreate, with an empty string as the default when the key is
     * absent, and passed as-is to every server call.
     */
    String donor_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        SharedPreferences prefs = getSharedPreferences("Donor", Context.MODE_PRIVATE);
        donor_id = prefs.getString("donorId", "");
        // Only the first Dashboard of a process sets up the sensor and detector and loads the
        // saved totals. A Dashboard created again later keeps the counts already held in the
        // static fields.
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            simpleStepDetector = new StepDetector();
            // A new process goes on from the day's details that the pedometer saved.
            numSteps = prefs.getInt("stepsToday", 0);
            mDistance = prefs.getFloat("distanceToday", 0);
            mCalories = prefs.getFloat("caloriesToday", 0);
        }
        for (int i = 0; i < controlIds.length; i++) {
            // Copied into a final local so that each listener opens its own screen.
            final Class<?> screen = screens[i];
            findViewById(controlIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Dashboard.this, screen));
                }
            });
        }
        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the login flag and the donor id. Other values in "Donor", such as
                // weight, height and the saved step totals, stay.
                getSharedPreferences("Donor", MODE_PRIVATE).edit().remove("loggedIn").remove("donorId").apply();
                startActivity(new Intent(Dashboard.this, User_Login.class));
                // Finishing keeps Back from returning to the dashboard after logout.
                finish();
            }
        });
        // The same amount-and-register flow serves three controls, which differ only in the
        // activity tag, the payment screen and the gateway name passed along.
        donateOnClick(R.id.cvDonate, "dashboard_any", Payment_CCAvenue.class, "CCAVENUE");
        donateOnClick(R.id.cvDonatePerMonth, "dashboard_per_month", Payment_CCAvenue.class, "CCAVENUE");
        donateOnClick(R.id.razorpay, "dashboard_any", PaymentOption.class, "RAZORPAY");
        // Both calls run in the background and their callbacks fill the views later; a failure
        // leaves the views as the layout has them.
        responseCount(donor_id);
        responseBanners(donor_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Weight is saved in kg and height in metres by the BMI screens; the pedometer uses cm.
        // Read on every return, so a save made on a BMI screen reaches the pedometer.
        SharedPreferences prefs = getSharedPreferences("Donor", Context.MODE_PRIVATE);
        mBodyWeight = prefs.getFloat("weight", 0);
        // For example, a saved 1.65 becomes 165; a missing key gives 0.
        mHeight = prefs.getFloat("height", 0) * 100;
    }

    /**
     * The control asks for an amount, registers the donation for this donor as SponsorChildren
     * does (profile, location names, registration for an order id), then opens the payment screen.
     */
    public void donateOnClick(int control, final String activity, final Class<?> paymentScreen, final String gateway) {
        findViewById(control).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so nothing carries over between attempts.
                final Dialog dialog = new Dialog(Dashboard.this);
                dialog.setContentView(R.layout.payment_dialog_random);
                dialog.show();
                final EditText etDonateAmount = dialog.findViewById(R.id.etDonateAmount);
                dialog.findViewById(R.id.btCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.btProceed).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String amount = etDonateAmount.getText().toString().trim();
                        // Only empty input is refused, and the trimmed text goes on unchanged as
                        // the amount string.
                        if (amount.isEmpty()) {
                            Toast.makeText(Dashboard.this, "Please Enter the Amount", Toast.LENGTH_LONG).show();
                        } else {
                            dialog.dismiss();
                            // The dialog is dismissed before the calls start, so the later steps
                            // report only through toasts or by opening the next screen.
                            responseDonorProfile(amount, activity, paymentScreen, gateway);
                        }
                    }
                });
            }
        });
    }

    /**
     * First step of the chain. Only a reply with status 1 moves on, using the first profile in the
     * list; any other reply ends the flow with no message, and only a network failure shows a
     * toast.
     */
    public void responseDonorProfile(final String amount, final String activity, final Class<?> paymentScreen, final String gateway) {
        RetroClient.getApiService().getDonorProfile(donor_id).enqueue(new Callback<DonorProfileResponse>() {
            @Override
            public void onResponse(Call<DonorProfileResponse> call, Response<DonorProfileResponse> response) {
                if (response.body() != null && response.body().getStatus() == 1) {
                    responseLocations(response.body().getDonorProfileListItems().get(0), amount, activity, paymentScreen, gateway);
                }
            }

            @Override
            public void onFailure(Call<DonorProfileResponse> call, Throwable t) {
                Toast.makeText(Dashboard.this, "Please Try Again, Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void responseLocations(final DonorProfileListItem profile, final String amount, final String activity,
                                  final Class<?> paymentScreen, final String gateway) {
        RetroClient.getApiService().getLocationList(donor_id).enqueue(new Callback<LocationListResponse>() {
            @Override
            public void onResponse(Call<LocationListResponse> call, Response<LocationListResponse> response) {
                // The profile's country and city ids are matched case-insensitively against the
                // list to get display names, and a later matching entry overwrites an earlier one.
                // With no match, or a reply without status 1, the names stay empty and
                // registration still goes ahead.
                String country = "", city = "";
                if (response.body() != null && response.body().getStatus() == 1) {
                    for (LocationListItem item : response.body().getLocationListItems()) {
                        if (item.getCounrty_id().equalsIgnoreCase(profile.getCOUNTRY())) country = item.getCountry_name();
                        if (item.getCity_id().equalsIgnoreCase(profile.getCITY())) city = item.getCity_name();
                    }
                }
                responseRegister(profile, country, city, amount, activity, paymentScreen, gateway);
            }

            @Override
            public void onFailure(Call<LocationListResponse> call, Throwable t) {
                Toast.makeText(Dashboard.this, "Please Try Again, Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void responseRegister(final DonorProfileListItem profile, final String country, final String city, final String amount,
                                 final String activity, final Class<?> paymentScreen, String gateway) {
        // Throws NumberFormatException for text that is not a number, because the dialog only
        // checks for emptiness.
        float value = Float.parseFloat(amount);
        // Purpose by amount: 2350 or more gives "CES", 990 up to just below 2350 gives "CS", and
        // anything less gives "GD". For example, 1000 gives "CS" and 500 gives "GD".
        final String purpose = value >= 2350 ? "CES" : value >= 990 ? "CS" : "GD";
        // Joins the three address lines with commas; a null line becomes the text "null" through
        // string concatenation.
        final String address = profile.getADDRESS1() + ", " + profile.getADDRESS2() + ", " + profile.getADDRESS3();
        // The arguments are positional and must follow ApiService's parameter order. The fixed
        // values, such as payment mode "CCard" and status "PENDING", are the same for all three
        // controls; only the amount, purpose and gateway vary.
        RetroClient.getApiService().newRegisterDonor(profile.getMOBILE_NO(), profile.getTITLE(), profile.getFRIST_NAME(),
                profile.getLAST_NAME(), profile.getDOB(), profile.getEMAIL_ID(), address, country, profile.getPIN(), city,
                profile.getPAN(), "", "Android App", "PENDING", "0", "0", "CCard", purpose, amount, "GD20SOSINO", "", "",
                "1", donor_id, gateway).enqueue(new Callback<Regres>() {
            @Override
            public void onResponse(Call<Regres> call, Response<Regres> response) {
                // The payment screen gets everything it needs through extras, including the order
                // id from this reply. A status other than 1 shows the server's message instead,
                // and a null body shows nothing.
                if (response.body() != null && response.body().getStatus() == 1) {
                    Intent intent = new Intent(Dashboard.this, paymentScreen);
                    intent.putExtra("activity", activity);
                    intent.putExtra("totalAmount", amount);
                    intent.putExtra("donorName", profile.getTITLE() + " " + profile.getFRIST_NAME() + " " + profile.getLAST_NAME());
                    intent.putExtra("donorEmailId", profile.getEMAIL_ID());
                    intent.putExtra("donorMobile", profile.getMOBILE_NO());
                    intent.putExtra("paymentMode", "CCard");
                    intent.putExtra("sosorderid", response.body().getSosorderid());
                    intent.putExtra("donorDob", profile.getDOB());
                    intent.putExtra("donorAddress", address);
                    intent.putExtra("donorCountry", country);
                    intent.putExtra("donor_id", donor_id);
                    intent.putExtra("donorPinCode", profile.getPIN());
                    intent.putExtra("donorCity", city);
                    // donorEmailId and donorEmailid both carry the email. Their keys differ only
                    // in case, and extras keys are case-sensitive.
                    intent.putExtra("donorEmailid", profile.getEMAIL_ID());
                    intent.putExtra("donorPAN", profile.getPAN());
                    intent.putExtra("donationPurpose", purpose);
                    startActivity(intent);
                } else if (response.body() != null) {
                    Toast.makeText(Dashboard.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Regres> call, Throwable t) {
                Toast.makeText(Dashboard.this, "Please Try Again Later", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fills five text views when the status is 1. A failure is ignored, leaving the layout's own
     * values.
     */
    public void responseCount(String donor_id) {
        RetroClient.getApiService().getcount(donor_id).enqueue(new Callback<Dashboardcount>() {
            @Override
            public void onResponse(Call<Dashboardcount> call, Response<Dashboardcount> response) {
                if (response.body() != null && response.body().getStatus() == 1) {
                    Dashboardcount count = response.body();
                    ((TextView) findViewById(R.id.tvMessage)).setText(count.getTodayMsg());
                    ((TextView) findViewById(R.id.totaldoncount)).setText(count.getTotalDonationCount());
                    ((TextView) findViewById(R.id.totaldonationfycount)).setText(count.getTotalDonationFyCount());
                    ((TextView) findViewById(R.id.sponsorchildcount)).setText(count.getTotalChild());
                    ((TextView) findViewById(R.id.ticketcount)).setText(count.getTotalTickets());
                }
            }

            @Override
            public void onFailure(Call<Dashboardcount> call, Throwable t) {
            }
        });
    }

    public void responseBanners(String donor_id) {
        RetroClient.getApiService().getBannerImages(donor_id).enqueue(new Callback<BannerResponse>() {
            @Override
            public void onResponse(Call<BannerResponse> call, Response<BannerResponse> response) {
                if (response.body() != null && response.body().getStatus() == 1) {
                    // Only the first image field of each item is used, giving one banner per item.
                    ArrayList<String> banners = new ArrayList<>();
                    for (BannerListItem item : response.body().getBannerListItems()) {
                        banners.add(item.getShowcase_image1());
                    }
                    RecyclerView rvBanner = findViewById(R.id.rvBanner);
                    rvBanner.setLayoutManager(new LinearLayoutManager(Dashboard.this, LinearLayoutManager.HORIZONTAL, false));
                    // Passing true selects banner mode, so taps on banners do nothing.
                    rvBanner.setAdapter(new Showcase_Adapter(Dashboard.this, banners, true));
                }
            }

            @Override
            public void onFailure(Call<BannerResponse> call, Throwable t) {
            }
        });
    }
}
