/*
 * Lets a user pick one of several donor IDs supplied by the launching screen, then marks them
 * logged in and moves to Dashboard. The IDs arrive as a serializable ArrayList inside the
 * "donorIDListBundle" extra and are shown through DonorIDSelectorAdapter. The adapter reports the
 * tapped ID back through the GetDonorID callback that this activity implements.
 */
package com.garvitia.soscvidonorapp1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.Model.DonorIDSelectorAdapter;

import java.util.ArrayList;

public class DonorIDSelection extends AppCompatActivity implements DonorIDSelectorAdapter.GetDonorID {
    DonorIDSelectorAdapter donorIDSelectorAdapter;
    RecyclerView rvDonorID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_id_selection);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rvDonorID = findViewById(R.id.rvDonorID);
        ArrayList<String> donorIDList;
        // The caller must put a Bundle under this key holding the list under "donorIDList"; the
        // bundle is used without a null check.
        Bundle bundle =getIntent().getBundleExtra("donorIDListBundle");
        donorIDList =(ArrayList<String>) bundle.getSerializable("donorIDList");
        setRecyclerViewList(donorIDList,rvDonorID);
    }

    @Override
    public void getDonorID(String donorID) {
        setLogin(donorID);
    }

    /**
     * Stores loggedIn=true and the chosen ID in the "Donor" preferences, which other screens read
     * back as "donorId"; apply writes in the background, and finish removes this screen so
     * pressing back from Dashboard does not return to the picker.
     */
    public void setLogin(String userId)
    {
        SharedPreferences.Editor editor =  getSharedPreferences("Donor", MODE_PRIVATE).edit();
        editor.putBoolean("loggedIn", true);
        editor.putString("donorId", userId);
        editor.apply();
        startActivity(new Intent(DonorIDSelection.this, Dashboard.class));
        finish();
    }

    public void setRecyclerViewList(ArrayList<String> stringArrayList, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        donorIDSelectorAdapter = new DonorIDSelectorAdapter(this,stringArrayList);
        recyclerView.setAdapter(donorIDSelectorAdapter);
    }

}
