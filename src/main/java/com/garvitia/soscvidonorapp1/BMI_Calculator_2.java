/*
 * Computes body mass index like BMI_Calculator, but height comes from a seek bar spanning 135 to
 * 210 cm, and weight and age can be typed or stepped with plus and minus buttons. It shares the
 * "Donor" preferences and their keys with BMI_Calculator and also stores height in metres, so
 * details saved on either screen load on the other. The step buttons and the seek bar update the
 * weight, age and height fields. Calculate and save re-read weight and age from the text fields,
 * turning an empty field into 0, and saving writes the preferences before recalculating.
 */
package com.garvitia.soscvidonorapp1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BMI_Calculator_2 extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlWeightPlus, rlWeightMinus, rlAgePlus, rlAgeMinus;
    Button btCalculate, btSave;
    EditText etAge, etWeight;
    TextView etHeight, tvBmi, tvFat, tvIdealWeight;
    ImageView back;
    SeekBar sbHeight;
    /**
     * height starts at minHeight so it matches the seek bar at progress 0 when nothing was saved;
     * calculating before moving the bar uses 135 cm.
     */
    float weight, height = 135, age, bmi;
    /**
     * The bar holds only the offset above minHeight, so its maximum becomes 75 and progress 40
     * means 175 cm.
     */
    int maxHeight = 210, minHeight = 135;

    Boolean checkUpdateUserDetails = false;

    public static DecimalFormat df2 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_calculator_2);

        back = findViewById(R.id.back);
        etHeight = findViewById(R.id.etHeight);
        sbHeight = findViewById(R.id.sbHeight);
        etWeight = findViewById(R.id.etWeight);
        rlWeightPlus = findViewById(R.id.rlWeightPlus);
        rlWeightMinus = findViewById(R.id.rlWeightMinus);
        etAge = findViewById(R.id.etAge);
        rlAgePlus = findViewById(R.id.rlAgePlus);
        rlAgeMinus = findViewById(R.id.rlAgeMinus);
        btCalculate = findViewById(R.id.btCalculate);
        btSave = findViewById(R.id.btSave);
        tvBmi = findViewById(R.id.tvBmi);
        tvFat = findViewById(R.id.tvFat);
        tvIdealWeight = findViewById(R.id.tvIdealWeight);

        clickListeners();

        SharedPreferences prefs = getSharedPreferences("Donor", Context.MODE_PRIVATE);
        checkUpdateUserDetails = prefs.getBoolean("userDetails", false);
        if (checkUpdateUserDetails) {
            age = prefs.getFloat("age", 0);
            weight = prefs.getFloat("weight", 0);
            // Saved in metres, so multiplying by 100 gives centimetres again, e.g. 1.75 becomes
            // 175.0.
            height = prefs.getFloat("height", 0) * 100;

            etAge.setText(String.valueOf(age));
            etWeight.setText(String.valueOf(weight));
            etHeight.setText(String.valueOf(height));
            // Runs before the listener is attached, so onProgressChanged does not fire here and
            // the loaded height is kept as it is.
            sbHeight.setProgress((int) (height - minHeight));
            // Called directly rather than through the button, so the loaded values are used
            // without re-reading the fields.
            calculateBMI(String.valueOf(age),String.valueOf(weight),String.valueOf(height));
        }

        sbHeight.setMax(maxHeight - minHeight);

        sbHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // seek bar progress is an offset above the minimum height
                height = minHeight + progress;
                // Shows a float such as "175.0"; etHeight is a TextView that nothing reads back,
                // because calculate uses the height field.
                etHeight.setText(String.valueOf(height));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            super.onBackPressed();
        } else if (v == rlWeightPlus) {
            addOne(true, etWeight);
        } else if (v == rlWeightMinus) {
            subOne(true, etWeight);
        } else if (v == rlAgePlus) {
            addOne(false, etAge);
        } else if (v == rlAgeMinus) {
            subOne(false, etAge);
        } else if (v == btCalculate) {
            // An empty field is written back as "0.0" so the screen matches the zero used; a zero
            // weight gives a BMI of 0, labelled Thin.
            if (etWeight.getText().toString().equalsIgnoreCase("")) {
                etWeight.setText(String.valueOf(0.0f));
                weight = 0;
            } else {
                weight = Float.parseFloat(etWeight.getText().toString());
            }

            if (etAge.getText().toString().equalsIgnoreCase("")) {
                etAge.setText(String.valueOf(0.0f));
                age = 0;
            } else {
                age = Float.parseFloat(etAge.getText().toString());
            }

            // height is whatever the seek bar or the loaded details last set, not text from
            // etHeight.
            calculateBMI(String.valueOf(age), String.valueOf(weight), String.valueOf(height));
        } else if (v == btSave) {
            if (etWeight.getText().toString().equalsIgnoreCase("")) {
                etWeight.setText(String.valueOf(0.0f));
                weight = 0;
            } else {
                weight = Float.parseFloat(etWeight.getText().toString());
            }

            if (etAge.getText().toString().equalsIgnoreCase("")) {
                etAge.setText(String.valueOf(0.0f));
                age = 0;
            } else {
                age = Float.parseFloat(etAge.getText().toString());
            }


            // Saves first, then shows the result for the same values.
            updateUserDetails(String.valueOf(age), String.valueOf(weight), String.valueOf(height));
            calculateBMI(String.valueOf(age), String.valueOf(weight), String.valueOf(height));
        }
    }

    public void clickListeners() {
        back.setOnClickListener(this);
        rlWeightPlus.setOnClickListener(this);
        rlWeightMinus.setOnClickListener(this);
        rlAgePlus.setOnClickListener(this);
        rlAgeMinus.setOnClickListener(this);
        btCalculate.setOnClickListener(this);
        btSave.setOnClickListener(this);
    }

    public void updateUserDetails(String age, String weight, String height) {
        SharedPreferences.Editor editor = getSharedPreferences("Donor", Context.MODE_PRIVATE).edit();
        editor.putBoolean("userDetails", true);
        editor.putFloat("age", Float.parseFloat(age));
        editor.putFloat("weight", Float.parseFloat(weight));
        editor.putFloat("height", (Float.parseFloat(height)) / 100);
        editor.apply();
        // Confirms every save with a toast, even though apply writes in the background.
        Toast.makeText(this, "Details Saved", Toast.LENGTH_LONG).show();
    }

    public void calculateBMI(String age, String weight, String height) {

        // height is in cm, BMI needs metres
        float heightMetres = Float.parseFloat(height) / 100;
        float weightKg = Float.parseFloat(weight);
        // Rounded to two decimals and parsed back, which relies on the point separator df2 fixes,
        // so setFat judges the shown value: 60 kg at 135 cm gives 60 / 1.8225 = 32.92, which is
        // Obese.
        bmi = Float.parseFloat(df2.format(weightKg / (heightMetres * heightMetres)));
        tvBmi.setText(df2.format(weightKg / (heightMetres * heightMetres)));
        tvFat.setText(setFat(bmi));
        tvIdealWeight.setText(setIdealWeight(heightMetres));
    }

    /**
     * Weights for a BMI of 18.5 and 24.9 at this height in metres: for 1.35 m, 18.5 × 1.8225 and
     * 24.9 × 1.8225 give "33.72kg - 45.38kg".
     */
    public String setIdealWeight(float height) {
        return df2.format(18.5 * height * height) + "kg - " + df2.format(24.9 * height * height) + "kg";
    }

    /**
     * Reads the field first, so a typed value is the base: 70.5 becomes 71.5. boolWeight picks
     * whether weight or age is updated.
     */
    public void addOne(boolean boolWeight, EditText tv) {
        if (boolWeight) {
            weight = returnETValue(tv);
            weight++;
            tv.setText(String.valueOf(weight));
        } else {
            age = returnETValue(tv);
            age++;
            tv.setText(String.valueOf(age));
        }
    }

    public void subOne(boolean boolWeight, EditText tv) {
        if (boolWeight) {
            weight = returnETValue(tv);
            // Stops before going below zero, so 0.5 stays 0.5.
            if (weight >= 1) {
                weight--;
                tv.setText(String.valueOf(weight));
            } else {
                Toast.makeText(this, "Weight cannot be less than ZERO", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Age follows the same at-least-one rule as weight.
            age = returnETValue(tv);
            if (age >= 1) {
                age--;
                tv.setText(String.valueOf(age));
            } else {
                Toast.makeText(this, "Age cannot be less than ZERO", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * An empty field is reset to "0.0" on screen and read as 0; any other text goes to
     * Float.parseFloat.
     */
    public float returnETValue(EditText et) {

        if (et.getText().toString().equalsIgnoreCase("")) {
            et.setText(String.valueOf(0.0f));
            return 0;
        } else {
            return Float.parseFloat(et.getText().toString());
        }
    }

    /**
     * Four bands, one more than BMI_Calculator: below 18.5 is Thin, 18.5 to under 25 is Fit, 25 to
     * under 30 is Fat, and 30 and over is Obese.
     */
    public String setFat (float bmi){
        if (bmi < 18.5) {
            return "Thin";
        }
        else if(bmi >= 18.5 && bmi < 25) {
            return "Fit";
        }
        else if (bmi >= 25 && bmi < 30) {
            return "Fat";
        }else{
            return "Obese";
        }
    }
}
