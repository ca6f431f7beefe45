/*
 * Shows a donor's village project activity log, filtered by an optional date range. On creation
 * the donor id is read from the "Donor" preferences, and the donor's projects are fetched to fill
 * the spinner. Choosing a project, or pressing Get Report, fetches that project's activity and
 * shows it in the RecyclerView. The two date fields are filled through picker dialogs that keep
 * the from-date no later than the to-date and neither date later than today. The chosen dates are
 * kept as formatted strings in fromDate and toDate, and Reset restarts the screen, which clears
 * every selection.
 */
package com.garvitia.soscvidonorapp1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.Model.VillageActivityAdapter;
import com.garvitia.soscvidonorapp1.Network.RetroClient;
import com.garvitia.soscvidonorapp1.Response.VillageActivityListItem;
import com.garvitia.soscvidonorapp1.Response.VillageActivityResponse;
import com.garvitia.soscvidonorapp1.Response.VillageDetailsListItem;
import com.garvitia.soscvidonorapp1.Response.VillageDetailsResponse;
import com.garvitia.soscvidonorapp1.materialdatepicker.date.DatePickerFragmentDialog;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VillageActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView back;
    EditText etFromDate, etToDate;
    Button btGetReport, btReset;
    Spinner spVillageProject;
    RecyclerView rvVillageActivity;

    Call<VillageDetailsResponse> villageDetailsResponseCall;
    Call<VillageActivityResponse> villageActivityResponseCall;
    ProgressDialog villageDetailsProgressDialog, villageActivityProgressDialog;
    VillageActivityAdapter villageActivityAdapter;
    /**
     * villageProjectCode and villageProjectName hold the spinner's current choice and stay null
     * until the spinner first reports a selection.
     */
    String todayDate, donor_id, villageProjectCode, villageProjectName;

    /**
     * Today's date parts, set by dateToday; month is zero-based, as Calendar returns it.
     */
    int year, month, day;
    /**
     * cal is scratch space shared by the DateDialog setup and every onDateSet callback, so its
     * value after any call is whatever that call last set.
     */
    DateFormat dateFormat;
    Calendar cal;
    Calendar cald;
    /**
     * The last date picked in either picker. Once the other field is set, the next picker opens at
     * this date.
     */
    int selectedmonth, selectedyear = 0, selectedday;
    /**
     * Formatted with dateFormat as dd-MMM-yyyy; an empty string means that field has not been
     * picked.
     */
    String fromDate = "", toDate = "";

    /**
     * The name list and the code list are parallel: both are filled in the same loop, so index i
     * in one matches index i in the other, and spinner positions index into both.
     */
    ArrayList<String> villageProjectNameList = new ArrayList<>();
    ArrayList<String> villageProjectCodeList = new ArrayList<>();
    ArrayList<VillageActivityListItem> villageActivityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_activity);

        back = findViewById(R.id.back);
        etFromDate = findViewById(R.id.fromdate);
        etToDate = findViewById(R.id.todate);
        btGetReport = findViewById(R.id.btGetReport);
        btReset = findViewById(R.id.btReset);
        spVillageProject = findViewById(R.id.spVillageProject);
        rvVillageActivity = findViewById(R.id.rvVillageActivity);
        // Must run before any DateDialog call, because it creates dateFormat and cal and sets
        // year, month and day.
        todayDate = dateToday();


        SharedPreferences prefs = this.getSharedPreferences("Donor", MODE_PRIVATE);
        // The default is an empty string when no donor id was stored, and it is sent to the server
        // as is.
        donor_id = prefs.getString("donorId", "");

        // The request is asynchronous, so the spinner is filled later, in its callback.
        responseVillageDetails(donor_id);

        spVillageProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                try {
                    // The spinner position indexes both parallel lists. The catch only logs an
                    // out-of-range position instead of letting it crash the screen.
                    villageProjectCode = villageProjectCodeList.get(position);
                    villageProjectName = villageProjectNameList.get(position);

                    // This fires for the first project as soon as setSpinner installs the adapter,
                    // so a report loads without any button press. It uses whatever dates are
                    // currently set, which are empty on first load.
                    responseVillageActivity(donor_id, villageProjectCode, fromDate, toDate);

                } catch (Exception e) {
                    System.out.println("error is " + e.toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        clickListeners();

    }

    @Override
    public void onClick(View v) {

        if (v == back) {
            super.onBackPressed();
        } else if (v == etFromDate) {
            DateDialog(etFromDate, true);
        } else if (v == etToDate) {
            DateDialog(etToDate, false);
        } else if (v == btReset) {
            reloadActivity();
        } else if (v == btGetReport) {
            // Three cases: with no dates the request goes out with empty dates, with only one date
            // a toast is shown and nothing is sent, and with both dates the range is sent.
            if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
                responseVillageActivity(donor_id, villageProjectCode, fromDate, toDate);
            } else {
                if (fromDate.equalsIgnoreCase("") || toDate.equalsIgnoreCase("")) {
                    Toast toast = Toast.makeText(this, "Please Enter Both Dates", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    responseVillageActivity(donor_id, villageProjectCode, fromDate, toDate);
                }
            }

        }


    }

    public void clickListeners() {
        back.setOnClickListener(this);
        etFromDate.setOnClickListener(this);
        etToDate.setOnClickListener(this);
        btGetReport.setOnClickListener(this);
        btReset.setOnClickListener(this);
    }

    /**
     * Opens a date picker for tv; on a pick, it writes the formatted date to tv and to fromDate or
     * toDate. The allowed range depends on the other field. If that field is unset, the picker
     * starts at today and ends at now minus 1 ms, so no future day can be picked. If it is set,
     * the picker starts at the last picked date and is bounded by the other date.
     */
    public void DateDialog(final TextView tv, final boolean isFromDate) {
        DatePickerFragmentDialog.OnDateSetListener listener = new DatePickerFragmentDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePickerFragmentDialog view, int year, int monthOfYear,
                                  int dayOfMonth) {

                selectedday = dayOfMonth;
                selectedmonth = monthOfYear;
                selectedyear = year;

                // cal.set changes only year, month and day and keeps cal's time fields; the
                // pattern has no time part, so the text is unaffected.
                cal.set(selectedyear, selectedmonth, selectedday);
                String date = dateFormat.format(cal.getTime());
                tv.setText(date);
                if (isFromDate) {
                    fromDate = date;
                } else {
                    toDate = date;
                }

            }

        };
        if (isFromDate) {
            if (toDate.equalsIgnoreCase("")) {

                DatePickerFragmentDialog dpd = DatePickerFragmentDialog.newInstance(listener, year, month, day);
                // Resets cal to today's date parts; the listener later overwrites them with the
                // picked date.
                cal.set(Calendar.DAY_OF_MONTH, day);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.YEAR, year);
                dpd.setMaxDate(Calendar.getInstance().getTimeInMillis() - 1);

                dpd.show(getSupportFragmentManager(), null);
            } else {

                DatePickerFragmentDialog dpd = DatePickerFragmentDialog.newInstance(listener, selectedyear, selectedmonth, selectedday);
                // The from-date can be no later than the chosen to-date.
                cal.setTime(dateFormat.parse(toDate, new ParsePosition(0)));
                // Moving one day on and subtracting 1 ms puts the maximum at the last millisecond
                // of the to-date. A to-date of day D parses to midnight of D; plus one day gives
                // midnight of D+1, and minus 1 ms gives 23:59:59.999 on D, so D itself stays
                // selectable.
                cal.add(Calendar.DATE, 1);
                dpd.setMaxDate(cal.getTimeInMillis() - 1);
                dpd.show(getSupportFragmentManager(), null);
            }

        } else {
            if (fromDate.equalsIgnoreCase("")) {
                DatePickerFragmentDialog dpd = DatePickerFragmentDialog.newInstance(listener, year, month, day);
                cal.set(Calendar.DAY_OF_MONTH, day);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.YEAR, year);
                dpd.setMaxDate(Calendar.getInstance().getTimeInMillis() - 1);

                dpd.show(getSupportFragmentManager(), null);
            } else {
                DatePickerFragmentDialog dpd = DatePickerFragmentDialog.newInstance(listener, selectedyear, selectedmonth, selectedday);
                // The to-date can be no earlier than the chosen from-date.
                cal.setTime(dateFormat.parse(fromDate, new ParsePosition(0)));
                // The minimum is 1 ms after midnight on the from-date and the maximum is now minus
                // 1 ms, so the to-date window runs from the from-date up to today.
                dpd.setMinDate(cal.getTimeInMillis() + 1);
                dpd.setMaxDate(Calendar.getInstance().getTimeInMillis() - 1);
                dpd.show(getSupportFragmentManager(), null);
            }

        }

    }

    /**
     * Initialises the shared date state (the dd-MMM-yyyy formatter, cal, cald and today's year,
     * month and day) and returns today formatted with that pattern.
     */
    public String dateToday() {
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        cal = Calendar.getInstance();
        cald = Calendar.getInstance();
        day = cal.get(Calendar.DATE);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        return dateFormat.format(cal.getTime());

    }

    /**
     * Fetches the donor's projects and fills the two parallel lists and the spinner. A
     * non-cancelable dialog blocks the screen until a callback dismisses it. A null body goes to
     * onFailure wrapped in an HttpException, so it gets the same dismissal and failure toast.
     * Status 1 rebuilds the lists, status 2 shows the server's message, and any other status shows
     * a generic retry toast.
     */
    public void responseVillageDetails(String donor_id) {

        villageDetailsProgressDialog = new ProgressDialog(VillageActivity.this);
        villageDetailsProgressDialog.setCancelable(false);
        villageDetailsProgressDialog.setMessage("Loading, Please Wait....");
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
                    // Both lists are cleared first, so a repeat call replaces entries instead of
                    // appending duplicates.
                    villageProjectNameList.clear();
                    villageProjectCodeList.clear();

                    // A null item list leaves both lists empty, and the spinner gets no entries.
                    if (response.body().getVillageDetailsListItems() != null) {
                        for (int i = 0; i < response.body().getVillageDetailsListItems().size(); i++) {
                            villageProjectNameList.add(response.body().getVillageDetailsListItems().get(i).getProject_name());
                            villageProjectCodeList.add(response.body().getVillageDetailsListItems().get(i).getProject_id());
                        }
                    }
                    // Setting the adapter selects position 0, which triggers onItemSelected and so
                    // the first activity request.
                    setSpinner(villageProjectNameList, spVillageProject);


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
     * Fetches the activity records for one project and date range and shows them in the list. It
     * uses the same dialog, null-body and status handling as responseVillageDetails, and passes
     * empty date strings through unchanged.
     */
    public void responseVillageActivity(String donor_id, String project_id, String from_date, String to_date) {

        villageActivityProgressDialog = new ProgressDialog(VillageActivity.this);
        villageActivityProgressDialog.setCancelable(false);
        villageActivityProgressDialog.setMessage("Loading, Please Wait....");
        villageActivityProgressDialog.show();

        villageActivityResponseCall = RetroClient.getApiService().getVillageActivity(donor_id, project_id, from_date, to_date);
        villageActivityResponseCall.enqueue(new Callback<VillageActivityResponse>() {
            @Override
            public void onResponse(Call<VillageActivityResponse> call, Response<VillageActivityResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                if (response.body().getStatus() == 1) {
                    villageActivityList.clear();


                    // Items are copied only when the list is non-empty and its first item has a
                    // title. Otherwise the RecyclerView gets an empty list, which clears any
                    // earlier results.
                    if (response.body().getVillageActivityListItems().size() > 0 && response.body().getVillageActivityListItems().get(0).getActivity_title() != null) {
                        villageActivityList.addAll(response.body().getVillageActivityListItems());
                    }

                    // Items are shown in reverse of server order: if A, B, C arrive, they are
                    // displayed as C, B, A.
                    Collections.reverse(villageActivityList);
                    setRecyclerViewList(villageActivityList, rvVillageActivity);


                } else if (response.body().getStatus() == 2) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }

                villageActivityProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<VillageActivityResponse> call, Throwable t) {

                villageActivityProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Try Again, Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setSpinner(ArrayList<String> list, Spinner spinner) {

        ArrayAdapter<String> projectAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_no_border, list);
        projectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(projectAdapter);
    }

    /**
     * Builds a new adapter over the list on each call instead of notifying the old one.
     */
    public void setRecyclerViewList(ArrayList<VillageActivityListItem> list, RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        villageActivityAdapter = new VillageActivityAdapter(this, list);
        recyclerView.setAdapter(villageActivityAdapter);
    }

    /**
     * Restarts this screen with its own intent and no transition animation. The new instance
     * starts with empty dates and reloads the projects, which is how Reset clears everything.
     */
    public void reloadActivity() {
        Intent intent = getIntent();
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

}
