/*
 * Lists the village projects linked to the donor id stored in the "Donor" preferences. onCreate
 * reads the id and starts one asynchronous request. The request's callback fills
 * villageDetailsListItems and hands it to a RecyclerView adapter, while a non-cancelable dialog
 * blocks the screen until a response or failure arrives. The back icon performs normal back
 * navigation.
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

import com.garvitia.soscvidonorapp1.Adapter.VillageDetails_Adapter;
import com.garvitia.soscvidonorapp1.Network.ApiService;
import com.garvitia.soscvidonorapp1.Network.RetroClient;
import com.garvitia.soscvidonorapp1.Response.VillageDetailsListItem;
import com.garvitia.soscvidonorapp1.Response.VillageDetailsResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VillageDetails extends AppCompatActivity {

    ImageView back;
    RecyclerView rvVillageDetails;

    Call<VillageDetailsResponse> villageDetailsResponseCall;
    ProgressDialog villageDetailsProgressDialog;
    VillageDetails_Adapter villageDetailsAdapter;

    ApiService apiService;

    String donor_id;

    ArrayList<VillageDetailsListItem> villageDetailsListItems = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_details);

        back = findViewById(R.id.back);
        rvVillageDetails = findViewById(R.id.rvVillageDetails);

        SharedPreferences prefs = this.getSharedPreferences("Donor", MODE_PRIVATE);
        // The default is an empty string when no donor id was stored; the request still goes out
        // with it.
        donor_id = prefs.getString("donorId", "");

        responseVillageDetails(donor_id);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VillageDetails.super.onBackPressed();
            }
        });


    }

    /**
     * Fetches the donor's village details. A null body is sent to onFailure as an HttpException,
     * so the dialog is dismissed and the failure toast shown. Status 1 replaces the list, status 2
     * shows the server's message, and any other status shows a generic retry toast. The dialog is
     * dismissed on every path.
     */
    public void responseVillageDetails(String donor_id) {

        villageDetailsProgressDialog = new ProgressDialog(VillageDetails.this);
        villageDetailsProgressDialog.setCancelable(false);
        villageDetailsProgressDialog.setMessage("Loading Profile, Please Wait....");
        villageDetailsProgressDialog.show();

        villageDetailsResponseCall = RetroClient.getApiService().getVillageDetails(donor_id);
        villageDetailsResponseCall.enqueue(new Callback<VillageDetailsResponse>() {
            @Override
            public void onResponse(Call<VillageDetailsResponse> call, Response<VillageDetailsResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                if (response.body().getStatus() == 1) {
                    // Cleared before adding, so a repeat call replaces the entries instead of
                    // appending to them.
                    villageDetailsListItems.clear();
                    villageDetailsListItems.addAll(response.body().getVillageDetailsListItems());
                    setRecyclerViewList(villageDetailsListItems, rvVillageDetails);

                } else if (response.body().getStatus() == 2) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }

                villageDetailsProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<VillageDetailsResponse> call, Throwable t) {

                villageDetailsProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Try Again, Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Creates a fresh adapter over the same list object on each call, replacing any earlier
     * adapter on the RecyclerView.
     */
    public void setRecyclerViewList(ArrayList<VillageDetailsListItem> list, RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        villageDetailsAdapter = new VillageDetails_Adapter(this, list);
        recyclerView.setAdapter(villageDetailsAdapter);
    }

}
