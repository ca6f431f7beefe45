/*
 * Collects donor details and a donation amount, registers them with a server and then opens the
 * payment activity. The "sponsorType" extra decides which of four amount panels is shown. The
 * panel listeners and seek bars all write into shared fields (totalAmount, donationPurpose,
 * noofchild, noofyear, boolAnyAmount, SIValue), and the register button reads those fields later.
 * When a donor id is stored, the screen fetches that donor's profile and locks the fields that
 * came back filled. It then fetches a location list to turn the stored country and city ids into
 * names. On register, getAllText copies the form into the donor fields and checkValues validates
 * them. An analytics event is then logged, and a status 1 reply starts the payment activity with
 * the returned order id and the donor details as extras.
 */
package com.garvitia.soscvidonorapp1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvitia.soscvidonorapp1.Network.RetroClient;
import com.garvitia.soscvidonorapp1.Payment.Payment_CCAvenue;
import com.garvitia.soscvidonorapp1.Response.DonorProfileListItem;
import com.garvitia.soscvidonorapp1.Response.DonorProfileResponse;
import com.garvitia.soscvidonorapp1.Response.LocationListItem;
import com.garvitia.soscvidonorapp1.Response.LocationListResponse;
import com.garvitia.soscvidonorapp1.materialdatepicker.date.DatePickerFragmentDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The activity is its own click listener for the back icon only until onCreate replaces that
 * listener with one that calls onBackPressed.
 */
public class Register_User extends AppCompatActivity implements View.OnClickListener {

    /**
     * Empty when nothing is stored under "donorId" in the "Donor" preferences. A non-empty value
     * selects the existing-donor path and is sent with the registration.
     */
    String donor_id;
    Spinner spTitle, spCountry, spHearAbout;
    EditText etFirstName, etLastName, etDob, etEmail, etMobile, etPan, etAddress, etCity, etPostal,
            etAnyAmountFamily, etAnyAmountSupport, etAnyAmountSponsor;
    Button btRegister;
    SeekBar sbYearEducation, sbStudentsEducation;
    TextView tvMonthlySponsor, tvOneTimeSponsor, tvStudentsEducation, tvYearsEducation, tvCommitEducation,
            tvOneTimeTitleSponsor, tvMonthlySupport, tvOneTimeSupport, tvMonthlyFamily, tvOneTimeFamily;
    RadioGroup rgMonthlySupport, rgOneTimeSponsor, rgMonthlySponsor, rgMonthlyFamily;
    RadioButton rbAnySupport, rbAnyFamily, rb3Support, rb3Family, rb6Support, rb6Family, rb12Support, rb12Family;
    ImageView back;
    CheckBox cbMsg;
    LinearLayout llMonthlySponsor, llOneTimeSponsor, llMonthlySupport, llOneTimeSupport, llMonthlyFamily, llOneTimeFamily;
    RelativeLayout rlSupport, rlEducation, rlSponsor, rlFamily;
    /**
     * These fields are shared by dateToday and DateDialog. dateToday fills them with today, and
     * each picked date overwrites them, so the picker reopens on the last chosen date. month is
     * zero-based, as in Calendar.MONTH.
     */
    Calendar cal;
    DateFormat dateFormat;
    int day, month, year, educationYear, educationStudent;
    /**
     * Amount for one student for one year. getEducationAmount multiplies it by years and students,
     * e.g. 2 years × 3 students = 169200.
     */
    int educationStandardAmount = 28200;
    String date, todayDate;
    /**
     * donateFlow comes from the "sponsorType" extra. "child", "family", "sponsor" and "education"
     * (any case) pick both the panel and getAllText's branch. Any other value shows no panel and
     * leaves totalAmount at 0, so checkValues fails.
     */
    String donateFlow = "", campaignCode, donationPurpose, donorTitle, donorFname,
            donorLname, donordob, donorEmailid, donorMobile, donorAddress,
            donorCountry, donorZcode, donorCity, donorPAN, donorAbout, donationStatus, donorRegFrom, paymentMode,
            utm_code, gtm_code, sosorderid, paymentGateway;
    Intent intent;
    /**
     * Amount and duration for the chosen option, rewritten by every panel listener. noofyear is a
     * fraction of a year, e.g. 0.25 for three months, and both are sent as strings such as
     * "2520.0" and "0.25".
     */
    Float totalAmount = 0.0f, noofyear = 0.0f;
    /**
     * noofchild is 1 for the child and sponsor panels, 0 for family, and the student count for
     * education. existingDonor is 1 once a donor id is known and 0 otherwise.
     */
    int noofchild = 0, existingDonor = 0;
    /**
     * When boolAnyAmount is true, getAllText replaces totalAmount with the number typed in the
     * panel's any-amount box. SIValue is true for a monthly choice and false for one-time. It is
     * logged as the donation type and decides which extras go to the payment activity.
     */
    Boolean boolAnyAmount = false, SIValue = true;
    /**
     * One bundle is reused for every donation analytics event, and each put overwrites the earlier
     * value for that key.
     */
    Bundle bundleParams;

    /**
     * Both lists back their spinners directly through setSpinner, so their order fixes the
     * positions returned by getSpinnerItem and setCountryPosition.
     */
    ArrayList<String> titleList = new ArrayList<>(), countries = new ArrayList<>();
    /**
     * Filled by responseDonorLocationList and only ever appended to, so a second fetch adds to the
     * items already held.
     */
    ArrayList<LocationListItem> locationListItems = new ArrayList<>();
    /**
     * Each call and its dialog are kept in fields so the callbacks can reach them; a new request
     * replaces the previous reference.
     */
    Call<Regres> registerUserResponseCall;
    Call<DonorProfileResponse> donorProfileResponseCall;
    Call<LocationListResponse> locationListResponseCall;
    ProgressDialog registerUserProgressDialog, profileProgressDialog, locationProgressDialog;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Starts as an empty item and is replaced by the first profile entry when the profile fetch
     * reports status 1.
     */
    DonorProfileListItem donorProfileListItem = new DonorProfileListItem();

