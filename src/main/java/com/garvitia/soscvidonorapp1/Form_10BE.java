/*
 * Lists the logged-in donor's Form 10BE records fetched from the server, using the donor ID saved
 * in the "Donor" preferences. responseForm10BEList shows a blocking progress dialog and calls
 * getForm10BE through RetroClient asynchronously. On a status 1 reply with records, it fills the
 * RecyclerView with Form10BE_Adapter; with no records, it swaps in the message view. The same
 * request runs once on start and again on every pull-to-refresh.
 */
package com.garvitia.soscvidonorapp1;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garvitia.soscvidonorapp1.Network.RetroClient;
import com.garvitia.soscvidonorapp1.Response.DonoationDetailsItem;
import com.garvitia.soscvidonorapp1.Response.Form10BEResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Form_10BE extends AppCompatActivity {

    ImageView back;
    TextView tvMessage;
    String donor_id;
    ProgressDialog formPD;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_10be);
        back = findViewById(R.id.back);
        recyclerView = findViewById(R.id.rvForm10BE);
        tvMessage = findViewById(R.id.tvMessage);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Empty string when no donor ID has been saved; that empty ID is still sent in the
        // request.
        donor_id = getSharedPreferences("Donor", MODE_PRIVATE).getString("donorId", "");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Form_10BE.super.onBackPressed();
            }
        });
        responseForm10BEList(donor_id);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.white));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once because the request's non-cancelable
                // progress dialog takes over as the loading indicator.
                swipeRefreshLayout.setRefreshing(false);
                responseForm10BEList(donor_id);
            }
        });
    }

    public void responseForm10BEList(String donor_id) {
        // A new dialog is created for each call and kept in formPD, and the callbacks dismiss
        // whichever dialog the field holds when they run.
        formPD = new ProgressDialog(this);
        formPD.setCancelable(false);
        formPD.setMessage("Loading, Please Wait....");
        formPD.show();
        Call<Form10BEResponse> call = RetroClient.getApiService().getForm10BE(donor_id);
        call.enqueue(new Callback<Form10BEResponse>() {
            @Override
            public void onResponse(Call<Form10BEResponse> call, Response<Form10BEResponse> response) {
                formPD.dismiss();
                // error responses carry no body
                if (response.body() == null) {
                    return;
                }
                int status = response.body().getStatus();
                // Any status other than 1 leaves the list and message views as they were.
                if(status == 1){
                    ArrayList<DonoationDetailsItem> donoationDetails = response.body().getDonoationDetails();
                    // A null list and an empty list both hide the RecyclerView and show tvMessage
                    // instead.
                    if (donoationDetails != null && donoationDetails.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        tvMessage.setVisibility(View.GONE);
                        // A fresh adapter and layout manager replace the previous ones on each
                        // successful load, so a refresh redraws the whole list.
                        Form10BE_Adapter adapter = new Form10BE_Adapter(getBaseContext(),donoationDetails);
                        recyclerView.setAdapter(adapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(layoutManager);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Form10BEResponse> call, Throwable t) {
                // On a network failure only the dialog closes; the screen keeps what it showed
                // before and no error is displayed.
                formPD.dismiss();
            }
        });
    }
}
