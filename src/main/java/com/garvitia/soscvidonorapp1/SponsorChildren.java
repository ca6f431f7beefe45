/*
 * Lists the children a donor can sponsor, lets the donor tick some of them and pick a support
 * period, then registers the donation and hands off to the payment screen. The donor id is read
 * from the "Donor" shared preferences in onCreate, and every request is made for it. Control runs
 * as a chain of asynchronous Retrofit calls. The children list fills the RecyclerView; Next
 * fetches the donor profile, whose success starts the location lookup, whose success opens the
 * payment dialog, whose Proceed starts registration, whose success launches the payment activity.
 * The steps share state through fields: the selection count and ids, the chosen months, the amount
 * and the donor details copied from the profile.
 */
package com.garvitia.soscvidonorapp1;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garvitia.soscvidonorapp1.Network.RetroClient;
import com.garvitia.soscvidonorapp1.Payment.Payment_CCAvenue;
import com.garvitia.soscvidonorapp1.Response.DonorProfileListItem;
import com.garvitia.soscvidonorapp1.Response.DonorProfileResponse;
import com.garvitia.soscvidonorapp1.Response.LocationListItem;
import com.garvitia.soscvidonorapp1.Response.LocationListResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Receives tick and untick callbacks from the list adapter through setChildAmount, and search text
 * through the SearchView listener methods.
 */
public class SponsorChildren extends AppCompatActivity implements
        Childprofileadapter.addAmountChildId, SearchView.OnQueryTextListener{

    RecyclerView recyclerView;
    private Childprofileadapter adapter;
    /**
     * Holds the children from the last successful list response; each load replaces it with a new
     * list rather than adding to it.
     */
    private ArrayList<ChildDetail> data=new ArrayList<>();
    Call<ChilddetailStatus> childDetailStatusCall;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialog childrenListProgressDialog;

    RelativeLayout rlChildren;
    Button btDonateNow,btNext;
    TextView tvNoChild;
    Toolbar toolbar;
    ImageView back;
    View view;

    //SearchView
    SearchView searchView;

    ArrayList<String> months = new ArrayList<>();
    ArrayList<String> years = new ArrayList<>();
    /**
     * Ids of the ticked children, kept in step with childrenSelected by setChildAmount and joined
     * into one extra for the payment screen.
     */
    ArrayList<String> childIds = new ArrayList<>();
    /**
     * childrenSelected is the multiplier in every amount calculation; totalAmount is the last
     * computed total, and Proceed refuses to continue while it is zero.
     */
    int childrenSelected=0, totalAmount=0;
    /**
     * Chosen support period in months as a string, parsed by setTotalAmount and setTotalDonation;
     * it starts at 24 and, being a field, keeps the last choice if the dialog is opened again.
     */
    String dialogMonths="24";
    /**
     * Donor and donation fields filled by the profile and location responses and read by the
     * payment dialog's Proceed handler; they stay null until responseDonorProfile succeeds.
     */
    String donorTitle, donorFname, donorLname, donorMobile, donorEmailid, donorAddress,donordob,
            donorCountry,donorZcode, donorCity, donorPAN, donorAbout, donorRegFrom, donationStatus,
            campaignCode, utm_code, gtm_code, donorId, paymentGateway,sosorderid, donor_id;

    Call<DonorProfileResponse> donorProfileResponseCall;
    Call<LocationListResponse> locationListResponseCall;
    Call<Regres> registerUserResponseCall;
    /**
     * Location rows from the location response, scanned by setCity and setCountry to turn the
     * profile's codes into names.
     */
    ArrayList<LocationListItem> locationListItems = new ArrayList<>();
    ProgressDialog profileProgressDialog, locationProgressDialog, registerUserProgressDialog;
    /**
     * noofchild comes from the profile's child count; existingDonor is sent as 1.
     */
    int noofchild=0, existingDonor=1;
    /**
     * noofyear is sent with the registration; it starts as "2" to match the default 24 months, and
     * a period click replaces it with a float string such as "0.5", "1.0" or "2.0".
     */
    String noofyear="2", paymentMode;
    DonorProfileListItem donorProfileListItem = new DonorProfileListItem();

    String add_child_sponsorship;
    String added_child_sponsorship;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor);

        toolbar = findViewById(R.id.toolbar);
        btNext = findViewById(R.id.btNext);
        view = findViewById(R.id.view);
        recyclerView = findViewById(R.id.idchildprofile);
        rlChildren = findViewById(R.id.rlChildren);
        btDonateNow = findViewById(R.id.btDonateNow);
        tvNoChild = findViewById(R.id.tvNoChild);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        // The toolbar becomes the action bar so the search menu and the home arrow handled in
        // onOptionsItemSelected work on it; the title is hidden and the up arrow uses a custom
        // drawable.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.inflateMenu(R.menu.search_menu);
        toolbar.collapseActionView();
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.back_arrow));


        // The donor id is stored under "donorId" in the private "Donor" preferences; if it is
        // absent, an empty string is used and passed to the list request.
        SharedPreferences preferences_register = getSharedPreferences("Donor",
                MODE_PRIVATE);
        donor_id = preferences_register.getString("donorId", "");
        responseChildrenList(donor_id);


        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.white));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources()
                .getColor(R.color.colorPrimaryDark));
        // Pull-to-refresh stops the spinner at once and restarts the whole activity, so the list,
        // selection count and ids all start again from scratch.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swipeRefreshLayout.setRefreshing(false);
                reloadActivity();

            }
        });

        // Next proceeds only with at least one child ticked, and it starts the profile, location
        // and dialog chain rather than opening the dialog directly, so the donor details are
        // loaded before any amount is shown.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (childrenSelected > 0) {
                    responseDonorProfile(donor_id);
                } else {
                    Toast.makeText(SponsorChildren.this, "Please Select a Child First"
                            , Toast.LENGTH_LONG).show();
                }
            }
        });

        // Donate Now is made visible only by ifNoChildren and opens the separate donation options
        // screen.
        btDonateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SponsorChildren.this, DonationOptions.class);
                startActivity(intent);
            }
        });
    }


