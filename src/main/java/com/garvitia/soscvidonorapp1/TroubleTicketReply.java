/*
 * Shows one support ticket, its header and its list of replies, for the ticket id passed in the
 * intent. onCreate reads the donor id from the "Donor" preferences and the ticket id from the
 * extras, then calls responseTicketResponse once. The callback fills the header text views and the
 * shared reply list on status 1, and rebuilds the recycler view through setRecyclerView after any
 * response with a body.
 */
package com.garvitia.soscvidonorapp1;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.Model.TroubleTicketAdapter;
import com.garvitia.soscvidonorapp1.Network.ApiService;
import com.garvitia.soscvidonorapp1.Network.RetroClient;
import com.garvitia.soscvidonorapp1.Response.TroubleTicketListItem;
import com.garvitia.soscvidonorapp1.Response.TroubleTicketResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class TroubleTicketReply extends AppCompatActivity {
    Call<TroubleTicketResponse> troubleTicketResponseCall;
    ProgressDialog troubleTicketProgressDialog;
    RecyclerView rvTroubleReply;
    TroubleTicketAdapter troubleTicketAdapter;
    TextView tvSubject, tvTicketNo, tvTicketDate,tvTicketStatus;
    ImageView back;
    CardView cvTable;

    String ticketId = "";
    String donor_id;

    ArrayList<TroubleTicketListItem> troubleTicketListItems = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trouble_reply);
        back = findViewById(R.id.back);
        tvSubject = findViewById(R.id.tvSubject);
        tvTicketNo = findViewById(R.id.tvTicketNo);
        tvTicketStatus = findViewById(R.id.tvTicketStatus);
        tvTicketDate = findViewById(R.id.tvTicketDate);
        rvTroubleReply = findViewById(R.id.rvTroubleReply);
        cvTable = findViewById(R.id.cvTable);

        SharedPreferences sp = getSharedPreferences("Donor", MODE_PRIVATE);
        donor_id = sp.getString("donorId", "");
        // The launching intent must carry extras holding "ticketId"; getExtras() returns null when
        // there are none.
        ticketId = getIntent().getExtras().getString("ticketId");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TroubleTicketReply.super.onBackPressed();
            }
        });
        responseTicketResponse(donor_id,ticketId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a new layout manager and adapter on every call, so the view shows whatever the list
     * holds at that moment.
     */
    public void setRecyclerView(ArrayList<TroubleTicketListItem> arrayList, RecyclerView rv){
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        troubleTicketAdapter = new TroubleTicketAdapter(this,arrayList);
        rv.setAdapter(troubleTicketAdapter);
    }

    /**
     * Fetches the ticket for this donor and id while a dialog the user cannot cancel blocks the
     * screen.
     */
    public void responseTicketResponse(String donorId, String ticketId){

        troubleTicketProgressDialog = new ProgressDialog(this);
        troubleTicketProgressDialog.setCancelable(false);
        troubleTicketProgressDialog.setMessage("Loading, Please Wait....");
        troubleTicketProgressDialog.show();
        ApiService apiService = RetroClient.getApiService();
        troubleTicketResponseCall = apiService.getTicketDetailsResponse(donorId,ticketId);
        troubleTicketResponseCall.enqueue(new Callback<TroubleTicketResponse>() {
            @Override
            public void onResponse(Call<TroubleTicketResponse> call, Response<TroubleTicketResponse> response) {
                // A response without a body goes through onFailure, so the dialog is dismissed and
                // the toast is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                troubleTicketProgressDialog.dismiss();
                // The list is cleared before the status check, so a status other than 1 leaves an
                // empty table.
                troubleTicketListItems.clear();
                if (response.body().getStatus() == 1) {
                    tvSubject.setText(response.body().getSubject());
                    tvTicketNo.setText(response.body().getTicketno());
                    tvTicketDate.setText(response.body().getTicketcdate());
                    tvTicketStatus.setText(response.body().getTicketstatus());
                    troubleTicketListItems.addAll(response.body().getTroubleTicketListItems());
                }
                // The table card is shown after every response with a body, even when status is
                // not 1 and the list is empty.
                cvTable.setVisibility(View.VISIBLE);
                setRecyclerView(troubleTicketListItems,rvTroubleReply);
            }
            @Override
            public void onFailure(Call<TroubleTicketResponse> call, Throwable t) {
                troubleTicketProgressDialog.dismiss();
                // Only a toast is shown on failure; the table's visibility is not changed here.
                Toast.makeText(TroubleTicketReply.this, "Please Try Again, Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
