/*
 * Lets the donor write a support ticket and submits it to the server. Submit checks the subject
 * and then the message, both trimmed, and sends them with the donor id from the "Donor"
 * preferences. A blocking dialog stays up until the callback runs. On status 1 the server's
 * message appears in a dialog that cannot be cancelled, whose OK button leaves the screen; any
 * other outcome shows a toast and keeps the entered text.
 */
package com.garvitia.soscvidonorapp1;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import androidx.appcompat.app.AppCompatActivity;

import com.garvitia.soscvidonorapp1.Network.ApiService;
import com.garvitia.soscvidonorapp1.Network.RetroClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class TroubleTicket extends AppCompatActivity {
    ApiService apiService;
    EditText subject,message;
    ImageView back;
    Button btSubmit,cancel;

    ProgressDialog troubleTicketProgressDialog;
    String donor_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trouble_ticket);
        back = findViewById(R.id.back);
        btSubmit = findViewById(R.id.btSubmit);
        cancel = findViewById(R.id.cancel);
        subject = findViewById(R.id.subject);
        message = findViewById(R.id.message);
        SharedPreferences sp = getSharedPreferences("Donor", MODE_PRIVATE);
        // An empty string is sent as the id when nothing is stored.
        donor_id = sp.getString("donorId", "");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and back both just leave the screen; the typed text is not kept.
                TroubleTicket.super.onBackPressed();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TroubleTicket.super.onBackPressed();
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of spaces counts as empty.
                if(!subject.getText().toString().trim().equalsIgnoreCase("")){
                    // The subject is checked before the message, so with both empty only the
                    // subject prompt appears.
                    if(!message.getText().toString().trim().equalsIgnoreCase("")){

                        troubleTicketProgressDialog = new ProgressDialog(TroubleTicket.this);
                        troubleTicketProgressDialog.setCancelable(false);
                        troubleTicketProgressDialog.setMessage("Creating Ticket, Please Wait....");
                        troubleTicketProgressDialog.show();

                        apiService = RetroClient.getApiService();

                        // The trimmed text is what is sent, so leading and trailing spaces never
                        // reach the server.
                        apiService.ticketres(donor_id,subject.getText().toString().trim(),message.getText().toString().trim())
                                .enqueue(new Callback<CreateTicketStatus>() {
                                    @Override
                                    public void onResponse(Call<CreateTicketStatus> call, Response<CreateTicketStatus> response) {
                                        // A response without a body goes through onFailure, so the
                                        // dialog is dismissed and the failure toast is shown.
                                        if (response.body() == null) {
                                            onFailure(call, new HttpException(response));
                                            return;
                                        }
                                        troubleTicketProgressDialog.dismiss();

                                        if(response.body().getStatus()==1){
                                            String txtMessage = response.body().getMessage();

                                            ViewGroup viewGroup = findViewById(android.R.id.content);
                                            View dialogView = LayoutInflater.from(TroubleTicket.this).inflate(R.layout.ticket_submit_dialog,viewGroup,false);
                                            // This local message is the dialog's TextView and,
                                            // inside this callback, shadows the EditText field of
                                            // the same name.
                                            TextView message = dialogView.findViewById(R.id.txtmessage);
                                            message.setText(txtMessage);
                                            Button confirm = dialogView.findViewById(R.id.buttonOk);

                                            confirm.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    // Closes this screen; since the dialog is not
                                                    // cancelable, this button is the only way out of it.
                                                    onBackPressed();
                                                }
                                            });
                                            AlertDialog.Builder builder = new AlertDialog.Builder(TroubleTicket.this);
                                            builder.setView(dialogView);
                                            AlertDialog alertDialog = builder.create();
                                            alertDialog.setCancelable(false);
                                            alertDialog.show();

                                        }

                                        else {
                                            // A status other than 1 keeps the form filled so the
                                            // donor can try again.
                                            Toast.makeText(TroubleTicket.this, "Ticket Not Submitted", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CreateTicketStatus> call, Throwable t) {
                                        troubleTicketProgressDialog.dismiss();
                                            Toast.makeText(TroubleTicket.this, "Ticket Submission Failed,Please Try Again", Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                    else {
                        Toast.makeText(TroubleTicket.this, "Please Enter Message", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(TroubleTicket.this, "Please Enter Subject First", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