//HTTP CALL FOR CHILDREN LIST AND LOADING IT INTO THE SPONSOR CHILD RECYCLERVIEW

    public void responseChildrenList(String donor_Id){
        // Not cancelable, so the user waits until onResponse or onFailure dismisses it.
        childrenListProgressDialog = new ProgressDialog(SponsorChildren.this);
        childrenListProgressDialog.setCancelable(false);
        childrenListProgressDialog.setMessage("Loading, Please Wait....");
        childrenListProgressDialog.show();

        childDetailStatusCall = RetroClient.getApiService().childprofile(donor_Id);
        childDetailStatusCall.enqueue(new Callback<ChilddetailStatus>() {
            @Override
            public void onResponse(Call<ChilddetailStatus> call, Response<ChilddetailStatus> response) {
                // A missing body is routed through onFailure so the dialog is still dismissed;
                // Retrofit runs these callbacks on the main thread, so views can be touched here.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                childrenListProgressDialog.dismiss();

                // Only status 1 updates the list; any other status just dismisses the dialog and
                // leaves the screen as it was.
                if (response.body().getStatus() == 1) {
                    if (response.body().getChildDetails() != null) {
                        //For RecyclerView
                        data = new ArrayList<>(response.body().getChildDetails());
                        // A new adapter is built on each load, so the search filter always works
                        // on the latest data.
                        adapter = new Childprofileadapter(SponsorChildren.this, data);
                        recyclerView.setAdapter(adapter);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(linearLayoutManager);

                        // An empty list and a null list both switch to the no-children layout.
                        if (data.size() <= 0) {
                            ifNoChildren();
                        }
                    } else {
                        ifNoChildren();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChilddetailStatus> call, Throwable t) {
                childrenListProgressDialog.dismiss();
            }
        });

    }


//TRACKS THE CHILD ID'S SELECTED BY THE DONOR

    @Override
    public void setChildAmount(boolean isChecked, String childId) {
        // Each tick increments the count and appends the id; each untick decrements and removes
        // the first matching id, so the count equals childIds.size() as long as the adapter
        // reports each change once.
        if (isChecked) {
            childrenSelected++;
            childIds.add(childId);
            Toast.makeText(this, "Selected",
                    Toast.LENGTH_SHORT).show();
        } else {
            childrenSelected--;
            childIds.remove(childId);
            Toast.makeText(this, "Unselected",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void showNewPaymentDialog(Activity activity){
        // The dialog cannot be dismissed by tapping outside or by Back; only Cancel or a Proceed
        // with a positive amount closes it.
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.payment_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        final TextView tvYearHalf = dialog.findViewById(R.id.tvYearHalf);
        final TextView tvYearOne = dialog.findViewById(R.id.tvYearOne);
        final TextView tvYearTwo = dialog.findViewById(R.id.tvYearTwo);
        TextView tvStudents = dialog.findViewById(R.id.tvStudents);
        final TextView tvDonateAmount = dialog.findViewById(R.id.tvDonateAmount);
        TextView tvAmountTitle = dialog.findViewById(R.id.tvAmountTitle);

        Button btCancel = dialog.findViewById(R.id.btCancel);
        Button btProceed = dialog.findViewById(R.id.btProceed);

        // The heading and total are filled from the current selection and the stored period before
        // any period is tapped; with 2 children and the default 24 months the total is 24 × 990 ×
        // 2 = 47520.
        setMonthText(tvAmountTitle,childrenSelected);
        tvDonateAmount.setText(setTotalAmount(dialogMonths));
        totalAmount = setTotalDonation(dialogMonths);

        // Each period button sets the months, refreshes the shown total and totalAmount,
        // recomputes noofyear (6 / 12 gives "0.5"), and highlights itself while greying the other
        // two.
        tvYearHalf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMonths = "6";
                tvDonateAmount.setText(setTotalAmount("6"));
                totalAmount = setTotalDonation(dialogMonths);
                noofyear = String.valueOf(Float.parseFloat(dialogMonths) / 12.0f);
                changeButtonBGTint(tvYearHalf, true);
                changeButtonBGTint(tvYearOne, false);
                changeButtonBGTint(tvYearTwo, false);
            }
        });

        tvYearOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMonths = "12";
                tvDonateAmount.setText(setTotalAmount("12"));
                totalAmount = setTotalDonation(dialogMonths);
                noofyear = String.valueOf(Float.parseFloat(dialogMonths) / 12.0f);
                changeButtonBGTint(tvYearHalf, false);
                changeButtonBGTint(tvYearOne, true);
                changeButtonBGTint(tvYearTwo, false);
            }
        });

        tvYearTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMonths = "24";
                tvDonateAmount.setText(setTotalAmount("24"));
                totalAmount = setTotalDonation(dialogMonths);
                noofyear = String.valueOf(Float.parseFloat(dialogMonths) / 12.0f);
                changeButtonBGTint(tvYearHalf, false);
                changeButtonBGTint(tvYearOne, false);
                changeButtonBGTint(tvYearTwo, true);
            }
        });

        // Sends the registration with the fields gathered by the profile and location steps; the
        // amount is recomputed from dialogMonths, and the purpose comes from the constant 990,
        // which falls in the first band of returnDonationPurpose and gives "CS".
        btProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(totalAmount>0) {
                    responseRegisterUser(donorMobile, donorTitle, donorFname, donorLname, donordob,
                            donorEmailid, donorAddress, donorCountry, donorZcode, donorCity, donorPAN,
                            donorAbout, donorRegFrom, donationStatus, String.valueOf(noofchild),
                            noofyear, paymentMode, returnDonationPurpose(990),
                            String.valueOf(setTotalDonation(dialogMonths)), campaignCode, utm_code,
                            gtm_code, String.valueOf(existingDonor), donorId, paymentGateway, true,
                            String.valueOf(childrenSelected), dialogMonths);

                    // The dialog closes as soon as the request is sent; the outcome is shown by
                    // registerUserProgressDialog and the callback.
                    dialog.dismiss();
                }
                else{
                    Toast.makeText(SponsorChildren.this,"Please Enter select Amount first",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Empties the given list and refills it with the three period labels, longest first; the same
     * list object is returned.
     */
    public ArrayList<String> setMonthList(ArrayList<String> months){
        months.clear();
        months.add("24 months");
        months.add("12 months");
        months.add("6 months");
        return months;
    }
    /**
     * Fills year values in the same order as setMonthList, so index i in one matches index i in
     * the other, e.g. "24 months" with "2" and "6 months" with "0.5".
     */
    public ArrayList<String> setYearList(ArrayList<String> years){
        if(years.size()>0) {years.clear();}
        years.add("2");
        years.add("1");
        years.add("0.5");
        return years;
    }
    /**
     * Binds the list to the spinner with a borderless closed view and the platform's standard
     * dropdown rows.
     */
    public void setSpinner(Spinner spinner, ArrayList<String> stringList){
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>
                (this, R.layout.spinner_dropdown_no_border,stringList);

        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(stringArrayAdapter);
    }
    /**
     * Takes the first space-separated token, so both "12" and "12 months" parse to 12; e.g. "12"
     * with 3 children gives 12 × 990 × 3 = 35640, shown after the currency symbol string resource.
     */
    public String setTotalAmount(String dialogMonths){
        String[] months = dialogMonths.split(" ");
        int total = Integer.parseInt(months[0]) * 990 * childrenSelected;
        return "Total : "+ getResources().getString(R.string.rsSymbol) + total;
    }
    /**
     * Same product as setTotalAmount but returned as an int for the zero check and the request; it
     * is 0 whenever no child is selected.
     */
    public int setTotalDonation(String dialogMonths){

        String[] months = dialogMonths.split(" ");
        return Integer.parseInt(months[0])*990*childrenSelected;
    }

    /**
     * Puts a space before each id, e.g. ids A and B become " A B"; an empty list gives an empty
     * string.
     */
    public String returnChildIds(ArrayList<String> childIds){
        String ids="";
        for (int i = 0; i<childIds.size(); i++){
            ids += " " +childIds.get(i);
        }
        return ids;
    }

    /**
     * Builds an HTML heading with bold parts, e.g. 1 gives "Please select Months support for 1
     * Child"; setStudentText supplies the leading space before the noun.
     */
    public void setMonthText(TextView tvAmountTitle, int childrenSelected){
        tvAmountTitle.setText(Html.fromHtml("Please select <b>Months</b> support for <b>" +childrenSelected+ "</b>"+
                setStudentText(childrenSelected)));
    }

    /**
     * First link of the Next chain: on status 1 it copies the first profile row into the donor
     * fields, sets the fixed donation attributes and starts the location lookup, which then opens
     * the dialog.
     */
    public void responseDonorProfile(final String donor_Id){
        profileProgressDialog = new ProgressDialog(SponsorChildren.this);
        profileProgressDialog.setCancelable(false);
        profileProgressDialog.setMessage("Loading, Please Wait....");
        profileProgressDialog.show();

        donorProfileResponseCall = RetroClient.getApiService().getDonorProfile(donor_Id);
        donorProfileResponseCall.enqueue(new Callback<DonorProfileResponse>() {
            @Override
            public void onResponse(Call<DonorProfileResponse> call, Response<DonorProfileResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if(response.body().getStatus() == 1){

                    // Only the first profile row is used.
                    donorProfileListItem = response.body().getDonorProfileListItems().get(0);

                    donorMobile = donorProfileListItem.getMOBILE_NO();
                    donorTitle = donorProfileListItem.getTITLE();
                    donorFname = donorProfileListItem.getFRIST_NAME();
                    donorLname = donorProfileListItem.getLAST_NAME();
                    donordob = donorProfileListItem.getDOB();
                    donorEmailid = donorProfileListItem.getEMAIL_ID();
                    // Address lines are joined with ", " by setAddressString.
                    donorAddress = setAddressString(donorProfileListItem.getADDRESS1(),
                            donorProfileListItem.getADDRESS2(),donorProfileListItem.getADDRESS3());
                    donorZcode = donorProfileListItem.getPIN();
                    donorPAN = donorProfileListItem.getPAN();

                    donorAbout = "";
                    donorRegFrom = "Android App";
                    donationStatus = "PENDING";
                    // An empty child count becomes 0, and a decimal such as "2.0" is truncated to
                    // 2 by the cast.
                    noofchild = (int) checkNumberFormat(donorProfileListItem.getNCHILD());
                    paymentMode = "CCard";
                    campaignCode = "GD20SOSINO";
                    utm_code = "";
                    gtm_code = "";
                    existingDonor = 1;
                    paymentGateway = "CCAVENUE";


                    // Country and city arrive as codes here and are replaced by names once the
                    // location list loads.
                    responseDonorLocationList(donor_Id,donorProfileListItem.getCOUNTRY(),donorProfileListItem.getCITY());

                }else if(response.body().getStatus() == 2){
                    // Status 2 means the id was not found; every other status gets a generic retry
                    // message.
                    Toast.makeText(getApplicationContext(),"Donor not Found, Check your Donor ID",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(),"Please Try Again",Toast.LENGTH_SHORT).show();
                }
                // The payment dialog opens only once the location lookup started above has filled
                // in donorCity and donorCountry.
                profileProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<DonorProfileResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"Please Try Again, Failed",Toast.LENGTH_SHORT).show();
                profileProgressDialog.dismiss();
            }
        });
    }

    /**
     * Always yields two separators, so empty parts leave gaps, e.g. "A", "", "" gives "A, , ".
     */
    public String setAddressString(String addr1, String addr2, String addr3){
        return addr1 + ", " + addr2 + ", " + addr3;
    }
    /**
     * Empty input maps to 0; anything else goes through Float.parseFloat, which throws
     * NumberFormatException on text that is not a number.
     */
    public float checkNumberFormat(String number){
        if(number.equalsIgnoreCase("")){
            return 0;
        }else{
            return Float.parseFloat(number);
        }
    }

    /**
     * Second link of the chain: status 1 adds the rows, resolves the city and country names and
     * opens the payment dialog; status 2 shows the server's message.
     */
    public void responseDonorLocationList(String donor_id, final String setCountryText, final String setCityText){
        locationProgressDialog = new ProgressDialog(SponsorChildren.this);
        locationProgressDialog.setCancelable(false);
        locationProgressDialog.setMessage("Loading, Please Wait....");
        locationProgressDialog.show();

        locationListResponseCall = RetroClient.getApiService().getLocationList(donor_id);
        locationListResponseCall.enqueue(new Callback<LocationListResponse>() {
            @Override
            public void onResponse(Call<LocationListResponse> call, Response<LocationListResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if(response.body().getStatus() == 1){
                    // Rows are added to the field list, which setCity and setCountry then scan.
                    locationListItems.addAll(response.body().getLocationListItems());

                    donorCity = setCity(locationListItems,setCityText);
                    donorCountry = setCountry(locationListItems,setCountryText);
                    showNewPaymentDialog(SponsorChildren.this);

                }else if(response.body().getStatus() == 2){
                    Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(),"Please Try Again",Toast.LENGTH_SHORT).show();
                }
                locationProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LocationListResponse> call, Throwable t) {
                locationProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(),"Please Try Again, Failed",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Case-insensitive match on the city id; if several rows match, the last one wins, and no
     * match gives an empty string.
     */
    public String setCity(ArrayList<LocationListItem> locationListItems, String cityCode){
        String cityName = "";
        for(int i = 0; i < locationListItems.size(); i++){
            if(locationListItems.get(i).getCity_id().equalsIgnoreCase(cityCode)){
                cityName = locationListItems.get(i).getCity_name();
            }
        }
        return cityName;
    }
    /**
     * Same lookup as setCity, on the country id and name; no match gives an empty string.
     */
    public String setCountry(ArrayList<LocationListItem> locationListItems, String countryCode){
        String countryName = "";
        for(int i = 0; i < locationListItems.size(); i++){
            if(locationListItems.get(i).getCounrty_id().equalsIgnoreCase(countryCode)){
                countryName = locationListItems.get(i).getCountry_name();
            }
        }
        return countryName;
    }

    /**
     * Parameters shadow the same-named fields, so the request and the extras use the values passed
     * in; childIds, though, is the field, read when the response arrives.
     */
    public void responseRegisterUser(final String donorMobile, final String donorTitle, final String donorFname, final String donorLname, final String donordob,
                                     final String donorEmailid, final String donorAddress, final String donorCountry, final String donorZcode,
                                     final String donorCity, final String donorPAN, String donorAbout, String donorRegFrom,
                                     String donationStatus, String noofchild, String noofyear, final String paymentMode,
                                     final String donationPurpose, final String totalDonation, String campaignCode, String utm_code,
                                     String gtm_code, String existingDonor, final String donor_id, String paymentGateway,
                                     final boolean sponsorChild, final String students, final String months){
        registerUserProgressDialog = new ProgressDialog(SponsorChildren.this);
        registerUserProgressDialog.setCancelable(false);
        registerUserProgressDialog.setMessage("Loading, Please Wait....");
        registerUserProgressDialog.show();

        registerUserResponseCall = RetroClient.getApiService().newRegisterDonor(donorMobile,
                donorTitle, donorFname, donorLname, donordob,
                donorEmailid, donorAddress, donorCountry, donorZcode,
                donorCity, donorPAN, donorAbout, donorRegFrom,
                donationStatus, noofchild, noofyear, paymentMode,
                donationPurpose, totalDonation, campaignCode,
                utm_code, gtm_code, existingDonor, donor_id, paymentGateway);

        registerUserResponseCall.enqueue(new Callback<Regres>() {
            @Override
            public void onResponse(Call<Regres> call, Response<Regres> response) {
                // A missing body is handled as a failure so the progress dialog is still
                // dismissed.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On status 1 the server's order id goes to the payment screen along with the
                // donor details; any other status shows the server's message and stays on this
                // screen.
                if(response.body().getStatus()==1){
                    sosorderid = response.body().getSosorderid();
                    Intent intent = new Intent(SponsorChildren.this, Payment_CCAvenue.class);
                    // The sponsorship path adds the child ids, student count and months and marks
                    // the source as "sponsorchild"; the other path marks it "dashboard_any" and
                    // sends the same donor extras.
                    if (sponsorChild){
                        intent.putExtra("childIds", returnChildIds(childIds));
                        intent.putExtra("activity", "sponsorchild");
                        intent.putExtra("totalAmount", totalDonation);
                        intent.putExtra("students", students);
                        intent.putExtra("months", months);

                        intent.putExtra("donorName",donorTitle +" "+ donorFname +" "+ donorLname);
                        intent.putExtra("donorEmailId", donorEmailid);
                        intent.putExtra("donorMobile", donorMobile);
                        intent.putExtra("paymentMode",paymentMode);
                        intent.putExtra("sosorderid",sosorderid);
                        System.out.println("dob is "+donordob);
                        intent.putExtra("donorAddress",donorAddress);
                        intent.putExtra("donorCountry",donorCountry);
                        intent.putExtra("donor",donor_id);
                        intent.putExtra("donorPinCode",donorZcode);
                        intent.putExtra("donorCity", donorCity);
                        intent.putExtra("donorEmailid",donorEmailid);
                        intent.putExtra("donorMobile",donorMobile);
                        intent.putExtra("donorPAN",donorPAN);
                        intent.putExtra("donationPurpose",donationPurpose);
                    } else {
                        intent.putExtra("activity", "dashboard_any");
                        intent.putExtra("totalAmount", totalDonation);

                        intent.putExtra("donorName",donorTitle +" "+ donorFname +" "+ donorLname);
                        intent.putExtra("donorEmailId", donorEmailid);
                        intent.putExtra("donorMobile", donorMobile);
                        intent.putExtra("paymentMode",paymentMode);
                        intent.putExtra("sosorderid",sosorderid);
                        System.out.println("dob is "+donordob);
                        intent.putExtra("donorAddress",donorAddress);
                        intent.putExtra("donorCountry",donorCountry);
                        intent.putExtra("donor",donor_id);
                        intent.putExtra("donorPinCode",donorZcode);
                        intent.putExtra("donorCity", donorCity);
                        intent.putExtra("donorEmailid",donorEmailid);
                        intent.putExtra("donorMobile",donorMobile);
                        intent.putExtra("donorPAN",donorPAN);
                        intent.putExtra("donationPurpose",donationPurpose);
                    }
                    startActivity(intent);
                }else{
                    Toast.makeText(SponsorChildren.this,response.body().getMessage(),Toast.LENGTH_LONG).show();
                }

                // Runs for status 1 and every other status alike, after the hand-off or the
                // message.
                registerUserProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Regres> call, Throwable t) {
                Toast.makeText(SponsorChildren.this,"Please Try Again Later",Toast.LENGTH_LONG).show();
                registerUserProgressDialog.dismiss();
            }
        });
    }



//CALLED WHEN A BACK BUTTON IS CLICKED AND CHECKS FOR IF SEARCH BAR IS ACTIVE OR NOT
//IF IT IS, THEN CLOSES SEARCH BAR FIRST.
    @Override
    public void onBackPressed() {
        // searchView is assigned in onCreateOptionsMenu; an expanded (non-iconified) search view
        // is collapsed first, so Back needs a second press to leave.
        if (!searchView.isIconified()) {
            setSearchViewVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    //HIDE AND SHOW SEARCH BAR
    private void setSearchViewVisible(boolean visible) {
        // isIconified() true means collapsed; the view is toggled only when its state differs from
        // the wanted one, e.g. visible=false while expanded gives setIconified(true).
        if (searchView.isIconified() == visible) {
            searchView.setIconified(!visible);
        }
    }

    /**
     * Switches between the highlighted and grey backgrounds that mark the selected and unselected
     * period buttons.
     */
    public void changeButtonBGTint(TextView button, boolean active){
        if(active){
            button.setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_blue_corners));
        }else{
            button.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_background_inactive_gray));
        }
    }

    /**
     * Hides the list, the Next button and the separator view, and shows the empty message with
     * Donate Now in their place.
     */
    public void ifNoChildren(){
        rlChildren.setVisibility(View.GONE);
        btNext.setVisibility(View.GONE);
        view.setVisibility(View.GONE);

        tvNoChild.setVisibility(View.VISIBLE);
        btDonateNow.setVisibility(View.VISIBLE);
    }

//RELOADS THE CURRENT ACTIVITY
    public void reloadActivity(){
        // Restarts with the same intent and finishes this instance; the zero transition suppresses
        // the animation so the refresh looks in place.
        Intent intent = getIntent();
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }


    //MENU ITEM FOR SEARCH BAR
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        // The search action view is captured here for onBackPressed and setSearchViewVisible, and
        // this activity receives its query events.
        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setVisible(true);

        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);

        return true;
    }

    //UPDATE ITEMS LIST WHEN SEARCH TEXT CHANGES
    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering is delegated to the adapter's Filter, once the list has loaded. Returning
        // false lets the SearchView handle the event too.
        if (adapter != null) {
            adapter.getFilter().filter(newText);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar back button
        if (item.getItemId() == android.R.id.home) {
            // Goes through onBackPressed so an open search is collapsed before the screen is left.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Bands are: 990 up to but not including 2350 gives "CS", 2350 and up gives "CES", and below
     * 990 gives "GD"; e.g. 990 gives "CS".
     */
    public String returnDonationPurpose(float donationAmount){
        String donationPurpose="";
        if(donationAmount>=990 && donationAmount<2350){
            donationPurpose = "CS";

        }else if(donationAmount>=2350){
            donationPurpose = "CES";

        }else{
            donationPurpose = "GD";

        }
        return donationPurpose;
    }

    /**
     * Exactly 1 gives the singular; every other count, including 0, gives the plural, and both
     * carry a leading space.
     */
    public String setStudentText(int studentCount){
        if (studentCount == 1){
            return " Child";
        } else {
            return " Children";
        }
    }
}
