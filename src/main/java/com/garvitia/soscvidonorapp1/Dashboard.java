package com.garvitia.soscvidonorapp1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.Adapter.Showcase_Adapter;
import com.garvitia.soscvidonorapp1.Network.RetroClient;
import com.garvitia.soscvidonorapp1.Pedometer.StepDetector;
import com.garvitia.soscvidonorapp1.Response.BannerListItem;
import com.garvitia.soscvidonorapp1.Response.BannerResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen after login: the donor's counts and banners from the server, one control for each
 * screen, and logout. Holds the step counter state that Pedometer_Activity shares.
 */
public class Dashboard extends AppCompatActivity {
    public static SensorManager sensorManager;
    public static Sensor accel;
    public static StepDetector simpleStepDetector;
    public static int numSteps;
    public static float mDistance, mCalories, mBodyWeight, mHeight;
    // Step length is height times this ratio.
    public static final double stepLengthRatio = 0.415;
    public static boolean pedometerStarted = false;

    static final int[] controlIds = {R.id.cvDonationList, R.id.cvTotalDonationFY, R.id.cvSponsor, R.id.llShowcase,
            R.id.villageContactInfo, R.id.villact, R.id.editProfile, R.id.consolidatedReceipt, R.id.form10BE,
            R.id.cvTicketList, R.id.troubleTicket, R.id.donate, R.id.ivNotification, R.id.sticky, R.id.stories,
            R.id.bmi, R.id.cvBmiCalc, R.id.pedo, R.id.sponsorshipHandbook};
    static final Class<?>[] screens = {TotalDonation.class, Totaldonationfy.class, SponsorChildren.class, Showcase.class,
            VillageDetails.class, VillageActivity.class, Edit_Profile.class, Consolidated_Receipts.class, Form_10BE.class,
            TicketList.class, TroubleTicket.class, DonorLocationOptions.class, Notifications.class, Notes.class, Notes_Activity.class,
            BMI_Calculator.class, BMI_Calculator_2.class, Pedometer_Activity.class, Sponsorship_Handbook.class};

    String donor_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        SharedPreferences prefs = getSharedPreferences("Donor", Context.MODE_PRIVATE);
        donor_id = prefs.getString("donorId", "");
        // Weight is saved in kg and height in metres by the BMI screens; the pedometer uses cm.
        mBodyWeight = prefs.getFloat("weight", 0);
        mHeight = prefs.getFloat("height", 0) * 100;
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            simpleStepDetector = new StepDetector();
        }
        for (int i = 0; i < controlIds.length; i++) {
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
                getSharedPreferences("Donor", MODE_PRIVATE).edit().remove("loggedIn").remove("donorId").apply();
                startActivity(new Intent(Dashboard.this, User_Login.class));
                finish();
            }
        });
        responseCount(donor_id);
        responseBanners(donor_id);
    }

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
                    ArrayList<String> banners = new ArrayList<>();
                    for (BannerListItem item : response.body().getBannerListItems()) {
                        banners.add(item.getShowcase_image1());
                    }
                    RecyclerView rvBanner = findViewById(R.id.rvBanner);
                    rvBanner.setLayoutManager(new LinearLayoutManager(Dashboard.this, LinearLayoutManager.HORIZONTAL, false));
                    rvBanner.setAdapter(new Showcase_Adapter(Dashboard.this, banners, true));
                }
            }

            @Override
            public void onFailure(Call<BannerResponse> call, Throwable t) {
            }
        });
    }
}
