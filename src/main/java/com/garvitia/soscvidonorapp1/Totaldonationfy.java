/*
 * Lists the signed-in donor's donations fetched from the server, with pull-to-refresh to fetch
 * them again. The donor id is read once from the "Donor" shared preferences and passed to every
 * request. responseDonationFYList shows a blocking progress dialog and enqueues the call. Its
 * callback either replaces the shared data list and sets a fresh adapter, or reports failure with
 * a toast.
 */
package com.garvitia.soscvidonorapp1;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garvitia.soscvidonorapp1.Network.ApiService;
import com.garvitia.soscvidonorapp1.Network.RetroClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Totaldonationfy extends AppCompatActivity {
    ImageView back;
    String donor_id;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private DonationAdapter adapter;
    Call<Donationdata> donationDataCall;
    ProgressDialog totalDonationFYProgressDialog;
    private final ArrayList<DonationDetail> data = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_totaldonationfy);
        back=findViewById(R.id.back);
        recyclerView = findViewById(R.id.totaldonation);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        SharedPreferences sp = getSharedPreferences("Donor", MODE_PRIVATE);
        // An empty string is sent as the id when nothing is stored.
        donor_id = sp.getString("donorId", "");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Totaldonationfy.super.onBackPressed();
            }
        });
        responseDonationFYList(donor_id);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.white));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is stopped at once; the progress dialog from
                // responseDonationFYList shows the reload instead.
                swipeRefreshLayout.setRefreshing(false);
                responseDonationFYList(donor_id);
            }
        });

    }
    public void responseDonationFYList(String donor_id){
        totalDonationFYProgressDialog = new ProgressDialog(this);
        totalDonationFYProgressDialog.setCancelable(false);
        totalDonationFYProgressDialog.setMessage("Loading, Please Wait....");
        totalDonationFYProgressDialog.show();
        ApiService apiService = RetroClient.getApiService();
        donationDataCall = apiService.getdonationfy(donor_id);
        donationDataCall.enqueue(new Callback<Donationdata>() {
            @Override
            public void onResponse(Call<Donationdata> call, Response<Donationdata> response) {
                // A response without a body, such as an HTTP error, goes through onFailure, so the
                // dialog is dismissed and the toast is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                totalDonationFYProgressDialog.dismiss();
                // When status is not 1, or the details are null, the dialog closes and the list
                // already shown stays as it was.
                if (response.body().getStatus()==1) {

                    if (response.body().getDonationDetails() != null) {
                        // Clearing first makes a refresh replace the rows instead of appending
                        // duplicates.
                        data.clear();
                        data.addAll(response.body().getDonationDetails());

                        // A new adapter and layout manager are set on every successful load.
                        adapter = new DonationAdapter(getBaseContext(), data);
                        recyclerView.setAdapter(adapter);

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(mLayoutManager);
                    }
                }
            }

            @Override
            public void onFailure(Call<Donationdata> call, Throwable t) {
                totalDonationFYProgressDialog.dismiss();
                Toast.makeText(Totaldonationfy.this, "Please Try Again, Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
