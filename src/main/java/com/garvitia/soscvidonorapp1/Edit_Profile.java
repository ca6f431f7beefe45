/*
 * Loads a donor's profile from the server into an editable form and sends the edited values back.
 * onCreate binds the views, reads the donor id from the "Donor" preferences and starts
 * responseDonorProfile. That request fills the form fields, the value strings and the selected
 * location codes, and only then starts responseDonorLocationList. The location request fills six
 * chained spinners (country, state and city, once for home and once for office) from one shared
 * list of location rows, and the spinner listeners keep the selected codes in step. The update
 * button runs checkValues, which first copies the form text through getText, and then runs
 * responseUpdateProfile, which closes the screen when the server reports success.
 */
package com.garvitia.soscvidonorapp1;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garvitia.soscvidonorapp1.Network.ApiService;
import com.garvitia.soscvidonorapp1.Network.RetroClient;
import com.garvitia.soscvidonorapp1.Response.DonorProfileListItem;
import com.garvitia.soscvidonorapp1.Response.DonorProfileResponse;
import com.garvitia.soscvidonorapp1.Response.LocationListItem;
import com.garvitia.soscvidonorapp1.Response.LocationListResponse;
import com.garvitia.soscvidonorapp1.materialdatepicker.date.DatePickerFragmentDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Edit_Profile extends AppCompatActivity {

    /**
     * Form inputs. Their text is copied into the String fields below by getText each time the
     * update button is pressed.
     */
    EditText etemail, etmob, etfax, spouse, noofchild,offdob,officeoccu,offcdesig,anni,genpan,etresadd, etpincode, etofffax, etoffname,
            etoffcompadd, etoffpostal, etoffmobie, etoffweb, etoffmail;
    /**
     * Of these spinners, only the six location spinners get adapters in this class. age, income
     * and qualification are read back through getSelectedItem, and income and qualification are
     * also positioned from the profile.
     */
    Spinner spinnercountry, income, qualification, age,country,state,rescity,officecountry,officestate,officecity;
    ImageView back;
    Button editprofile;
    RadioGroup radioGroup;
    /**
     * Values sent by the update request. They are first set from the profile response and are
     * overwritten by getText before each validation, so the form text, not the server value, is
     * what gets sent.
     */
    String mailAddress, donor_id, donorAnniversary,
            donorPan, donorQualification, donorIncome, donorAge,
            donorOccupation, donorDesignation, donorDob, childNumber, spouseName,
            officeWeb, officeEmail, officeMobile, officeFax, officePincode, officeCountry,
            officeState, officeCity, officeAddress, officeName,
            homeAddress, homePincode, homeFax, homeEmail, homeMobile,homeCountry,homeState,homeCity,
            resadd, resemail, resfaxno, resmobno, respincode;
    RelativeLayout rlDOB,rlAnni;
    Calendar cal;
    DateFormat dateFormat;
    /**
     * Starts as an empty item and is replaced by the first profile item of a successful profile
     * response.
     */
    DonorProfileListItem donorProfileListItems=new DonorProfileListItem();
    ApiService apiService;
    String todayDate;
    ProgressDialog locationProgressDialog,profileProgressDialog,updateProfileProgressDialog;
    int day, month, year;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Every location row from the location response. Each row carries country, state and city ids
     * and names, and all the name and code lists below are filtered out of it. It is filled with
     * addAll and never cleared.
     */
    ArrayList<LocationListItem> locationListItems=new ArrayList<>();
    String date;
    /**
     * Home location lists. Each name list and its code list are built with the same type and
     * filter, and the listeners read the code at the spinner's position, so a position in one is
     * used as a position in the other.
     */
    ArrayList<String> countryList=new ArrayList<>();
    ArrayList<String> stateList=new ArrayList<>();
    ArrayList<String> cityList=new ArrayList<>();
    ArrayList<String> countryCodeList=new ArrayList<>();
    ArrayList<String> stateCodeList=new ArrayList<>();
    ArrayList<String> cityCodeList=new ArrayList<>();
    /**
     * Office location lists. They are separate objects from the home lists, so refilling one set
     * never changes the other spinners' data.
     */
    ArrayList<String> scountryList=new ArrayList<>();
    ArrayList<String> sstateList=new ArrayList<>();
    ArrayList<String> scityList=new ArrayList<>();
    ArrayList<String> scountryCodeList=new ArrayList<>();
    ArrayList<String> sstateCodeList=new ArrayList<>();
    ArrayList<String> scityCodeList=new ArrayList<>();
    /**
     * Selected location codes. The home codes come straight from the profile and may be null. The
     * office codes are turned into "" when null, which is why the office listeners can call
     * equalsIgnoreCase on them directly.
     */
    String selectedCountry,selectedState,selectedCity,selectedSCountry,selectedSState,selectedSCity;
    Call<DonorProfileResponse> donorProfileResponseCall;
    Call<LocationListResponse> locationListResponseCall;
    Call<Editstatus> updateProfileResponseCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_2);
        back = findViewById(R.id.back);

        editprofile = findViewById(R.id.editProfile);
        // Falls back to "" when no donor id is stored. The same id is sent to the profile,
        // location and update requests.
        donor_id = getSharedPreferences("Donor", Context.MODE_PRIVATE)
           .getString("donorId", "");

        etresadd = findViewById(R.id.etresadd);//residence address
        spinnercountry = findViewById(R.id.spinnercountry);//country
        state = findViewById(R.id.state);//state
        rescity = findViewById(R.id.rescity);//city
        etpincode = findViewById(R.id.etpincode);//pincode
        etfax = findViewById(R.id.etfax);// fax no
        etmob = findViewById(R.id.etmob);// mobile no
        etemail = findViewById(R.id.etemail);// email

        etoffname=findViewById(R.id.etoffname);
        etoffcompadd = findViewById(R.id.etoffcompadd);
        officecountry=findViewById(R.id.officecountry);
        officestate=findViewById(R.id.officestate);
        officecity=findViewById(R.id.officecity);
        etoffpostal = findViewById(R.id.etoffpostal);
        etofffax=findViewById(R.id.etofffax);
        etoffmobie=findViewById(R.id.etoffmobie);
        etoffmail=findViewById(R.id.etoffmail);
        etoffweb=findViewById(R.id.etoffweb);
        spouse=findViewById(R.id.spouse);
        noofchild = findViewById(R.id.noofchild);
        offdob=findViewById(R.id.offdob);
        age=findViewById(R.id.age);
        officeoccu=findViewById(R.id.officeoccu);
        offcdesig=findViewById(R.id.offcdesig);
        income=findViewById(R.id.income);
        qualification=findViewById(R.id.qualification);
        anni=findViewById(R.id.anni);
        genpan=findViewById(R.id.genpan);



        radioGroup=findViewById(R.id.radioGroup);


        // The request is asynchronous, and Retrofit delivers its callbacks on the main thread
        // after onCreate returns. So every listener registered below is already in place when the
        // response fills the form.
        responseDonorProfile(donor_id);

        // Sets cal, dateFormat and today's day, month and year, which DateDialog reads. It must
        // run before any date picker can open.
        dateToday();

       spinnercountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                try {
                    // setSpinner's setSelection also fires this listener. Comparing against the
                    // stored code keeps a programmatic selection of the same country from
                    // resetting the state and city back to their first entries. A profile with no
                    // country (null) takes the selected one.
                    if (!countryCodeList.get(position).equalsIgnoreCase(selectedCountry)) {
                        selectedCountry = countryCodeList.get(position);
                        // Example: choosing a country whose code is C2 refills the state lists
                        // with the states whose country id is C2. It then selects the first of
                        // those states and refills the cities of that state in the same way.
                        stateList = setLocationList(locationListItems, "state", stateList, selectedCountry);
                        stateCodeList = setLocationCodeList(locationListItems, "state", stateCodeList, selectedCountry);
                        // If the chosen country has no states, get(0) throws. The empty catch
                        // swallows it and skips the remaining steps, but selectedCountry has
                        // already changed.
                        selectedState = stateCodeList.get(0);
                        setSpinner(state, stateList, stateCodeList, selectedState);
                        cityList = setLocationList(locationListItems, "city", cityList, selectedState);
                        cityCodeList = setLocationCodeList(locationListItems, "city", cityCodeList, selectedState);
                        selectedCity = cityCodeList.get(0);
                        setSpinner(rescity, cityList, cityCodeList, selectedCity);
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    // Same pattern one level down. A new state resets the city list to that
                    // state's cities and selects the first city.
                    if (!stateCodeList.get(pos).equalsIgnoreCase(selectedState)) {
                        selectedState = stateCodeList.get(pos);
                        cityList = setLocationList(locationListItems, "city", cityList, selectedState);
                        cityCodeList = setLocationCodeList(locationListItems, "city", cityCodeList, selectedState);
                        selectedCity = cityCodeList.get(0);
                        setSpinner(rescity, cityList, cityCodeList, selectedCity);
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        rescity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    // The city is the last level, so only its code is stored.
                    if (!cityCodeList.get(pos).equalsIgnoreCase(selectedCity)) {
                        selectedCity = cityCodeList.get(pos);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

       officecountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                try {
                    // The comparison is written the other way round from the home listener. It
                    // calls equalsIgnoreCase on selectedSCountry, which the profile response never
                    // leaves null.
                    if (!selectedSCountry.equalsIgnoreCase(scountryCodeList.get(position))) {
                        selectedSCountry = scountryCodeList.get(position);
                        sstateList = setLocationList(locationListItems, "state", sstateList, selectedSCountry);
                        sstateCodeList = setLocationCodeList(locationListItems, "state", sstateCodeList, selectedSCountry);
                        selectedSState = sstateCodeList.get(0);
                        setSpinner(officestate, sstateList, sstateCodeList, selectedSState);
                        scityList = setLocationList(locationListItems, "city", scityList, selectedSState);
                        scityCodeList = setLocationCodeList(locationListItems, "city", scityCodeList, selectedSState);
                        selectedSCity = scityCodeList.get(0);
                        setSpinner(officecity, scityList, scityCodeList, selectedSCity);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        officestate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    // Changing the office state rebuilds only the office city spinner, using the
                    // office lists.
                    if (!selectedSState.equalsIgnoreCase(sstateCodeList.get(pos))) {
                        selectedSState = sstateCodeList.get(pos);
                        scityList = setLocationList(locationListItems, "city", scityList, selectedSState);
                        scityCodeList = setLocationCodeList(locationListItems, "city", scityCodeList, selectedSState);
                        selectedSCity = scityCodeList.get(0);
                        setSpinner(officecity, scityList, scityCodeList, selectedSCity);
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        officecity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    // Records the office city code that is sent as the office city in the update
                    // request.
                    if (!selectedSCity.equalsIgnoreCase(scityCodeList.get(pos))) {
                        selectedSCity = scityCodeList.get(pos);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkValues refreshes every value string from the form before deciding, so the
                // arguments below are the current screen contents.
                if(checkValues()){
                    // Argument order must match responseUpdateProfile's parameter list, not the
                    // field names. Office mobile is passed twice, for both office phone slots. The
                    // empty strings fill the second and third address lines and the phone.
                    responseUpdateProfile(donor_id,mailAddress,donorPan,officeWeb,donorDob,officeName,spouseName,childNumber,
                            donorAge,donorQualification,donorOccupation,donorDesignation,donorIncome,donorAnniversary,
                            officeAddress,"","",
                            selectedSCity,selectedSState,selectedSCountry,officePincode,
                            officeEmail,officeMobile,officeMobile,officeFax,homeAddress,
                            "","",selectedCity,selectedState,selectedCountry,homePincode,
                            homeEmail,
                            homeMobile,"",homeFax);
                }
                else{
                    // Shown when any required field is empty or a location code is still null.
                    // Nothing is sent in that case.
                    Toast.makeText(Edit_Profile.this, "Please Fill All Fields", Toast.LENGTH_SHORT).show();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the overridden onBackPressed, which just defers to the default behaviour.
                onBackPressed();

            }
        });

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        offdob = findViewById(R.id.offdob);
        // If the layout lacks rlDOB or rlAnni, findViewById returns null and setOnClickListener
        // throws. The exception is caught and printed, and the EditText click listeners below are
        // still attached.
        try{
            rlDOB = findViewById(R.id.rlDOB);
            rlAnni=findViewById(R.id.rlAnni);
            rlDOB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DateDialog(offdob);
                }
            });
            rlAnni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateDialog(anni);
                }
            });
        }catch(Exception e){
            System.out.println("error is other layout "+e.toString());
        }

        // Tapping the date-of-birth field itself also opens the picker, so it works even when the
        // surrounding layouts are missing.
        offdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateDialog(offdob);
            }
        });
       // The anniversary field gets the same picker. DateDialog writes the chosen date straight
       // into this EditText.
       anni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateDialog(anni);
            }
        });


        // RadioGroup.check inside setMailAddress also fires this listener whenever it changes the
        // checked button. After the profile loads, mailAddress can therefore hold that button's
        // label rather than the raw server value.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                if(rb.isChecked()){
                    mailAddress=rb.getText().toString();
                }
            }
        });
    }

    /**
     * Returns null when the asset cannot be read or its text is not a JSON object. The error is
     * logged under "JsonUtils" instead of being thrown.
     */
    public JSONObject loadJsonObjectFromAsset(String jsonName){
        JSONObject obj = null;
        try {
            String jsonString = loadStringFromAsset(jsonName);
            if(jsonString != null){
                obj = new JSONObject(jsonString);
            }
        } catch (Exception e) {
            Log.e("JsonUtils", e.toString());
        }
        return obj;
    }

    private String loadStringFromAsset(String jsonName) throws Exception{
        // The buffer is sized from available() and filled with one read call, then decoded as
        // UTF-8.
        InputStream is = getAssets().open(jsonName);
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();
        return new String(buffer, StandardCharsets.UTF_8);
    }

    /**
     * Shows a non-cancelable dialog, then fetches the profile. A reply without a body is passed to
     * onFailure as an HttpException, so that path also closes the dialog.
     */
    public void responseDonorProfile(String donor_id){
        profileProgressDialog=new ProgressDialog(this);
        profileProgressDialog.setCancelable(false);
        profileProgressDialog.setMessage("Loading Profile, Please Wait....");
        profileProgressDialog.show();
        donorProfileResponseCall=RetroClient.getApiService().getDonorProfile(donor_id);
        donorProfileResponseCall.enqueue(new Callback<DonorProfileResponse>() {
            @Override
            public void onResponse(Call<DonorProfileResponse> call, Response<DonorProfileResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The dialog is dismissed before the status check, so every status path leaves it
                // closed.
                profileProgressDialog.dismiss();
                if(response.body().getStatus()==1){
                    // Only the first profile item is used. An empty list throws here, inside the
                    // callback.
                    donorProfileListItems= response.body().getDonorProfileListItems().get(0);
                    mailAddress=donorProfileListItems.getACTIVE_ADDRESS();
                    // Must run after radioGroup is bound in onCreate. A null active address
                    // checks the office button.
                    setMailAddress(radioGroup,donorProfileListItems.getACTIVE_ADDRESS());
                    // The three home address lines are joined into one string. The update request
                    // later sends that whole string as the first line and blanks the other two.
                    homeAddress=setAddressString(donorProfileListItems.getADDRESS1(),donorProfileListItems.getADDRESS2(),donorProfileListItems.getADDRESS3());
                    etresadd.setText(setAddressString(donorProfileListItems.getADDRESS1(),donorProfileListItems.getADDRESS2(),donorProfileListItems.getADDRESS3()));
                    homePincode=donorProfileListItems.getPIN();
                    etpincode.setText(donorProfileListItems.getPIN());
                    homeFax=donorProfileListItems.getFAX_NO();
                    etfax.setText(donorProfileListItems.getFAX_NO());
                    homeMobile=donorProfileListItems.getMOBILE_NO();
                    etmob.setText(donorProfileListItems.getMOBILE_NO());
                    homeEmail=donorProfileListItems.getEMAIL_ID();
                    etemail.setText(donorProfileListItems.getEMAIL_ID());

                    officeName=donorProfileListItems.getOFFICE();
                    etoffname.setText(donorProfileListItems.getOFFICE());
                    officeAddress=setAddressString(donorProfileListItems.getSADDRESS1(),donorProfileListItems.getSADDRESS2(),donorProfileListItems.getSADDRESS3());
                    etoffcompadd.setText(setAddressString(donorProfileListItems.getSADDRESS1(),donorProfileListItems.getSADDRESS2(),donorProfileListItems.getSADDRESS3()));
                    officePincode=donorProfileListItems.getSPIN();
                    etoffpostal.setText(donorProfileListItems.getSPIN());
                    officeFax=donorProfileListItems.getSFAX_NO();
                    etofffax.setText(donorProfileListItems.getSFAX_NO());
                    officeMobile=donorProfileListItems.getSMOBILE_NO();
                    etoffmobie.setText(donorProfileListItems.getSMOBILE_NO());
                    officeEmail=donorProfileListItems.getSEMAIL_ID();
                    etoffmail.setText(donorProfileListItems.getSEMAIL_ID());
                    officeWeb=donorProfileListItems.getURL();
                    etoffweb.setText(donorProfileListItems.getURL());


                    spouseName=donorProfileListItems.getSNAME();
                    spouse.setText(donorProfileListItems.getSNAME());
                    childNumber=donorProfileListItems.getNCHILD();
                    noofchild.setText(donorProfileListItems.getNCHILD());
                    donorDob=donorProfileListItems.getDOB();
                    offdob.setText(donorProfileListItems.getDOB());
                    donorOccupation=donorProfileListItems.getOCCUPATION();
                    officeoccu.setText(donorProfileListItems.getOCCUPATION());
                    donorDesignation=donorProfileListItems.getDESIGNATION();
                    offcdesig.setText(donorProfileListItems.getDESIGNATION());
                    donorAnniversary=donorProfileListItems.getANN_DATE();
                    anni.setText(donorProfileListItems.getANN_DATE());
                    donorPan=donorProfileListItems.getPAN();
                    genpan.setText(donorProfileListItems.getPAN());
                    // The home codes are kept as returned and may be null. In that case
                    // checkValues blocks the update until a spinner selection sets them.
                    selectedCountry=donorProfileListItems.getCOUNTRY();
                    System.out.println("value country is "+donorProfileListItems.getCOUNTRY());
                    selectedState=donorProfileListItems.getSTATE();
                    selectedCity=donorProfileListItems.getCITY();
                    // Office codes become "" when missing, so the office listeners'
                    // equalsIgnoreCase calls have a non-null receiver.
                    selectedSCountry=setIfNullString(donorProfileListItems.getSCOUNTRY());
                    selectedSState=setIfNullString(donorProfileListItems.getSSTATE());
                    selectedSCity=setIfNullString(donorProfileListItems.getSCITY());
                    donorQualification=donorProfileListItems.getQUALIFICATION();
                    // Positions the spinner on the last entry of the qualification array that
                    // contains the profile value, or on entry 0 if nothing matches.
                    qualification.setSelection(getPosition(getResources()
                                    .getStringArray(R.array.qualification),
                            donorProfileListItems.getQUALIFICATION()));
                    donorIncome=donorProfileListItems.getFINCOME();
                    income.setSelection(getPosition(getResources().getStringArray(R.array.familyincome),
                            donorProfileListItems.getFINCOME()));
                    // Locations are requested only after the profile succeeds, so the selected
                    // codes are already set when setSpinner preselects them.
                    responseDonorLocationList(donor_id);
                }
                else if(response.body().getStatus()==2){
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else{
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DonorProfileResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Please Try Again, Failed", Toast.LENGTH_SHORT).show();
                profileProgressDialog.dismiss();
            }
        });
    }

    public void responseDonorLocationList(String donor_id){
        locationProgressDialog=new ProgressDialog(this);
        locationProgressDialog.setCancelable(false);
        locationProgressDialog.setMessage("Loading Profile, Please Wait....");
        locationProgressDialog.show();
        locationListResponseCall=RetroClient.getApiService().getLocationList(donor_id);
        locationListResponseCall.enqueue(new Callback<LocationListResponse>() {
            @Override
            public void onResponse(Call<LocationListResponse> call, Response<LocationListResponse> response) {
                if (response.body() == null) {
                    // A reply without a body goes to onFailure, which dismisses this dialog and
                    // shows the failure toast.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if(response.body().getStatus()==1){
                    // addAll appends to the rows already held, and the list builders below drop
                    // repeated names and codes.
                    locationListItems.addAll(response.body().getLocationListItems());
                    // For "country" the empty code argument is ignored, so every distinct country
                    // is listed.
                    countryList=setLocationList(locationListItems,"country",countryList,"");
                    countryCodeList=setLocationCodeList(locationListItems,"country",countryCodeList,"");
                    setSpinner(spinnercountry,countryList,countryCodeList,selectedCountry);
                    scountryList=setLocationList(locationListItems,"country",scountryList,"");
                    scountryCodeList=setLocationCodeList(locationListItems,"country",scountryCodeList,"");
                    setSpinner(officecountry,scountryList,scountryCodeList,selectedSCountry);

                    // The state and city spinners are filled directly from the profile's codes
                    // here. The listeners only rebuild them when a selection differs from the
                    // stored code.
                    stateList=setLocationList(locationListItems,"state",stateList,selectedCountry);
                    stateCodeList=setLocationCodeList(locationListItems,"state",stateCodeList,selectedCountry);
                    setSpinner(state,stateList,stateCodeList,selectedState);
                    sstateList=setLocationList(locationListItems,"state",sstateList,selectedSCountry);
                    sstateCodeList=setLocationCodeList(locationListItems,"state",sstateCodeList,selectedSCountry);
                    setSpinner(officestate,sstateList,sstateCodeList,selectedSState);

                    cityList=setLocationList(locationListItems,"city",cityList,selectedState);
                    cityCodeList=setLocationCodeList(locationListItems,"city",cityCodeList,selectedState);
                    setSpinner(rescity,cityList,cityCodeList,selectedCity);
                   // Office cities are filtered by the office state code, which may be "" and then
                   // matches only rows whose state id is "".
                   scityList=setLocationList(locationListItems,"city",scityList,selectedSState);
                    scityCodeList=setLocationCodeList(locationListItems,"city",scityCodeList,selectedSState);
                    setSpinner(officecity,scityList,scityCodeList,selectedSCity);

                }
                else if(response.body().getStatus()==2){
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else{
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }
                // Dismissed on every response status; a reply without a body is dismissed by
                // onFailure.
                locationProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LocationListResponse> call, Throwable t) {
                locationProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Try Again, Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks radioMale only for "Residence", compared ignoring case. Every other value, including
     * null, checks radioFemale.
     */
    public void setMailAddress(RadioGroup radioGroup,String mailAddress){
       if("Residence".equalsIgnoreCase(mailAddress)){
           radioGroup.check(R.id.radioMale);
       }
       else{
           radioGroup.check(R.id.radioFemale);
       }
    }

    /**
     * Joins the non-null lines with ", " and skips nulls. Examples: ("12 Road", null, "Town")
     * gives "12 Road, Town", and all three null gives "". An empty string counts as present, so
     * ("", "B", null) gives ", B".
     */
    public String setAddressString(String address1,String address2,String address3){
        String add="";
        if(address1!=null){
            add=address1;
        }
        if(address2!=null){
            if(address1!=null){
                add=address1+", "+address2;
            }
            else{
                add=address2;
            }
        }
        if(address3!=null){
            if((address1!=null)||(address2!=null)){
                if((address1!=null)&&(address2==null)){
                    add=address1+", "+address3;

                }
                else if((address1==null)&&(address2!=null)){
                    add=address2+", "+address3;

                }
                else{
                    add=address1+", "+address2+", "+address3;
                }

            }
            else{
                add=address3;

            }
        }
        return add;
    }

    /**
     * Clears and refills the list it is given, then returns that same list. For "country" code is
     * ignored. For "state" items must have a country id equal to code, and for any other type a
     * state id equal to code. Names are kept in first-seen order with repeats dropped.
     */
    public ArrayList<String> setLocationList(ArrayList<LocationListItem> locationItems,String type,ArrayList<String> stringArrayList,String code){
       // The same list object is cleared, refilled and returned, and callers assign it back to the
       // field it came from.
       stringArrayList.clear();
       for(int i=0;i<locationItems.size();i++){
           if(type.equalsIgnoreCase("country")){
               String country=locationItems.get(i).getCountry_name();
               if(!stringArrayList.contains(country)){
                   stringArrayList.add(country);
               }
           }
           else if(type.equalsIgnoreCase("state")){
               // A null country or state code gives an empty state or city list.
               if(code!=null) {
                   if (code.equalsIgnoreCase(locationItems.get(i).getCounrty_id())) {
                       String state = locationItems.get(i).getState_name();
                       if(!stringArrayList.contains(state)){
                           stringArrayList.add(state);
                       }
                   }
               }
           }
           else{
               if(code!=null && code.equalsIgnoreCase(locationItems.get(i).getState_id())){
                   String city = locationItems.get(i).getCity_name();
                   if(!stringArrayList.contains(city)){
                       stringArrayList.add(city);
                   }

               }

           }

       }
        return stringArrayList;
    }

    /**
     * Mirrors setLocationList but collects ids: every distinct country id, the state ids of one
     * country, or the city ids of one state. Repeats are dropped by id, in first-seen order.
     */
    public ArrayList<String> setLocationCodeList(ArrayList<LocationListItem> locationItems,String type,ArrayList<String> stringArrayList,String code){
       stringArrayList.clear();
        for(int i=0;i<locationItems.size();i++){
            if(type.equalsIgnoreCase("country")){
                String country=locationItems.get(i).getCounrty_id();
                if(!stringArrayList.contains(country)){
                    stringArrayList.add(country);
                }
            }
            else if(type.equalsIgnoreCase("state")){
                if(code!=null) {
                    if (code.equalsIgnoreCase(locationItems.get(i).getCounrty_id())) {
                        String state = locationItems.get(i).getState_id();
                        if(!stringArrayList.contains(state)){
                            stringArrayList.add(state);
                        }
                    }
                }
            }
            else{
                    // City ids are matched on the row's state id, so rows of the same state but
                    // different countries all contribute.
                    if(code!=null && code.equalsIgnoreCase(locationItems.get(i).getState_id())){
                        System.out.println(locationItems.get(i).getState_id()+" values are "+code);
                        try{
                        String city = locationItems.get(i).getCity_id();
                        if(!stringArrayList.contains(city)){
                            stringArrayList.add(city);
                        }
                        }catch(Exception e){
                            System.out.println(" values are error "+e.toString());
                        }
                    }

            }

        }
        return stringArrayList;
    }

    /**
     * Builds a fresh adapter over the given names on every call. It then selects the index whose
     * code equals the given one, ignoring case. If several match, the last one wins. If none
     * matches or the code is null, setSelection is not called.
     */
    public void setSpinner(Spinner spinner,ArrayList<String> stringArrayList,ArrayList<String> codeList,String code ){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this,R.layout.spinner_dropdown,stringArrayList);
        adapter.setDropDownViewResource
                (R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
        if(code!=null) {
            if(codeList.size() > 0) {
                for (int i = 0; i < codeList.size(); i++) {
                    if (code.equalsIgnoreCase(codeList.get(i))) {
                        spinner.setSelection(i);
                    }
                }
            }

        }

    }

    /**
     * Returns the last index whose entry contains value as a substring, or 0 when value is null or
     * nothing matches. Example: for ["A (X)", "B (XY)"] and "X", both entries contain it and 1 is
     * returned.
     */
    public int getPosition(String array[],String value){

        int position=0;
        if(value!=null){
            for (int i=0;i<array.length;i++){
                if(array[i].contains(value)){
                    position=i;
                }
            }
        }

        return position;

    }

    /**
     * The update request forwards most arguments in order, but the second and third office and
     * home address lines are always sent as "", whatever is passed for them.
     */
    public void responseUpdateProfile(String donor_id, String mail_option, String donor_pno,
                                      String donor_ourl, String donor_dob,
                                      String donor_office, String donor_spousename, String donor_nchild, String donor_age, String donor_qualification,
                                      String donor_occupation, String donor_designation, String donor_fincome, String donor_doa,
                                      String donor_oadd1, String donor_oadd2, String donor_oadd3,
                                      String city_oname, String state_oname, String country_oname, String donor_opin,
                                      String donor_oemail, String donor_ophno1, String donor_ophno2, String donor_ofno, String donor_add1,
                                      String donor_add2, String donor_add3,
                                      String city_name, String state_name, String country_name, String donor_pin,
                                      String donor_email, String donor_mobile, String donor_phno, String donor_fno) {
        // Non-cancelable dialog. It is dismissed on both success and failure paths below.
        updateProfileProgressDialog = new ProgressDialog(Edit_Profile.this);
        updateProfileProgressDialog.setCancelable(false);
        updateProfileProgressDialog.setMessage("Updating Profile, Please Wait....");
        updateProfileProgressDialog.show();
        updateProfileResponseCall = RetroClient.getApiService().update
                (donor_id, mail_option, donor_pno, donor_ourl, donor_dob, donor_office, donor_spousename,
        donor_nchild, donor_age, donor_qualification, donor_occupation, donor_designation, donor_fincome,
                           donor_doa, donor_oadd1, "", "", city_oname,
                           state_oname, country_oname, donor_opin, donor_oemail, donor_ophno1,
                           donor_ophno2, donor_ofno, donor_add1, "",
                           "", city_name, state_name,  country_name, donor_pin,
                           donor_email, donor_mobile, donor_phno, donor_fno);
        updateProfileResponseCall.enqueue(new Callback<Editstatus>() {
            @Override
            public void onResponse(Call<Editstatus> call, Response<Editstatus> response) {
                // A reply without a body is handled as a failure, so the dialog still closes and a
                // retry toast appears.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only status 1 closes the screen; any other status shows the server's message and
                // keeps the form open for another try.
                Log.e("Response", response.body().toString());
                if (response.body().getStatus() == 1) {
                    Toast.makeText(getBaseContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(Edit_Profile.this, response.body().getMessage(), Toast.LENGTH_LONG).show();

                }
                // finish() does not return early, so the dialog is also dismissed when the update
                // succeeded.
                updateProfileProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Editstatus> call, Throwable t) {
               // Network or body failure leaves the form open with its edited values, so the user
               // can press update again.
               Toast.makeText(Edit_Profile.this, "update Profile Failed, Please Try Again Later", Toast.LENGTH_LONG).show();
                updateProfileProgressDialog.dismiss();
            }

        });

    }

    //********************************************** Check Values ****************************************************
    public boolean checkValues() {
        // Must run first: without it the checks below would see the profile values or nulls rather
        // than what is currently in the form.
        getText();
        // The fax fields, age, income and qualification are not checked. Location codes only have
        // to be non-null, so an office code of "" from a profile without one passes this test.
        if (!homeAddress.equals("") &&!homePincode.equals("")
                      &&!homeMobile.equals("") && !homeEmail.equals("")
                &&!officeAddress.equals("") &&!officeName.equals("")
                &&!officePincode.equals("") &&!officeMobile.equals("") &&
                !officeEmail.equals("")&&!officeWeb.equals("") &&!spouseName.equals("") &&
                        !childNumber.equals("")&&!donorDob.equals("") &&!donorOccupation.equals("") &&
                        !donorDesignation.equals("") &&!donorAnniversary.equals("") &&
                        !donorPan.equals("")&&selectedCountry!=null&&selectedState!=null&&
                        selectedCity!=null&&selectedSCountry!=null&&selectedSState!=null
                        &&selectedSCity!=null&&!mailAddress.equals("")

        ) {
            return true;

        }
        return false;
    }

    //********************************************** Get Text Strings ************************************************
    public void getText() {
        // EditText text is never null here, which makes the equals("") checks in checkValues well
        // defined for these fields.
        homeAddress=etresadd.getText().toString();
        homePincode=etpincode.getText().toString();
        homeFax=etfax.getText().toString();
        homeMobile=etmob.getText().toString();
        homeEmail=etemail.getText().toString();

        // officeName is read twice from the same field, and the second read gives the same value.
        officeName=etoffname.getText().toString();
        officeAddress=etoffcompadd.getText().toString();
        officeName=etoffname.getText().toString();
        officePincode=etoffpostal.getText().toString();
        officeFax=etofffax.getText().toString();
        officeMobile=etoffmobie.getText().toString();
        officeEmail=etoffmail.getText().toString();
        officeWeb=etoffweb.getText().toString();

        spouseName=spouse.getText().toString();
        childNumber=noofchild.getText().toString();
        donorDob=offdob.getText().toString();
        // Spinner values are taken as their displayed text, except qualification, which is reduced
        // to its code below.
        donorAge=age.getSelectedItem().toString();
        donorOccupation=officeoccu.getText().toString();
        donorDesignation=offcdesig.getText().toString();
        donorIncome=income.getSelectedItem().toString();
        // Only the code part of the displayed qualification is stored and sent.
        donorQualification=getDonorQualification(qualification.getSelectedItem().toString());
        donorAnniversary=anni.getText().toString();
        donorPan=genpan.getText().toString();

    }

    /**
     * Takes the second space-separated word and strips its parentheses. Example: "Level (AB)"
     * splits into "Level" and "(AB)", giving "AB". A one-word entry has no index 1 and throws.
     */
    public String getDonorQualification(String dQualification){
        String qualificationValues[]=dQualification.split(" ");
        return qualificationValues[1].replace("(","").replace(")","");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Captures today's date once. DateDialog always opens on this date, and cal is the calendar it
     * reuses.
     */
    public void dateToday()
    {
        // No locale is given, so the month abbreviation written into date fields follows the
        // device's default locale.
        dateFormat=new SimpleDateFormat("dd-MMM-yyyy");
        cal=Calendar.getInstance();
        day=cal.get(Calendar.DAY_OF_MONTH);
        month=cal.get(Calendar.MONTH);
        year=cal.get(Calendar.YEAR);
    }

    //Calender dialog
    public void DateDialog(final EditText tv) {
        DatePickerFragmentDialog dialog = DatePickerFragmentDialog.newInstance(
                new DatePickerFragmentDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerFragmentDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // cal is shared, so picking a date changes it. The reset below restores
                        // today's values before each new dialog.
                        cal.set(year, monthOfYear, dayOfMonth);
                        String date = dateFormat.format(cal.getTime());
                        tv.setText(date);
                    }
                },
                year, month, day);

        cal.set(Calendar.DATE, day);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);

        // The latest selectable moment is one millisecond before now, so dates after today cannot
        // be picked.
        dialog.setMaxDate(Calendar.getInstance().getTimeInMillis() - 1);
        // The dialog is shown as a fragment without a tag through the support fragment manager.
        dialog.show(getSupportFragmentManager(), null);
    }


    //set ifnull string
    public String ifNull(String checkString) {
        String ifNullString="";
        if (checkString != null) {
            ifNullString=checkString;
        }
        return ifNullString;
    }

    /**
     * Same null-to-"" rule as ifNull. The profile response uses this one to keep the office
     * location codes non-null.
     */
    public String setIfNullString(String strValue) {
        String ifNullString="";
        if(strValue!=null){
            ifNullString=strValue;
        }
        return ifNullString;
    }
}