    String months;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user_2);

        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        bundleParams = new Bundle();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // dateToday must run before any date dialog opens, because DateDialog reads the cal,
        // dateFormat, day, month and year that it sets.
        SharedPreferences sharedPreferences = getSharedPreferences("Donor", MODE_PRIVATE);
        donor_id = sharedPreferences.getString("donorId", "");
        todayDate = dateToday();

        // Replaces the listener set just above, so a tap on back calls onBackPressed instead of
        // the activity's own onClick.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        cbMsg = findViewById(R.id.cbMsg);

        etDob = findViewById(R.id.etDob);
        spCountry = findViewById(R.id.spCountry);
        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etPostal = findViewById(R.id.etPostal);
        etEmail = findViewById(R.id.etEmail);
        etMobile = findViewById(R.id.etMobile);
        etPan = findViewById(R.id.etPan);
        etAddress = findViewById(R.id.etAddress);
        etCity = findViewById(R.id.etCity);
        spTitle = findViewById(R.id.spTitle);
        spHearAbout = findViewById(R.id.spHearAbout);
        btRegister = findViewById(R.id.btRegister);

        // Filled before the title spinner's adapter is built below and before a profile response
        // searches it.
        titleList = setTitleList(titleList);

        // An empty stored id means a new donor. Otherwise the profile fetch starts now, and the
        // notice checkbox is pre-checked and hidden, so setRegistration passes its first check
        // without user input.
        if (donor_id.equalsIgnoreCase("")) {
            existingDonor = 0;
        } else {
            existingDonor = 1;
            responseDonorProfile(donor_id);
            btRegister.setText("Donate Now");
            cbMsg.setChecked(true);
            cbMsg.setVisibility(View.GONE);
            spHearAbout.setVisibility(View.GONE);
        }
        intent = getIntent();
        donateFlow = intent.getStringExtra("sponsorType");

        // Exactly one panel is initialised. Each init method sets the starting amount and purpose,
        // and the child, family and sponsor methods finish by selecting their one-time tab.
        if (donateFlow.equalsIgnoreCase("child")) {
            initSupport();
        } else if (donateFlow.equalsIgnoreCase("family")) {
            initFamily();
        } else if (donateFlow.equalsIgnoreCase("sponsor")) {
            initSponsor();
        } else if (donateFlow.equalsIgnoreCase("education")) {
            initEducation();
        }

        // Builds country names from the device locales, shown in the default display language.
        // Language-only locales give an empty country and are skipped, and the contains check
        // drops names that several locales share.
        for (Locale loc : Locale.getAvailableLocales()) {
            String country = loc.getDisplayCountry();
            if (country.trim().length() > 0 && !countries.contains(country)) {
                countries.add(country);
            }
        }

        // Sorted in String's natural, case-sensitive order, and the spinner positions follow this
        // sorted list.
        Collections.sort(countries);
        setSpinner(countries, spCountry);
        setSpinnerDefaultValue(countries, spCountry, "India");
        setSpinner(titleList, spTitle);

        etDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateDialog(etDob);
            }
        });

        // setRegistration reads every shared field at tap time, so the amount sent is whatever the
        // last panel listener or typed value left there.
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRegistration();
            }
        });

    }

    /**
     * Sets up the child panel, whose amounts are multiples of 840 per month; e.g. three months
     * gives 3 × 840 = 2520 with noofyear 0.25.
     */
    public void initSupport() {
        rlSupport = findViewById(R.id.rlSupport);
        rlSupport.setVisibility(View.VISIBLE);

        llMonthlySupport = findViewById(R.id.llMonthlySupport);
        llOneTimeSupport = findViewById(R.id.llOneTimeSupport);
        tvMonthlySupport = findViewById(R.id.tvMonthlySupport);
        tvOneTimeSupport = findViewById(R.id.tvOneTimeSupport);
        rgMonthlySupport = findViewById(R.id.rgMonthlySupport);
        rb3Support = findViewById(R.id.rb3Support);
        rb6Support = findViewById(R.id.rb6Support);
        rb12Support = findViewById(R.id.rb12Support);
        rbAnySupport = findViewById(R.id.rbAnySupport);
        etAnyAmountSupport = findViewById(R.id.etAnyAmountSupport);
        // These first defaults are set before any listener is attached, so checking child 0
        // triggers nothing. setMonthlyGone at the end then overwrites them with the one-time
        // defaults.
        RadioButton rbSupport = (RadioButton) rgMonthlySupport.getChildAt(0);
        rbSupport.setChecked(true);
        totalAmount = 840.0f;
        donationPurpose = "GD";

        // The monthly tab resets to the group's first option and the fixed 840 amount. Checking
        // that button also runs the group listener's case 0 when the check changes, and that case
        // writes the same values.
        tvMonthlySupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SIValue = true;
                RadioButton rbSupport = (RadioButton) rgMonthlySupport.getChildAt(0);
                rbSupport.setChecked(true);
                noofchild = 1;
                noofyear = 0f;
                totalAmount = 840f;
                boolAnyAmount = false;
                donationPurpose = "GD";
                etAnyAmountSupport.setVisibility(View.GONE);
                changeButtonBGTint(tvMonthlySupport, true);
                changeButtonBGTint(tvOneTimeSupport, false);

                llMonthlySupport.setVisibility(View.VISIBLE);
                llOneTimeSupport.setVisibility(View.GONE);

            }
        });
        tvOneTimeSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The one-time default is the three-month option: 2520 for 0.25 year, purpose
                // "CS", as rb3Support sets them.
                noofchild = 1;
                noofyear = 0.25f;
                SIValue = false;
                totalAmount = 2520.0f;
                donationPurpose = "CS";
                boolAnyAmount = false;
                etAnyAmountSupport.setVisibility(View.GONE);
                // Reselecting the three-month button means reopening the tab always starts from
                // 2520, whatever was picked before.
                setRBChecks(rb3Support, rb6Support, rb12Support, rbAnySupport);

                llMonthlySupport.setVisibility(View.GONE);
                llOneTimeSupport.setVisibility(View.VISIBLE);
                changeButtonBGTint(tvMonthlySupport, false);
                changeButtonBGTint(tvOneTimeSupport, true);
            }
        });

        // Maps the checked button's position, not its id, to an option. Index 0 is the fixed 840
        // amount and index 1 is the free amount; any other index changes nothing.
        rgMonthlySupport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                View radioButton = radioGroup.findViewById(i);
                int index = radioGroup.indexOfChild(radioButton);
                switch (index) {
                    case 0:
                        noofchild = 1;
                        noofyear = 0f;
                        totalAmount = 840f;
                        boolAnyAmount = false;
                        donationPurpose = "GD";
                        etAnyAmountSupport.setVisibility(View.GONE);
                        break;
                    case 1:
                        noofchild = 1;
                        noofyear = 0f;
                        // totalAmount and donationPurpose are left as they were; getAllText
                        // overwrites both from the typed amount when register is tapped.
                        boolAnyAmount = true;
                        etAnyAmountSupport.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // The one-time buttons are wired by click rather than by a group listener, and each one
        // fixes amount, duration and purpose together.
        rb3Support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolAnyAmount = false;
                totalAmount = 2520.0f;
                noofchild = 1;
                noofyear = 0.25f;
                donationPurpose = "CS";
                setRBChecks(rb3Support, rb6Support, rb12Support, rbAnySupport);
                etAnyAmountSupport.setVisibility(View.GONE);
            }
        });
        // Six months: 6 × 840 = 5040, half a year, purpose "CES".
        rb6Support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolAnyAmount = false;
                totalAmount = 5040f;
                noofchild = 1;
                noofyear = 0.5f;
                donationPurpose = "CES";
                setRBChecks(rb6Support, rb3Support, rb12Support, rbAnySupport);
                etAnyAmountSupport.setVisibility(View.GONE);
            }
        });
        // Twelve months: 12 × 840 = 10080, one full year.
        rb12Support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolAnyAmount = false;
                totalAmount = 10080f;
                noofchild = 1;
                noofyear = 1.0f;
                donationPurpose = "CES";
                setRBChecks(rb12Support, rb3Support, rb6Support, rbAnySupport);
                etAnyAmountSupport.setVisibility(View.GONE);
            }
        });
        // For a free amount the purpose is decided later by returnDonationPurpose on the typed
        // value, e.g. 2000 gives "CS" and 500 gives "GD".
        rbAnySupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolAnyAmount = true;
                noofchild = 1;
                noofyear = 0f;
                setRBChecks(rbAnySupport, rb3Support, rb6Support, rb12Support);
                etAnyAmountSupport.setVisibility(View.VISIBLE);
            }
        });

        // hide the monthly option and start on the one-time option
        setMonthlyGone(tvMonthlySupport, tvOneTimeSupport);


    }
    /**
     * The family panel has the same layout as the child panel but uses multiples of 1680 per
     * month, e.g. 6 × 1680 = 10080. noofchild is 0 for every option here.
     */
    public void initFamily() {
        rlFamily = findViewById(R.id.rlFamily);
        rlFamily.setVisibility(View.VISIBLE);
        llMonthlyFamily = findViewById(R.id.llMonthlyFamily);
        llOneTimeFamily = findViewById(R.id.llOneTimeFamily);

        tvMonthlyFamily = findViewById(R.id.tvMonthlyFamily);
        tvOneTimeFamily = findViewById(R.id.tvOneTimeFamily);

        rgMonthlyFamily = findViewById(R.id.rgMonthlyFamily);

        rb3Family = findViewById(R.id.rb3Family);
        rb6Family = findViewById(R.id.rb6Family);
        rb12Family = findViewById(R.id.rb12Family);
        rbAnyFamily = findViewById(R.id.rbAnyFamily);

        etAnyAmountFamily = findViewById(R.id.etAnyAmountFamily);

        // These defaults are set before the listeners are attached. The one-time click made by
        // setMonthlyGone at the end replaces them with 5040, "CES" and a quarter year.
        RadioButton rbFamily = (RadioButton) rgMonthlyFamily.getChildAt(0);
        rbFamily.setChecked(true);
        totalAmount = 1680.0f;
        donationPurpose = "CS";
        noofchild = 0;
        noofyear = 0.0f;

        tvMonthlyFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SIValue = true;
                RadioButton rbFamily = (RadioButton) rgMonthlyFamily.getChildAt(0);
                rbFamily.setChecked(true);
                etAnyAmountFamily.setVisibility(View.GONE);
                donationPurpose = "CS";
                totalAmount = 1680.f;
                boolAnyAmount = false;
                noofchild = 0;
                noofyear = 0.0f;

                changeButtonBGTint(tvMonthlyFamily, true);
                changeButtonBGTint(tvOneTimeFamily, false);

                llMonthlyFamily.setVisibility(View.VISIBLE);
                llOneTimeFamily.setVisibility(View.GONE);

            }
        });
        // Sets the same state rb3Family does (3 × 1680 = 5040, "CES"), so opening the tab and
        // tapping three months leave identical values.
        tvOneTimeFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SIValue = false;
                totalAmount = 5040.0f;
                donationPurpose = "CES";
                boolAnyAmount = false;
                noofchild = 0;
                noofyear = 0.25f;
                etAnyAmountFamily.setVisibility(View.GONE);
                setRBChecks(rb3Family, rb6Family, rb12Family, rbAnyFamily);


                llMonthlyFamily.setVisibility(View.GONE);
                llOneTimeFamily.setVisibility(View.VISIBLE);

                changeButtonBGTint(tvMonthlyFamily, false);
                changeButtonBGTint(tvOneTimeFamily, true);
            }
        });


        // Uses the same position-based mapping as the child panel: index 0 is the fixed 1680
        // amount and index 1 is the free amount.
        rgMonthlyFamily.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                View radioButton = radioGroup.findViewById(i);
                int index = radioGroup.indexOfChild(radioButton);
                switch (index) {
                    case 0:
                        donationPurpose = "CS";
                        totalAmount = 1680.f;
                        boolAnyAmount = false;
                        noofchild = 0;
                        noofyear = 0.0f;
                        etAnyAmountFamily.setVisibility(View.GONE);
                        break;
                    case 1:
                        boolAnyAmount = true;
                        noofchild = 0;
                        noofyear = 0.0f;
                        etAnyAmountFamily.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        rb3Family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolAnyAmount = false;
                totalAmount = 5040f;
                donationPurpose = "CES";
                noofchild = 0;
                noofyear = 0.25f;
                setRBChecks(rb3Family, rb6Family, rb12Family, rbAnyFamily);
                etAnyAmountFamily.setVisibility(View.GONE);

            }
        });
        rb6Family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolAnyAmount = false;
                totalAmount = 10080f;
                noofchild = 0;
                noofyear = 0.5f;
                donationPurpose = "CES";
                setRBChecks(rb6Family, rb3Family, rb12Family, rbAnyFamily);
                etAnyAmountFamily.setVisibility(View.GONE);
            }
        });
        // Twelve months: 12 × 1680 = 20160, one full year.
        rb12Family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolAnyAmount = false;
                totalAmount = 20160f;
                donationPurpose = "CES";
                noofchild = 0;
                noofyear = 1.0f;
                setRBChecks(rb12Family, rb3Family, rb6Family, rbAnyFamily);
                etAnyAmountFamily.setVisibility(View.GONE);
            }
        });
        // A free amount sends duration 0 together with the typed amount.
        rbAnyFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolAnyAmount = true;
                noofchild = 0;
                noofyear = 0f;
                setRBChecks(rbAnyFamily, rb3Family, rb6Family, rb12Family);
                etAnyAmountFamily.setVisibility(View.VISIBLE);
            }
        });

        // Must run after the listeners above, because it works by clicking the one-time tab.
        setMonthlyGone(tvMonthlyFamily, tvOneTimeFamily);
    }
    /**
     * Unlike the other two panels, both the monthly and the one-time choices here sit in radio
     * groups handled by position. The monthly base is 990, and one year one-time is 12 × 990 =
     * 11880.
     */
    public void initSponsor() {
        rlSponsor = findViewById(R.id.rlSponsor);
        rlSponsor.setVisibility(View.VISIBLE);
        llMonthlySponsor = findViewById(R.id.llMonthlySponsor);
        llOneTimeSponsor = findViewById(R.id.llOneTimeSponsor);

        tvMonthlySponsor = findViewById(R.id.tvMonthlySponsor);
        tvOneTimeSponsor = findViewById(R.id.tvOneTimeSponsor);
        tvOneTimeTitleSponsor = findViewById(R.id.tvOneTimeTitleSponsor);

        rgMonthlySponsor = findViewById(R.id.rgMonthlySponsor);
        rgOneTimeSponsor = findViewById(R.id.rgOneTimeSponsor);
        etAnyAmountSponsor = findViewById(R.id.etAnyAmountSponsor);

        // This is the initial monthly default. It is replaced at the end by setMonthlyGone's click
        // on the one-time tab, which leaves 11880, one year and "CES".
        RadioButton rbSponsor = (RadioButton) rgMonthlySponsor.getChildAt(0);
        rbSponsor.setChecked(true);
        totalAmount = 990.0f;
        donationPurpose = "CS";
        noofchild = 1;
        noofyear = 0.0f;

        tvMonthlySponsor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SIValue = true;
                noofchild = 1;
                noofyear = 0.0f;
                RadioButton rbSponsor = (RadioButton) rgMonthlySponsor.getChildAt(0);
                rbSponsor.setChecked(true);
                donationPurpose = "CS";
                totalAmount = 990.0f;
                boolAnyAmount = false;
                etAnyAmountSponsor.setVisibility(View.GONE);

                changeButtonBGTint(tvMonthlySponsor, true);
                changeButtonBGTint(tvOneTimeSponsor, false);

                llMonthlySponsor.setVisibility(View.VISIBLE);
                llOneTimeSponsor.setVisibility(View.GONE);
            }
        });
        // Checking child 0 of the one-time group fires that group's listener when the check
        // changes, which also sets the "One Year" title. The assignments after it repeat the same
        // values, so the state is right even when the button was already checked.
        tvOneTimeSponsor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SIValue = false;
                RadioButton rb = (RadioButton) rgOneTimeSponsor.getChildAt(0);
                rb.setChecked(true);
                totalAmount = 11880.0f;
                noofchild = 1;
                noofyear = 1.0f;
                donationPurpose = "CES";
                boolAnyAmount = false;
                etAnyAmountSponsor.setVisibility(View.GONE);

                changeButtonBGTint(tvMonthlySponsor, false);
                changeButtonBGTint(tvOneTimeSponsor, true);

                llMonthlySponsor.setVisibility(View.GONE);
                llOneTimeSponsor.setVisibility(View.VISIBLE);
            }
        });
        // Position 0 is 990 with "CS", position 1 is 2350 with "CES", and position 2 is the free
        // amount.
        rgMonthlySponsor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                View radioButton = radioGroup.findViewById(i);
                int index = radioGroup.indexOfChild(radioButton);
                switch (index) {
                    case 0:
                        totalAmount = 990.0f;
                        donationPurpose = "CS";
                        boolAnyAmount = false;
                        noofchild = 1;
                        noofyear = 0.0f;
                        etAnyAmountSponsor.setVisibility(View.GONE);
                        break;
                    case 1:
                        donationPurpose = "CES";
                        totalAmount = 2350.0f;
                        boolAnyAmount = false;
                        noofchild = 1;
                        noofyear = 0.0f;
                        etAnyAmountSponsor.setVisibility(View.GONE);
                        break;
                    case 2:
                        noofchild = 1;
                        noofyear = 0.0f;
                        boolAnyAmount = true;
                        etAnyAmountSponsor.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Position 0 is one year at 11880, position 1 is two years at 28200, and position 2 is a
        // free amount. The title text above the options follows the choice.
        rgOneTimeSponsor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                View radioButton = radioGroup.findViewById(i);
                int index = radioGroup.indexOfChild(radioButton);
                switch (index) {
                    case 0:
                        noofchild = 1;
                        noofyear = 1.0f;
                        totalAmount = 11880.0f;
                        donationPurpose = "CES";
                        boolAnyAmount = false;
                        etAnyAmountSponsor.setVisibility(View.GONE);
                        setSponsorStatement(tvOneTimeTitleSponsor, "One Year");
                        break;
                    case 1:
                        totalAmount = 28200.0f;
                        boolAnyAmount = false;
                        noofchild = 1;
                        noofyear = 2.0f;
                        donationPurpose = "CES";
                        etAnyAmountSponsor.setVisibility(View.GONE);
                        setSponsorStatement(tvOneTimeTitleSponsor, "Two Years");
                        break;
                    case 2:
                        boolAnyAmount = true;
                        noofchild = 1;
                        noofyear = 0.0f;
                        tvOneTimeTitleSponsor.setText("Any Amount of your choice");
                        etAnyAmountSponsor.setVisibility(View.VISIBLE);
                        break;
                }


            }
        });

        // hide the monthly option and start on the one-time option
        setMonthlyGone(tvMonthlySponsor, tvOneTimeSponsor);


    }
    /**
     * In the education panel the amount is always years × students × educationStandardAmount.
     * boolAnyAmount is set true without any typed box, and because getAllText has no education
     * branch, the seek bar amount stays in place.
     */
    public void initEducation() {
        boolAnyAmount = true;
        SIValue = false;
        rlEducation = findViewById(R.id.rlEducation);
        rlEducation.setVisibility(View.VISIBLE);
        sbYearEducation = findViewById(R.id.sbYearEducation);
        sbStudentsEducation = findViewById(R.id.sbStudentsEducation);
        tvStudentsEducation = findViewById(R.id.tvStudentsEducation);
        tvYearsEducation = findViewById(R.id.tvYearsEducation);
        tvCommitEducation = findViewById(R.id.tvCommitEducation);

        educationYear = 1;
        educationStudent = 1;

        // The student bar spans 0 to 10 and the year bar 0 to 5, and the listeners below push a 0
        // back to 1. These setProgress calls run before the listeners are attached, so the
        // starting values are computed directly just after.
        sbStudentsEducation.setMax(10);
        sbStudentsEducation.incrementProgressBy(1);
        sbStudentsEducation.setProgress(1);

        sbYearEducation.setMax(5);
        sbYearEducation.incrementProgressBy(1);
        sbYearEducation.setProgress(1);

        // Starts at 1 year × 1 student = 28200, which returnDonationPurpose maps to "CES". Every
        // reachable amount here is at least 28200, so the purpose stays "CES".
        totalAmount = getEducationAmount(educationYear, educationStudent);
        noofchild = educationStudent;
        noofyear = (float) educationYear;
        setCommitTV(tvCommitEducation, educationYear, educationStudent, totalAmount);

        donationPurpose = returnDonationPurpose(totalAmount);

        // Any change recomputes the amount, commit text, purpose and counts from both current
        // values, e.g. 3 students with 2 years gives 2 × 3 × 28200 = 169200.
        sbStudentsEducation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (progress > 0) {
                    educationStudent = progress;
                    tvStudentsEducation.setText(String.valueOf(educationStudent));
                    totalAmount = getEducationAmount(educationYear, educationStudent);
                    setCommitTV(tvCommitEducation, educationYear, educationStudent, totalAmount);
                    donationPurpose = returnDonationPurpose(totalAmount);
                    noofchild = educationStudent;
                    noofyear = (float) educationYear;
                } else {
                    educationStudent = 1;
                    sbStudentsEducation.setProgress(educationStudent);
                    tvStudentsEducation.setText(String.valueOf(educationStudent));
                    totalAmount = getEducationAmount(educationYear, educationStudent);
                    setCommitTV(tvCommitEducation, educationYear, educationStudent, totalAmount);
                    donationPurpose = returnDonationPurpose(totalAmount);
                    noofchild = educationStudent;
                    noofyear = (float) educationYear;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbYearEducation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // Follows the same rules as the student bar, with the year count as the first
                // factor.
                if (progress > 0) {
                    educationYear = progress;
                    tvYearsEducation.setText(String.valueOf(educationYear));
                    totalAmount = getEducationAmount(educationYear, educationStudent);
                    setCommitTV(tvCommitEducation, educationYear, educationStudent, totalAmount);
                    donationPurpose = returnDonationPurpose(totalAmount);
                    noofchild = educationStudent;
                    noofyear = (float) educationYear;
                } else {
                    educationYear = 1;
                    sbYearEducation.setProgress(educationYear);
                    tvYearsEducation.setText(String.valueOf(educationYear));
                    totalAmount = getEducationAmount(educationYear, educationStudent);
                    setCommitTV(tvCommitEducation, educationYear, educationStudent, totalAmount);
                    donationPurpose = returnDonationPurpose(totalAmount);
                    noofchild = educationStudent;
                    noofyear = (float) educationYear;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Marks the selected tab by swapping its background drawable. Callers pass the other tab with
     * false, so only one tab looks active.
     */
    public void changeButtonBGTint(TextView tab, boolean active) {
        if (active) {
            tab.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_background_active));
        } else {
            tab.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_background_inactive));
        }
    }

    @Override
    public void onClick(View view) {
        back.setOnClickListener(this);
    }

