/*
 * Lists the signed-in donor's donations in a RecyclerView. responseDonationList sends the donor id
 * read from the "Donor" preferences at start and shows a blocking progress dialog while it fetches
 * the donations. On success it refills the shared list and attaches a new DonationAdapter. The
 * request runs once in onCreate and again on each swipe-to-refresh.
 */
package com.garvitia.soscvidonorapp1;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garvitia.soscvidonorapp1.Network.RetroClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TotalDonation extends AppCompatActivity {

    /**
     * The same list object is refilled in place on every successful load, and each new adapter
     * receives this instance.
     */
    private final ArrayList<DonationDetail> data = new ArrayList<>();
    String donor_id;
    Call<Donationdata> donationDataCall;
    ImageView back;
    ProgressDialog donationListProgressDialog;
    RecyclerView recyclerView;
    private DonationAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_donation);

//        Binding Xml views with Java file
        back = findViewById(R.id.back);
        recyclerView = findViewById(R.id.totaldonation);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

//        Getting Donor_Id From SharedPreferences
        SharedPreferences prefs = getSharedPreferences("Donor", MODE_PRIVATE);
        // An empty string is used when no donor id is stored, and it is sent to the server as-is.
        donor_id = prefs.getString("donorId", "");

//        Setting OnClickListener on 'back' button to go back
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TotalDonation.super.onBackPressed();
            }
        });
//        Getting Donation List
        responseDonationList(donor_id);

//        Setting Colors on SwipeRefresh layout
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.white));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimaryDark));

//        Setting OnRefreshListener On SwipeLayout For Refreshing
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is stopped immediately because the progress dialog shows the
                // loading state.
                swipeRefreshLayout.setRefreshing(false);
                responseDonationList(donor_id);
            }
        });
    }

//    Method to Get Donation List Done By Donor
    public void responseDonationList(String donor_id) {
        // Each call builds a new non-cancelable dialog that blocks the screen until the callback
        // dismisses it.
        donationListProgressDialog = new ProgressDialog(this);
        donationListProgressDialog.setCancelable(false);
        donationListProgressDialog.setMessage("Loading, Please Wait....");
        donationListProgressDialog.show();
        donationDataCall = RetroClient.getApiService().getdonation(donor_id);
        donationDataCall.enqueue(new Callback<Donationdata>() {
            @Override
            public void onResponse(Call<Donationdata> call, Response<Donationdata> response) {
                donationListProgressDialog.dismiss();
                // Only status 1 with a non-null donation list updates the screen. Clearing first
                // means a reload that returns 2 donations after 6 shows 2, not 8.
                if (response.body() != null && response.body().getStatus() == 1) {
                    if (response.body().getDonationDetails() != null) {
                        data.clear();
                        data.addAll(response.body().getDonationDetails());

                        adapter = new DonationAdapter(getBaseContext(), data);
                        recyclerView.setAdapter(adapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(layoutManager);
                    }
                }
            }

            @Override
            public void onFailure(Call<Donationdata> call, Throwable t) {
                // A failed request only closes the dialog, so any donations loaded earlier stay on
                // screen and no message is shown.
                donationListProgressDialog.dismiss();
            }
        });
    }
}
