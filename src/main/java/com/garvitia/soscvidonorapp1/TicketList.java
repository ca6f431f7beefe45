/*
 * Shows the signed-in donor's support tickets and lets the donor raise new ones. The donor id read
 * from preferences at start feeds both the list request and the create-ticket request.
 * responseTicketList fetches the tickets, refills the shared list and attaches a new
 * TicketListAdapter. It runs at start, on swipe-to-refresh and after a ticket is created. Tapping
 * a row calls back into sendData through the adapter's GetData interface, which opens the reply
 * screen for that ticket. The pending list call is kept in a field so onDestroy can cancel it.
 */
package com.garvitia.soscvidonorapp1;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garvitia.soscvidonorapp1.Network.RetroClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TicketListAdapter.GetData because the adapter is given this activity as its context
 * and casts it back to report which ticket was tapped.
 */
public class TicketList extends AppCompatActivity implements TicketListAdapter.GetData {

    //Variables
    ImageView back;
    /**
     * Holds the tickets on screen; the adapter receives this same list object, so it is cleared
     * and refilled in place rather than replaced.
     */
    ArrayList<TicketDetail> ticketDetailListItems = new ArrayList<>();
    String donor_id;
    TicketListAdapter ticketListAdapter;
    /**
     * Holds the latest list request; each responseTicketList call overwrites it, so onDestroy
     * cancels only the most recent one.
     */
    Call<Ticketstatus> ticketStatusCall;
    /**
     * Each request kind builds a new dialog and stores it here so that request's callback can
     * dismiss it.
     */
    ProgressDialog ticketListProgressDialog, troubleTicketProgressDialog;
    RecyclerView rvTicketList;
    SwipeRefreshLayout swipeRefreshLayout;
    FloatingActionButton fabAddTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);

//        Binding Xml Views With Java File
        back = findViewById(R.id.back);
        rvTicketList = findViewById(R.id.rvTicketList);
        fabAddTicket = findViewById(R.id.fabAddTicket);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

//        Getting Donor_ID from SharedPreferences
        SharedPreferences prefs = getSharedPreferences("Donor", MODE_PRIVATE);
        // Falls back to an empty string when no donor id has been saved, and that value is sent to
        // the server unchanged.
        donor_id = prefs.getString("donorId", "");

//        Setting OnClickListener On back button to go back facility
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketList.super.onBackPressed();
            }
        });

//        Setting Colors on SwipeRefresh layout
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.white));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimaryDark));

//        Setting OnRefreshListener On SwipeRefresh layout For refreshing The List
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, because the blocking progress dialog from
                // responseTicketList shows the loading state instead.
                swipeRefreshLayout.setRefreshing(false);
                responseTicketList(donor_id);
            }
        });