/**
 * The amount is concatenated as a Float, so it shows with a decimal part after the rupee sign,
 * e.g. 28200.0. Html.fromHtml turns the bold tags into styled text.
 */
public void setCommitTV(TextView tvCommit, int year, int students, Float totalAmount) {
    tvCommit.setText(Html.fromHtml("I commit to sponsor <b>" + students + "</b> Child(ren) for <b>" + year + "</b> year(s). Please debit <b>\u20B9" + totalAmount + "</b>  from my credit card/bank account."));
}

    /**
     * The integer product is converted to float. The bar limits keep it at most 5 × 10 × 28200 =
     * 1410000, well inside int range.
     */
    public Float getEducationAmount(int year, int students) {
        return (float) (year * students * educationStandardAmount);
    }

    public void setSponsorStatement(TextView tvStatement, String yearChosen) {
        tvStatement.setText("Child Sponsorship for " + yearChosen);
    }

    /**
     * Makes four separate radio buttons act as one group by checking the first argument and
     * clearing the other three, so callers list the chosen button first.
     */
    public void setRBChecks(RadioButton rb1, RadioButton rb2, RadioButton rb3, RadioButton rb4) {
        rb1.setChecked(true);
        rb2.setChecked(false);
        rb3.setChecked(false);
        rb4.setChecked(false);
    }

    /**
     * Appends to the given list and returns that same list, so calling it twice adds the titles
     * again.
     */
    public ArrayList<String> setTitleList(ArrayList<String> titles) {
        titles.add("Mr.");
        titles.add("Mrs.");
        titles.add("Ms.");
        titles.add("M/S");
        return titles;
    }

    /**
     * A null or empty string, or text that is not a number, gives 0, which makes checkValues fail.
     */
    public Float checkNullAmount(String amount) {
        Float anyamount = 0.0f;
        if (amount != null && !amount.equalsIgnoreCase("")) {
            try {
                anyamount = Float.parseFloat(amount);
            } catch (NumberFormatException e) {
                anyamount = 0.0f;
            }
        }
        return anyamount;
    }

    /**
     * Runs on every register tap through checkValues. The typed amount is read only for the child,
     * family and sponsor panels, and an empty or non-numeric entry becomes 0, which blocks
     * submission. The fixed values at the end (source, status, payment mode, campaign code and
     * gateway) go with every registration.
     */
    public void getAllText() {
        if (boolAnyAmount) {
            if (donateFlow.equalsIgnoreCase("child")) {
                totalAmount = checkNullAmount(etAnyAmountSupport.getText().toString());
                donationPurpose = returnDonationPurpose(totalAmount);
            } else if (donateFlow.equalsIgnoreCase("family")) {
                totalAmount = checkNullAmount(etAnyAmountFamily.getText().toString());
                donationPurpose = returnDonationPurpose(totalAmount);
            } else if (donateFlow.equalsIgnoreCase("sponsor")) {
                totalAmount = checkNullAmount(etAnyAmountSponsor.getText().toString());
                donationPurpose = returnDonationPurpose(totalAmount);
            }

        }

        donorMobile = etMobile.getText().toString();
        // Spinner selections are read as their display text.
        donorTitle = spTitle.getSelectedItem().toString();
        donorFname = etFirstName.getText().toString();
        donorLname = etLastName.getText().toString();
        donordob = etDob.getText().toString();
        donorEmailid = etEmail.getText().toString();
        donorAddress = etAddress.getText().toString();
        donorCountry = spCountry.getSelectedItem().toString();
        donorZcode = etPostal.getText().toString();
        donorCity = etCity.getText().toString();
        donorPAN = etPan.getText().toString();
        donorAbout = spHearAbout.getSelectedItem().toString();
        donorRegFrom = "android App";
        donationStatus = "PENDING";
        paymentMode = "CCard";
        campaignCode = "GD20SOSINO";
        utm_code = "";
        gtm_code = "";
        paymentGateway = "CCAVENUE";
    }

    /**
     * Returns the last index whose entry contains item, or 0 when none does. Matching is a
     * case-sensitive substring test: "Mrs." gives 1, and "Mr" matches both "Mr." and "Mrs." and so
     * also gives 1.
     */
    public int getSpinnerItem(String item, ArrayList<String> spinList) {
        int index = 0;
        for (int i = 0; i < spinList.size(); i++) {
            if (spinList.get(i).contains(item)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * The adapter holds the passed list itself, so the list order is the spinner order and
     * positions found in the list can be passed straight to setSelection.
     */
    public void setSpinner(ArrayList<String> spinnerArray, Spinner spinner) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Register_User.this, R.layout.spinner_dropdown_no_border, spinnerArray);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
    }

    /**
     * Posts the registration and, on status 1, starts the payment activity with the order id the
     * server returned. Every value arrives as a string. registerSubscribe, taken from SIValue,
     * chooses between the "register_per_month" and "register_any" sets of extras.
     */
    public void responseRegisterUser(String donorMobile, String donorTitle, String donorFname, String donorLname,
                                     String donordob, String donorEmailid, String donorAddress, String donorCountry,
                                     String donorZcode, String donorCity, String donorPAN, String donorAbout,
                                     String donorRegFrom, String donationStatus, String noofchild, String noofyear,
                                     String paymentMode, String donationPurpose, String totalDonation,
                                     String campaignCode, String utm_code, String gtm_code, String existingDonor,
                                     String donor_id, String paymentGateway, Boolean registerSubscribe) {

        // Not cancelable, so it stays up until one of the callbacks below dismisses it.
        registerUserProgressDialog = new ProgressDialog(this);
        registerUserProgressDialog.setCancelable(false);
        registerUserProgressDialog.setMessage("Loading, Please Wait....");
        registerUserProgressDialog.show();
        registerUserResponseCall = RetroClient.getApiService().newRegisterDonor(donorMobile, donorTitle, donorFname,
                donorLname, donordob, donorEmailid, donorAddress, donorCountry, donorZcode, donorCity, donorPAN,
                donorAbout, donorRegFrom, donationStatus, noofchild, noofyear, paymentMode, donationPurpose, totalDonation,
                campaignCode, utm_code, gtm_code, existingDonor, donor_id, paymentGateway);

        registerUserResponseCall.enqueue(new Callback<Regres>() {
            @Override
            public void onResponse(Call<Regres> call, Response<Regres> response) {
                // A response without a body, such as an HTTP error, is routed to onFailure, which
                // dismisses the dialog and shows the retry message.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Log.e("Response", response.body().toString());

                // Status 1 carries an order id. Any other status only shows the server's message
                // and leaves the form as it was.
                if (response.body().getStatus() == 1) {
                    sosorderid = response.body().getSosorderid();
                    Intent intent = new Intent(Register_User.this, Payment_CCAvenue.class);
                    // Each branch puts donorMobile twice and uses both "donorEmailId" and
                    // "donorEmailid". Extra keys are case-sensitive, so the two email keys are
                    // separate entries, while the second mobile put rewrites the same value.
                    if (registerSubscribe) {
                        intent.putExtra("activity", "register_per_month");
                        intent.putExtra("totalAmount", totalDonation);
                        intent.putExtra("students", noofchild);
                        intent.putExtra("months", months);
                        intent.putExtra("donorName", donorTitle+" "+donorFname+" "+donorLname);
                        intent.putExtra("donorEmailId", donorEmailid);
                        intent.putExtra("donorMobile", donorMobile);
                        intent.putExtra("paymentMode", paymentMode);
                        intent.putExtra("sosorderid", sosorderid);
                        intent.putExtra("donorAddress", donorAddress);
                        intent.putExtra("donorCountry", donorCountry);
                        intent.putExtra("donor", donor_id);
                        intent.putExtra("donorPinCode", donorZcode);
                        intent.putExtra("donorCity", donorCity);
                        intent.putExtra("donorEmailid", donorEmailid);
                        intent.putExtra("donorMobile", donorMobile);
                        intent.putExtra("donorPAN", donorPAN);
                        intent.putExtra("donationPurpose", donationPurpose);
                    } else {
                        intent.putExtra("activity", "register_any");
                        intent.putExtra("totalAmount", totalDonation);
                        intent.putExtra("donorName", donorTitle+" "+donorFname+" "+donorLname);
                        intent.putExtra("donorEmailId", donorEmailid);
                        intent.putExtra("donorMobile", donorMobile);
                        intent.putExtra("paymentMode", paymentMode);
                        intent.putExtra("sosorderid", sosorderid);
                        intent.putExtra("donorTitle", donorTitle);
                        intent.putExtra("donorFname", donorFname);
                        intent.putExtra("donorLname", donorLname);
                        intent.putExtra("donorDob", donordob);
                        System.out.println("dob is "+donordob);
                        intent.putExtra("donorAddress", donorAddress);
                        intent.putExtra("donorCountry", donorCountry);
                        intent.putExtra("donor", donor_id);
                        intent.putExtra("donorPinCode", donorZcode);
                        intent.putExtra("donorCity", donorCity);
                        intent.putExtra("donorEmailid", donorEmailid);
                        intent.putExtra("donorMobile", donorMobile);
                        intent.putExtra("donorPAN", donorPAN);
                        intent.putExtra("donationPurpose", donationPurpose);
                    }

                    // This activity is not finished here, so it stays on the back stack under the
                    // payment activity.
                    startActivity(intent);

                } else if (response.body().getStatus() == 2) {
                    Toast.makeText(Register_User.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Register_User.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
                // Dismissed for every status once a body was received; the null-body path
                // dismisses inside onFailure instead.
                registerUserProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Regres> call, Throwable t) {
                Toast.makeText(Register_User.this, "Please Try Again Later", Toast.LENGTH_LONG).show();
                registerUserProgressDialog.dismiss();

            }
        });

    }

    /**
     * Fills the shared calendar fields with today and returns today as a two-digit day, a short
     * month name in the default locale and a four-digit year, joined by hyphens.
     */
    public String dateToday() {
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Opens a date picker seeded with the stored day, month and year. The chosen date is written
     * back to those fields and to cal, then shown in tv through dateFormat, so the date of birth
     * that is sent uses dateToday's pattern.
     */
    public void DateDialog(final EditText tv) {
        DatePickerFragmentDialog dpd1 = DatePickerFragmentDialog.newInstance(new DatePickerFragmentDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerFragmentDialog view, int sel_year, int sel_month, int sel_day) {
                day = sel_day;
                month = sel_month;
                year = sel_year;
                cal.set(year, month, day);
                date = dateFormat.format(cal.getTime());
                tv.setText(date);
            }
        }, year, month, day);

        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        // The latest selectable moment is one millisecond before now, which keeps future dates out
        // of the date of birth.
        dpd1.setMaxDate(Calendar.getInstance().getTimeInMillis() - 1);
        dpd1.show(getSupportFragmentManager(), null);
    }

    /**
     * Refreshes every field through getAllText, then requires a positive amount and a non-empty
     * mobile, first name, last name, email, address, postal code and city. Title, date of birth,
     * PAN and country are not checked, and whitespace alone counts as filled.
     */
    public boolean checkValues() {
        getAllText();
        if (totalAmount > 0 && !donorMobile.equalsIgnoreCase("") && !donorFname.equalsIgnoreCase("") &&
                !donorLname.equalsIgnoreCase("") && !donorEmailid.equalsIgnoreCase("") && !donorAddress.equalsIgnoreCase("") &&
                !donorZcode.equalsIgnoreCase("") && !donorCity.equalsIgnoreCase("")) {
            return true;
        } else {
            return false;

        }
    }

    /**
     * Runs three checks in order, each with its own message: the notice checkbox, the required
     * values, then a positive amount. The analytics event is logged and the request sent only when
     * all three pass.
     */
    public void setRegistration() {
        if (cbMsg.isChecked()) {
            if (checkValues()) {
                String existingDonorString = String.valueOf(existingDonor);
                String noofchildString = String.valueOf(noofchild);
                String noofyearString = String.valueOf(noofyear);
                String totalAmountString = String.valueOf(totalAmount);
                if (totalAmount > 0) {

                    // The analytics type follows SIValue. Because setMonthlyGone hides the monthly
                    // tabs and initEducation sets SIValue false, each of the four panels starts on
                    // "One Time Payment".
                    if (SIValue) {
                        bundleParams.putString("donationType", "Monthly Payments");
                    } else {
                        bundleParams.putString("donationType", "One Time Payment");
                    }
                    // New versus registered is decided by the stored donor id, not by
                    // existingDonor, which a status 2 profile reply sets back to 0.
                    if (donor_id == null || donor_id.equalsIgnoreCase("")) {
                        bundleParams.putString("donationUserType", "New Donor");
                    } else {
                        bundleParams.putString("donationUserType", "Registered");
                    }
                    bundleParams.putString("donationStatus", "Pending");
                    bundleParams.putString("donationAmount", String.valueOf(totalAmount));

                    // Logged before the request is sent, so the "Pending" event is recorded even
                    // when registration then fails.
                    firebaseAnalytics.logEvent("donation", bundleParams);
                    responseRegisterUser(donorMobile, donorTitle, donorFname, donorLname, donordob, donorEmailid, donorAddress,
                                donorCountry, donorZcode, donorCity, donorPAN, donorAbout, donorRegFrom, donationStatus, noofchildString,
                            noofyearString, paymentMode, donationPurpose, totalAmountString, campaignCode, utm_code, gtm_code,
                            existingDonorString, donor_id,paymentGateway,  SIValue);

                } else {
                    Toast.makeText(this, "Please Select An Amount", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Please fill All Values to Proceed", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Please Check Register Mobile Notice", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches the stored donor's profile, fills the form from the first item, then chains the
     * location fetch that turns the stored country and city ids into names. The parameter shadows
     * the field, which is why the assignment below names Register_User.this.
     */
    public void responseDonorProfile(String donor_id) {
        profileProgressDialog = new ProgressDialog(this);
        profileProgressDialog.setCancelable(false);
        profileProgressDialog.setMessage("Loading Profile, Please Wait....");
        profileProgressDialog.show();
        donorProfileResponseCall = RetroClient.getApiService().getDonorProfile(donor_id);
        donorProfileResponseCall.enqueue(new Callback<DonorProfileResponse>() {
            @Override
            public void onResponse(Call<DonorProfileResponse> call, Response<DonorProfileResponse> response) {
                // A missing body goes to onFailure, which dismisses the dialog; otherwise the
                // dialog is dismissed before the status is read.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                profileProgressDialog.dismiss();

                if (response.body().getStatus() == 1) {
                    existingDonor = 1;
                    Register_User.this.donor_id = donor_id;
                    donorProfileListItem = response.body().getDonorProfileListItems().get(0);

                    // Each filled field is locked after it is set: edit texts lose focusability
                    // and spinners are disabled when the server value is non-empty. Empty values
                    // leave the field editable for the donor to complete.
                    spTitle.setSelection(getSpinnerItem(donorProfileListItem.getTITLE(), titleList));
                    checkNullStringSP(spTitle, donorProfileListItem.getTITLE());
                    etFirstName.setText(donorProfileListItem.getFRIST_NAME());
                    checkNullStringET(etFirstName, donorProfileListItem.getFRIST_NAME());
                    etLastName.setText(donorProfileListItem.getLAST_NAME());
                    checkNullStringET(etLastName, donorProfileListItem.getLAST_NAME());
                    // Date of birth is switched off with setEnabled and setClickable rather than
                    // through focus, because it is filled from a dialog on click rather than by
                    // typing.
                    etDob.setText(donorProfileListItem.getDOB());
                    if(!((donorProfileListItem.getDOB() == null) || (donorProfileListItem.getDOB().equals("")))) {
                        System.out.println("et DOB");
                        etDob.setEnabled(false);
                        etDob.setClickable(false);
                    }

                    etEmail.setText(donorProfileListItem.getEMAIL_ID());
                    checkNullStringET(etEmail, donorProfileListItem.getEMAIL_ID());
                    etMobile.setText(donorProfileListItem.getMOBILE_NO());
                    checkNullStringET(etMobile, donorProfileListItem.getMOBILE_NO());
                    // The three address parts are joined once for the text and again for the lock
                    // check. An address whose parts are all null yields "" and stays editable.
                    etAddress.setText(setAddressString(donorProfileListItem.getADDRESS1(), donorProfileListItem.getADDRESS2(),donorProfileListItem.getADDRESS3()));
                    checkNullStringET(etAddress, setAddressString(donorProfileListItem.getADDRESS1(), donorProfileListItem.getADDRESS2(),donorProfileListItem.getADDRESS3()));
                    etPostal.setText(donorProfileListItem.getPIN());
                    checkNullStringET(etPostal, donorProfileListItem.getPIN());
                    etPan.setText(donorProfileListItem.getPAN());
                    checkNullStringET(etPan, donorProfileListItem.getPAN());
                    // Country and city are locked here from their raw ids, before their names
                    // arrive; the location reply sets the city text and the country position
                    // afterwards.
                    checkNullStringSP(spCountry, donorProfileListItem.getCOUNTRY());
                    checkNullStringET(etCity, donorProfileListItem.getCITY());


                    responseDonorLocationList(donor_id, donorProfileListItem.getCOUNTRY(), donorProfileListItem.getCITY());


                } else if (response.body().getStatus() == 2) {
                    // Status 2 means the stored id matched no donor. The form stays open for
                    // manual entry and existingDonor is sent as 0, while donor_id keeps the stored
                    // value.
                    existingDonor = 0;
                    Toast.makeText(getApplicationContext(), "Donor not Found, Check your Donor ID", Toast.LENGTH_SHORT).show();
                } else {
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

    /**
     * Converts the profile's country and city ids into display values using the donor's location
     * list. The city name goes into etCity, and the matching country name selects its index in the
     * locale country list.
     */
    public void responseDonorLocationList(String donor_id, String selectedCountry, String selectedCity) {
        locationProgressDialog = new ProgressDialog(this);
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

                if (response.body().getStatus() == 1) {
                    // New items are appended to those already held, so the lookups scan every item
                    // fetched so far.
                    locationListItems.addAll(response.body().getLocationListItems());
                    etCity.setText(setCity(locationListItems, selectedCity));
                    spCountry.setSelection(setCountryPosition(locationListItems, countries, selectedCountry));



                } else if (response.body().getStatus() == 2) {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }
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
     * Finds the location item whose country id matches (ignoring case), then the last index in the
     * locale country list whose entry equals that item's name (ignoring case). Returns 0, the
     * first sorted country, when either match fails, for example when the locale list spells the
     * country differently.
     */
    public int setCountryPosition(ArrayList<LocationListItem> locationItems, ArrayList<String> countriesList, String countryId) {
        int position = 0;
        String countryName;
        for (int i = 0; i < locationItems.size(); i++) {
            if (locationItems.get(i).getCounrty_id().equalsIgnoreCase(countryId)) {
                countryName = locationItems.get(i).getCountry_name();
                for(int j = 0; j < countriesList.size(); j++) {
                    if(countryName.equalsIgnoreCase(countriesList.get(j))) {
                        position = j;
                    }
                }
            }
        }
        return position;
    }

    /**
     * Returns the name from the last item whose city id matches (ignoring case), or "" when none
     * does, which leaves etCity blank.
     */
    public String setCity(ArrayList<LocationListItem> locationItems, String cityId) {
        String cityName = "";
        for (int i = 0; i < locationItems.size(); i++) {
            if (locationItems.get(i).getCity_id().equalsIgnoreCase(cityId)) {
                cityName = locationItems.get(i).getCity_name();
            }
        }
        return cityName;
    }

    /**
     * Joins the non-null parts in order with ", ", e.g. ("A", null, "C") gives "A, C" and all null
     * gives "". Empty strings are not skipped, so ("A", "", "C") gives "A, , C".
     */
    public String setAddressString(String address1, String address2, String address3) {
        String fullAddress = "";
        if(address1 != null) {
            fullAddress = address1;
        }
        if(address2 != null) {
            if(address1 != null) {
                fullAddress = address1 + ", " + address2;
            } else {
                fullAddress = address2;
            }
        }
        if(address3 != null) {
            if(address1 != null && address2 != null) {
                fullAddress = address1 + ", " + address2 + ", " + address3;
            } else if(address1 != null && address2 == null) {
                fullAddress = address1 + ", " + address3;
            } else if (address1 == null && address2 != null){
                fullAddress = address2 + ", " + address3;
            } else {
                fullAddress = address3;
            }
        }
        return fullAddress;

    }

    /**
     * Only a non-empty value locks the field, by removing focus so it cannot be edited; the caller
     * sets the text itself.
     */
    public void checkNullStringET(EditText et, String string) {
        if(string != null && !string.equalsIgnoreCase("")) {
            et.setFocusable(false);
        }
    }

    /**
     * A disabled spinner keeps its current selection and can no longer be opened.
     */
    public void checkNullStringSP(Spinner spinner, String string) {
        if(string != null && !string.equalsIgnoreCase("")) {
            spinner.setEnabled(false);
        }
    }

    /**
     * This adapter is used only to find the string's position by exact match. The spinner keeps
     * the adapter set by setSpinner, so both must be built from the same list.
     */
    public void setSpinnerDefaultValue(ArrayList<String> spinnerArray, Spinner sItems, String string) {
        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this, R.layout.spinner_dropdown_no_border, spinnerArray);
        int spinnerPosition = myAdapter.getPosition(string);
        sItems.setSelection(spinnerPosition);
    }

    /**
     * Hides the monthly tab and runs the one-time tab's click listener to load its defaults and
     * styling. It then gives the one-time tab a layout weight of 2 with wrap-content size. The
     * panel's listeners must already be set, or the click does nothing.
     */
    public void setMonthlyGone(TextView monthlyTab, TextView oneTimeTab) {
        monthlyTab.setVisibility(View.GONE);
        oneTimeTab.performClick();
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
        oneTimeTab.setLayoutParams(layoutParams);
    }

    /**
     * Picks the purpose by amount: below 990 is "GD", 990 up to but not including 2350 is "CS",
     * and 2350 or more is "CES". For example, 2349 gives "CS" and 2350 gives "CES". Zero and
     * negative amounts also give "GD", but checkValues rejects them.
     */
    public String returnDonationPurpose(float totalAmount) {
        if (totalAmount >= 990.0f && totalAmount < 2350.0f) {
            return "CS";
        } else if(totalAmount >= 2350.0f){
            return "CES";
        } else {
            return  "GD";
        }
    }
}
