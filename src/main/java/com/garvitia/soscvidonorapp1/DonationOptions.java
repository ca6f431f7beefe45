/*
 * Shows four sponsorship choices and a back control, and routes every tap through one click
 * handler on the activity. Each choice logs the tapped button's visible text under "sponsorType"
 * as an analytics event. It then opens Register_User with a fixed lowercase "sponsorType" extra
 * ("child", "family", "sponsor" or "education"), so the next screen gets a stable code whatever
 * the label says. The click listeners are attached only after every view has been looked up in
 * onCreate.
 */
package com.garvitia.soscvidonorapp1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class DonationOptions extends AppCompatActivity implements View.OnClickListener {
    ImageView back;
    TextView btChild,btFamily,btSponsorChild,btEducation;
    /**
     * Read from the same "Donor" preferences that the ID-selection screen writes, falling back to
     * an empty string before any login.
     */
    String donor_id;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * One Bundle is reused for every analytics event; because each click writes the same key, an
     * event carries only the latest label.
     */
    Bundle bundleParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_options);
        donor_id = getSharedPreferences("Donor", MODE_PRIVATE).getString("donorId", "");
        back = findViewById(R.id.back);
        btChild = findViewById(R.id.btChild);
        btFamily = findViewById(R.id.btFamily);
        btSponsorChild = findViewById(R.id.btSponsorChild);
        btEducation = findViewById(R.id.btEducation);
        bundleParams = new Bundle();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        clickListeners();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields, so only views registered in
        // clickListeners reach a branch and any other view is ignored.
        if (v == back)
        {
            super.onBackPressed();
        }else if (v == btChild)
        {
            // The logged value is the on-screen label, while the extra below is a fixed code;
            // renaming a button changes the analytics but not what Register_User receives.
            bundleParams.putString("sponsorType",btChild.getText().toString());
            firebaseAnalytics.logEvent("sponsorType",bundleParams);
            Intent intent = new Intent(DonationOptions.this, Register_User.class);
            intent.putExtra("sponsorType", "child");
            startActivity(intent);
        }else if (v == btFamily)
        {
            bundleParams.putString("sponsorType",btFamily.getText().toString());
            firebaseAnalytics.logEvent("sponsorType",bundleParams);
            Intent intent = new Intent(DonationOptions.this, Register_User.class);
            intent.putExtra("sponsorType", "family");
            startActivity(intent);
        }else if (v == btSponsorChild)
        {
            bundleParams.putString("sponsorType",btSponsorChild.getText().toString());
            firebaseAnalytics.logEvent("sponsorType",bundleParams);
            Intent intent = new Intent(DonationOptions.this, Register_User.class);
            intent.putExtra("sponsorType", "sponsor");
            startActivity(intent);
        }else if (v == btEducation)
        {
            bundleParams.putString("sponsorType",btEducation.getText().toString());
            firebaseAnalytics.logEvent("sponsorType",bundleParams);
            Intent intent = new Intent(DonationOptions.this, Register_User.class);
            intent.putExtra("sponsorType", "education");
            startActivity(intent);
        }
    }

    /**
     * Must run after the findViewById calls in onCreate, since each field is null until then.
     */
    public void clickListeners()
    {
        back.setOnClickListener(this);
        btChild.setOnClickListener(this);
        btFamily.setOnClickListener(this);
        btSponsorChild.setOnClickListener(this);
        btEducation.setOnClickListener(this);
    }
}