//        Setting OnClickListener On FloatingActionButton to Create New Ticket
        fabAddTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNewTroubleTicket(TicketList.this);
            }
        });

        rvTicketList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            //            Showing And Hiding FloatingActionButton While Scrolling
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is the vertical scroll change since the last event: a negative value (for
                // example -12, moving back up) shows the button and a positive one hides it. The
                // isShown checks mean show or hide is called only when the visible state actually
                // changes.
                if (dy < 0 && !fabAddTicket.isShown())
                    fabAddTicket.show();
                else if (dy > 0 && fabAddTicket.isShown())
                    fabAddTicket.hide();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

//        Getting Ticket List
        responseTicketList(donor_id);
    }

    //  Implementing Method From "TicketListAdapter" to Get Ticket_Id of selected Item from List
    @Override
    public void sendData(String ticketId) {
//        On selecting any Ticket from List and Setting id To Putextra Method and sending to Next Activity
        Intent intent = new Intent(this, TroubleTicketReply.class);
        // Called by the adapter with the tapped row's ticket id, which goes to TroubleTicketReply
        // under the extra key "ticketId".
        intent.putExtra("ticketId", ticketId);
        startActivity(intent);
    }

    //    A list request still pending when the screen goes is cancelled, and its dialog closed
    @Override
    protected void onDestroy() {
        // responseTicketList runs in onCreate, so this field already holds a call by the time the
        // screen is destroyed.
        ticketStatusCall.cancel();
        ticketListProgressDialog.dismiss();
        super.onDestroy();
    }

    //    Function to get list of all Tickets Generated By Donor
    public void responseTicketList(String donor_id) {
        // A new dialog is made on every call and is not cancelable, so the screen stays blocked
        // until onResponse or onFailure dismisses it.
        ticketListProgressDialog = new ProgressDialog(this);
        ticketListProgressDialog.setCancelable(false);
        ticketListProgressDialog.setMessage("Loading, Please Wait....");
        ticketListProgressDialog.show();
        ticketStatusCall = RetroClient.getApiService().getTicketList(donor_id);
        ticketStatusCall.enqueue(new Callback<Ticketstatus>() {
            @Override
            public void onResponse(Call<Ticketstatus> call, Response<Ticketstatus> response) {
                ticketListProgressDialog.dismiss();
                // Only a body with status 1 and a non-null ticket list changes the screen. Any
                // other reply leaves the previous list in place and shows no message.
                if (response.body() != null && response.body().getStatus() == 1) {
                    if (response.body().getTicketDetails() != null) {
                        // Clearing before addAll replaces the old entries instead of adding to
                        // them, so a refresh that returns 3 tickets after 5 shows 3, not 8.
                        ticketDetailListItems.clear();
                        ticketDetailListItems.addAll(response.body().getTicketDetails());

                        // A new adapter and layout manager are attached on each successful load.
                        // The adapter gets this activity so it can call sendData.
                        ticketListAdapter = new TicketListAdapter(TicketList.this, ticketDetailListItems);
                        rvTicketList.setAdapter(ticketListAdapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        rvTicketList.setLayoutManager(layoutManager);
                    }
                }
            }

            @Override
            public void onFailure(Call<Ticketstatus> call, Throwable t) {
                // Both callbacks dismiss the dialog first, so the blocking dialog closes whatever
                // the outcome of the request.
                ticketListProgressDialog.dismiss();
                // A call cancelled with the screen tells nobody.
                if (!call.isCanceled()) {
                    Toast.makeText(TicketList.this, "Please Try Again, Failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //    Function to Ask Donor Query / Problem
    public void dialogNewTroubleTicket(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The layout is inflated with no parent; the dialog supplies the window around it.
        builder.setView(getLayoutInflater().inflate(R.layout.dialog_trouble_ticket, null));
        // Not cancelable, so the dialog closes only through its Cancel button or after a ticket is
        // created.
        builder.setCancelable(false);
        final AlertDialog dialogTT = builder.create();
        // A transparent window background lets only the inflated layout's own drawing show,
        // without the default dialog background.
        dialogTT.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogTT.show();

//        Binding Views with Xml
        Button btSubmit = dialogTT.findViewById(R.id.btSubmit);
        Button btnCancel = dialogTT.findViewById(R.id.cancel);
        final EditText subject = dialogTT.findViewById(R.id.subject);
        final EditText message = dialogTT.findViewById(R.id.message);

//        Setting OnClickListener On "Cancel" Button to Close The Dialog Box Of "Trouble Ticket"
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTT.dismiss();
            }
        });

//        Setting OnClickListener On "Submit" Button
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subject is checked before message; text made only of spaces counts as empty.
                if (!subject.getText().toString().trim().equalsIgnoreCase("")) {
//                    Checking If Message Field is Empty or Not
                    if (!message.getText().toString().trim().equalsIgnoreCase("")) {

                        troubleTicketProgressDialog = new ProgressDialog(activity);
                        troubleTicketProgressDialog.setCancelable(false);
                        troubleTicketProgressDialog.setMessage("Creating Ticket, Please Wait....");
                        troubleTicketProgressDialog.show();
                        // Both fields are sent trimmed, so a subject typed as "  Login issue "
                        // reaches the server as "Login issue".
                        Call<CreateTicketStatus> call = RetroClient.getApiService().ticketres(donor_id,
                                subject.getText().toString().trim(), message.getText().toString().trim());
                        call.enqueue(new Callback<CreateTicketStatus>() {
                            @Override
                            public void onResponse(Call<CreateTicketStatus> call, Response<CreateTicketStatus> response) {
                                troubleTicketProgressDialog.dismiss();
//                                Checking If Ticket is Created Or Not
                                if (response.body() != null && response.body().getStatus() == 1) {
//                                        Storing "Message" Attribute in Response Under "CreateTicketStatus" Model class
                                    String msg = response.body().getMessage();

//                                    Getting Root View of Activity
                                    ViewGroup viewGroup = findViewById(android.R.id.content);

//                                    Binding Xml view with its Java file
                                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.ticket_submit_dialog, viewGroup, false);
                                    // The content root is passed only to get layout parameters;
                                    // attachToRoot is false, so the AlertDialog becomes the view's
                                    // parent.
                                    TextView txtMessage = dialogView.findViewById(R.id.txtmessage);
                                    Button btn_okay = dialogView.findViewById(R.id.buttonOk);

                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setView(dialogView);
                                    final AlertDialog alertDialog = builder.create();
                                    alertDialog.setCancelable(false);

//                                    Setting Text Of  'MESSAGE' from Response And "Displaying" in 'TextView'
                                    txtMessage.setText(msg);

//                                    Using CustomDialogBox To Show On Successfully creating Ticket
                                    dialogTT.dismiss();
//                                    Calling Method To Refresh TicketList
                                    responseTicketList(donor_id);
                                    // The input dialog is closed and the list reload is started
                                    // before the confirmation appears, so the new ticket is
                                    // fetched while the server's message is on screen.
                                    alertDialog.show();

                                    btn_okay.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alertDialog.dismiss();
                                        }
                                    });
                                } else
                                    Toast.makeText(activity, "Ticket Not Submitted", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFailure(Call<CreateTicketStatus> call, Throwable t) {
                                // On a failed or rejected request the input dialog stays open, so
                                // the typed subject and message are kept for another try.
                                troubleTicketProgressDialog.dismiss();
                                Toast.makeText(activity, "Ticket Submission Failed,Please Try Again", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else
                        Toast.makeText(activity, "Please Enter Message", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(activity, "Please Enter Subject First", Toast.LENGTH_LONG).show();
            }
        });
    }
}
