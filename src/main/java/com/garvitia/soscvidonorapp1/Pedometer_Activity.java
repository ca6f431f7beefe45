/*
 * Shows today's step count, distance, calories and progress toward a step target, and lists the
 * user's saved daily records. It shares the step counter, sensor handles and body values held as
 * static fields on Dashboard. Accelerometer readings reach Dashboard.simpleStepDetector through
 * onSensorChanged, and each detected step comes back through step(). step() bumps the counter,
 * recomputes distance and calories in updateDetails and persists them with saveStep. Totals go to
 * the "Donor" preferences and to a Room row tagged with the user id and date; those rows are read
 * back on a background task to fill the list.
 */
package com.garvitia.soscvidonorapp1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.garvitia.soscvidonorapp1.Adapter.Pedometer_List_Adapter;
import com.garvitia.soscvidonorapp1.Pedometer.StepListener;
import com.garvitia.soscvidonorapp1.PedometerDB.PedometerDatabase;
import com.garvitia.soscvidonorapp1.PedometerDB.Pedometer_DBEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Pedometer_Activity extends AppCompatActivity implements View.OnClickListener, SensorEventListener, StepListener {
    ImageView back;
    /**
     * Static so the static updateDetails can write to them; each onCreate points them at the
     * newest screen's views.
     */
    public static TextView tvSteps, tvDistance, tvCalories, tvPercentage;
    public static ProgressBar pbDistance;
    RecyclerView rvWorkoutList;
    Pedometer_List_Adapter pedometerListAdapter;
    float achievedDistance=0,achievedCalories=0;
    int achievedSteps=0;
    double percentAchieved=0;
    String achievedDetails;
    LinearLayout llStatList;
    PedometerDatabase pedometerDatabase;
    DateFormat dateFormat;
    Calendar cal;
    String user_id, todayDate;
    Button btAllStats;
    /**
     * Static for the same reason; onCreate loads it from the "stepsTarget" preference, 10000 when
     * unset, and every percentage on this screen divides by it.
     */
    public static int targetSteps;
    int year, month, day;

    /**
     * Recomputes Dashboard's distance and calories from a step count given as a decimal string,
     * then refreshes the labels and the progress bar. Distance is steps × height × stepLengthRatio
     * / 100000, and calories are that distance × body weight × 1.02784823. For example, 1000 steps
     * with a height-times-ratio product of 70.55 and a weight of 70 give a distance of 0.7055 and
     * about 50.76 calories.
     */
    public static void updateDetails(String steps)
    {
        Dashboard.mCalories = (float) (Integer.parseInt(steps) * (Dashboard.mBodyWeight * 1.02784823 * ((Dashboard.mHeight * Dashboard.stepLengthRatio) / 100000.0)));

        Dashboard.mDistance=(float)(Integer.parseInt(steps)*(Dashboard.mHeight*Dashboard.stepLengthRatio)/100000.0);
        tvSteps.setText(steps);
        tvDistance.setText(BMI_Calculator.df2.format(Dashboard.mDistance));
        tvCalories.setText(BMI_Calculator.df2.format(Dashboard.mCalories));
        // Integer division truncates the percentage: 2550 steps against a 10000 target give 25,
        // not 25.5, and past the target it keeps growing, e.g. 150 at 15000 steps.
        tvPercentage.setText(Integer.parseInt(steps)*100/targetSteps+"%");
        pbDistance.setProgress(Integer.parseInt(steps)*100/targetSteps);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedometer_2);
        back = findViewById(R.id.back);
        tvSteps = findViewById(R.id.tvSteps);
        tvDistance = findViewById(R.id.tvDistance);
        tvCalories = findViewById(R.id.tvCalories);
        pbDistance = findViewById(R.id.pbDistance);
        rvWorkoutList = findViewById(R.id.rvWorkoutList);
        tvPercentage = findViewById(R.id.tvPercentage);
        llStatList = findViewById(R.id.llStatList);
        btAllStats = findViewById(R.id.btAllStats);
        todayDate = dateToday();
        btAllStats.setOnClickListener(this);
        back.setOnClickListener(this);
        // The accelerometer listener is registered only while Dashboard.pedometerStarted is false,
        // so reopening this screen does not add it again; the step listener below is set on every
        // create so the newest instance receives step().
        if (!Dashboard.pedometerStarted){
            Dashboard.sensorManager.registerListener(this, Dashboard.accel, SensorManager.SENSOR_DELAY_FASTEST);
            Dashboard.pedometerStarted = true;
        }
        Dashboard.simpleStepDetector.registerListener(this);
        // Main-thread queries are allowed because saveStep inserts directly on the UI thread, here
        // and on every step; a schema change drops the stored rows instead of migrating them.
        pedometerDatabase = Room.databaseBuilder(this, PedometerDatabase.class, "db_pedometerDetails").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        SharedPreferences prefs=getSharedPreferences("Donor",Context.MODE_PRIVATE);
        user_id=prefs.getString("donorId","0");
        targetSteps=prefs.getInt("stepsTarget",10000);
        achievedSteps=Dashboard.numSteps;
        achievedCalories=Dashboard.mCalories;
        achievedDistance=Dashboard.mDistance;

        tvSteps.setText(String.valueOf(achievedSteps));
        tvDistance.setText(BMI_Calculator.df2.format(achievedDistance));
        tvCalories.setText(BMI_Calculator.df2.format(achievedCalories));
        // The product is computed in int before widening, so the fraction is already dropped and
        // the double always holds a whole value.
        percentAchieved=(achievedSteps*100)/(targetSteps);
        setPercentage(percentAchieved,tvPercentage);
        pbDistance.setProgress((int)percentAchieved);
        achievedDetails=achievedSteps+"//"+BMI_Calculator.df2.format(achievedDistance)+"//"+BMI_Calculator.df2.format(achievedCalories);
        // Writes today's row at once, so the list loaded next already includes today before any
        // new step is detected.
        saveStep();
        try {
            // Only starts the asynchronous load; the catch covers starting the task, not errors
            // raised inside it.
            getPedometerDetails();
        }
        catch (Exception e)
        {
            System.out.println("error values are "+e.toString());
        }
    }

    public void setPercentage(double percentage, TextView tvPercentage)
    {
        tvPercentage.setText(BMI_Calculator.df2.format(percentage)+"%");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    @Override
    public void onClick(View view) {
        if (view == back)
        {
            super.onBackPressed();
        }
        else if (view == btAllStats)
        {
            startActivity(new Intent(this, WorkoutDetails.class));
        }
    }

    /**
     * Turns a spinner label such as "Last 14 Days" into the date that many days before now,
     * formatted dd-MMM-yyyy like todayDate. The count must be the second space-separated word or
     * parsing throws.
     */
    public String getPriorDate(String spinner)
    {
        String[] values = spinner.split(" ");
        int days = Integer.parseInt(values[1]);
        days = days * -1;
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        dateFormat.format(new Date());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return dateFormat.format(c.getTime());
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        try {
            // Re-registers the accelerometer when the user returns to this screen and counting was
            // already started.
            if (Dashboard.pedometerStarted) {
                Dashboard.sensorManager.registerListener(this, Dashboard.accel, SensorManager.SENSOR_DELAY_FASTEST);
            }
        }
        catch (Exception e){
            System.out.println("error is pedometer sensor crash");
        }
    }

    public void setRecyclerViewList(ArrayList<Pedometer_DBEntity> pedometer_dbEntities, RecyclerView recyclerView)
    {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        pedometerListAdapter=new Pedometer_List_Adapter(this,pedometer_dbEntities);
        recyclerView.setAdapter(pedometerListAdapter);
    }

    /**
     * Appends the four range labels in order; their second word is the day count that getPriorDate
     * and getDate parse.
     */
    public ArrayList<String> setSpinnerList(ArrayList<String> spinnerList)
    {
        spinnerList.add("Last 7 Days");
        spinnerList.add("Last 14 Days");
        spinnerList.add("Last 21 Days");
        spinnerList.add("Last 28 Days");
        return spinnerList;
    }

    public void setSpinner(Spinner name, ArrayList<String> valueList)
    {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_dropdown, valueList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name.setAdapter(arrayAdapter);
    }

    /**
     * Same parsing as getPriorDate but returns the Date itself, e.g. "Last 7 Days" gives the
     * moment seven days before now.
     */
    public Date getDate(String day)
    {
        String[] values = day.split(" ");
        int days = Integer.parseInt(values[1]);
        days = days * -1;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    /**
     * Reads all rows for user_id off the UI thread, then on the UI thread shows them and reveals
     * the all-stats button. With no rows, the list and button stay as laid out.
     */
    public  void getPedometerDetails()
    {
        class GetWorkoutDetails extends AsyncTask<Void, Void, List<Pedometer_DBEntity>>
        {
            @Override
            protected List<Pedometer_DBEntity> doInBackground(Void... voids)
            {
                return pedometerDatabase.PedometerDAO().getAllByUserId(user_id);
            }

            @Override
            protected void onPostExecute(List<Pedometer_DBEntity> pedometer_dbEntities) {
                super.onPostExecute(pedometer_dbEntities);
                if (pedometer_dbEntities.size()>=1) {
                    // Reverses the row order in place and shows the rows.
                    Collections.reverse(pedometer_dbEntities);
                    setRecyclerViewList(new ArrayList<>(pedometer_dbEntities), rvWorkoutList);
                    btAllStats.setVisibility(View.VISIBLE);
                }
            }
        }

        new GetWorkoutDetails().execute();
    }

    /**
     * Besides returning today as dd-MMM-yyyy, it stores the format, the calendar, the day, the
     * zero-based month and the year in fields. onCreate calls it once, so todayDate stays fixed
     * while the screen is alive.
     */
    public String dateToday()
    {
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        return dateFormat.format(cal.getTime());
    }

    /////////////////pedometer functions/////////////////////////////

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Only accelerometer events are passed on, with the event timestamp in nanoseconds and the
        // x, y and z values.
        if(event.sensor.getType()==Sensor.TYPE_ACCELEROMETER){
            Dashboard.simpleStepDetector.updateAccel(event.timestamp, event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void step(long timeNs) {
        // The refresh works out distance and calories for the new count before it is saved; a
        // failure in the UI update is caught, so it does not lose the step.
        Dashboard.numSteps++;
        try{
            updateDetails(String.valueOf(Dashboard.numSteps));
        }
        catch (Exception e)
        {
            System.out.println("error is "+e.toString());
        }
        saveStep();
    }


    public void saveStep()
    {
        // Same "Donor" preferences that supply donorId and stepsTarget; apply() writes them
        // asynchronously.
        SharedPreferences save=getSharedPreferences("Donor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=save.edit();
        editor.putInt("stepsToday", Dashboard.numSteps);
        editor.putFloat("distanceToday", Dashboard.mDistance);
        editor.putFloat("caloriesToday", Dashboard.mCalories);
        editor.apply();
        // The day's row, steps//distance//calories, replaces the one stored earlier today.
        pedometerDatabase.PedometerDAO().insert(new Pedometer_DBEntity(user_id, todayDate,
                Dashboard.numSteps+"//"+BMI_Calculator.df2.format(Dashboard.mDistance)+"//"+BMI_Calculator.df2.format(Dashboard.mCalories)));
    }
}
