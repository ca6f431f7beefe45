/*
 * Reads the donor id from the Donor preferences, loads that donor's rows from the pedometer Room
 * database synchronously on the main thread, reverses them and hands them to
 * Pedometer_List_Adapter in a vertical list.
 */
package com.garvitia.soscvidonorapp1;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.garvitia.soscvidonorapp1.Adapter.Pedometer_List_Adapter;
import com.garvitia.soscvidonorapp1.PedometerDB.PedometerDatabase;
import com.garvitia.soscvidonorapp1.PedometerDB.Pedometer_DBEntity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * All stats: every stored pedometer day of the logged-in donor, newest first.
 */
public class WorkoutDetails extends AppCompatActivity {
    ImageView back;
    RecyclerView rvWorkoutList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_details);
        back = findViewById(R.id.back);
        rvWorkoutList = findViewById(R.id.rvWorkoutList);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A new database instance is built on each onCreate; main-thread queries are allowed
        // because the read below is synchronous, and a schema version change wipes the table
        // instead of migrating.
        PedometerDatabase pedometerDatabase = Room.databaseBuilder(this, PedometerDatabase.class, "db_pedometerDetails")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        // With no stored donorId the lookup uses 0, so only rows saved under that id are shown.
        String user_id = getSharedPreferences("Donor", Context.MODE_PRIVATE).getString("donorId", "0");
        // Copied into an ArrayList so it can be reversed in place and given to the adapter.
        ArrayList<Pedometer_DBEntity> days = new ArrayList<>(pedometerDatabase.PedometerDAO().getAllByUserId(user_id));
        // Reverses the returned order, putting the last row SQLite returned at the top.
        Collections.reverse(days);
        rvWorkoutList.setLayoutManager(new LinearLayoutManager(this));
        rvWorkoutList.setAdapter(new Pedometer_List_Adapter(this, days));
    }
}
