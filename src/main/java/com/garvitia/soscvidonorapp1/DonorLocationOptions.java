/*
 * Offers three donation routes plus back, all dispatched by one click handler. The monthly Indian
 * option and the international option both open WebView_Danamojo with the same title and web
 * address. The one-time Indian option moves on to DonationOptions, where a sponsorship type is
 * chosen.
 */
package com.garvitia.soscvidonorapp1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class DonorLocationOptions extends AppCompatActivity implements View.OnClickListener {
    ImageView back;
    CardView cvIndianMonthly, cvIndianOneTime, cvInternational;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donor_location_options);
        back = findViewById(R.id.back);
        cvIndianMonthly = findViewById(R.id.cvIndianMonthly);
        cvIndianOneTime = findViewById(R.id.cvIndianOneTime);
        cvInternational = findViewById(R.id.cvInternational);
        setClickListeners();
    }

    @Override
    public void onClick(View v) {
        // Taps are told apart by comparing the view reference with each field, so only views
        // registered in setClickListeners are handled.
        if (v == back) {
            super.onBackPressed();
        } else if (v == cvIndianMonthly) {
            // The title and address travel as the "activityTitle" and "webUrl" extras; the monthly
            // and international branches send identical values.
            Intent intent = new Intent(DonorLocationOptions.this, WebView_Danamojo.class);
            intent.putExtra("activityTitle", "Donate Now");
            intent.putExtra("webUrl",  "https://www.charity-portal.example/donate-now");
            startActivity(intent);
        } else if (v == cvIndianOneTime) {
            Intent intent = new Intent(DonorLocationOptions.this, DonationOptions.class);
            startActivity(intent);
        } else if (v == cvInternational) {
            Intent intent = new Intent(DonorLocationOptions.this, WebView_Danamojo.class);
            intent.putExtra("activityTitle", "Donate Now");
            intent.putExtra("webUrl",  "https://www.charity-portal.example/donate-now");
            startActivity(intent);
        }
    }

    /**
     * Called from onCreate after the lookups; a view added to onClick but not registered here
     * never receives clicks.
     */
    public void setClickListeners() {
        back.setOnClickListener(this);
        cvIndianMonthly.setOnClickListener(this);
        cvIndianOneTime.setOnClickListener(this);
        cvInternational.setOnClickListener(this);
    }
}
