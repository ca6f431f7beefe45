/*
 * Computes body mass index from age, weight and height typed into three text fields, and shows the
 * value, a weight label and a healthy weight range for the height. On start it reads the "Donor"
 * shared preferences. If details were saved earlier, it fills the fields and fires the calculate
 * button, so the result appears without a tap. Calculate and save both pass the same non-empty and
 * height-range checks in onClick before parsing. Height is typed in centimetres but stored in
 * metres, so saving divides by 100 and loading multiplies by 100.
 */
package com.garvitia.soscvidonorapp1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BMI_Calculator extends AppCompatActivity implements View.OnClickListener{

    Button buttonCalculate,buttonSave;
    TextInputEditText teAge, teWeight, teHeight;
    ImageView back;
    TextView  tvBmi,tvFat,tvIdealWeight;
    Float age,weight,height;
    float bmi;
    /**
     * Fixed to US symbols so the decimal separator is always a point, which Float.parseFloat in
     * calculateBMI needs when it reads a formatted value back. The pattern gives at most two
     * decimals and drops trailing zeros, so 22.50 prints as 22.5.
     */
    public static DecimalFormat df2 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    Boolean checkUpdateUserDetails = false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_calculator);

        back = findViewById(R.id.back);
        teAge = findViewById(R.id.teAge);
        teWeight = findViewById(R.id.teWeight);
        teHeight = findViewById(R.id.teHeight);
        tvBmi = findViewById(R.id.tvBmi);
        tvFat = findViewById(R.id.tvFat);
        tvIdealWeight = findViewById(R.id.tvIdealWeight);
        buttonCalculate = findViewById(R.id.buttonCalculate);
        buttonSave = findViewById(R.id.buttonSave);

        buttonCalculate.setOnClickListener(this);
        buttonSave.setOnClickListener(this);
        back.setOnClickListener(this);

        SharedPreferences prefs = getSharedPreferences("Donor", Context.MODE_PRIVATE);
        checkUpdateUserDetails = prefs.getBoolean("userDetails",false);
        if(checkUpdateUserDetails){
            age = prefs.getFloat("age",0);
            weight = prefs.getFloat("weight",0);
            // updateUserDetails stores height in metres, so multiplying by 100 gives the
            // centimetres the height field expects, e.g. 1.75 becomes 175.
            height = prefs.getFloat("height",0)*100;

            teAge.setText(String.valueOf(age));
            teWeight.setText(String.valueOf(weight));
            teHeight.setText(String.valueOf(height));

            // Goes through onClick, so loaded values face the same checks as a tap; this works
            // because the listener was registered above.
            buttonCalculate.performClick();
        }
    }

    @Override
    public void onClick(View v){
        if(v == back){
            super.onBackPressed();
        }
        else if(v == buttonCalculate){
            if(checkValues()){

                // Heights of 0 or less and of 210 cm or more are refused.
                if(Float.parseFloat(teHeight.getText().toString()) > 0 && Float.parseFloat(teHeight.getText().toString()) < 210 ) {
                    calculateBMI(teAge.getText().toString(), teWeight.getText().toString(), teHeight.getText().toString());
                } else{
                    Toast.makeText(this, "Please Enter a valid Height", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Please fill All Values to Calculate", Toast.LENGTH_LONG).show();
            }
        }
        else if(v == buttonSave){
            if(checkValues()){
                // Same 0 to 210 cm range as calculate.
                if(Float.parseFloat(teHeight.getText().toString()) > 0 && Float.parseFloat(teHeight.getText().toString()) < 210 ) {
                    updateUserDetails(teAge.getText().toString(), teWeight.getText().toString(), teHeight.getText().toString());
                } else{
                    Toast.makeText(this, "Please Enter a valid Height", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Please fill All Values to Save Details", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only when all three fields hold text; whether that text is a number is left to the
     * callers that parse it.
     */
    public boolean checkValues(){
        if(teAge.getText().toString().length() > 0 && teWeight.getText().toString().length() > 0 && teHeight.getText().toString().length() > 0 ){
            return true;
        }
        return false;
    }

    /**
     * Weights that give a BMI of 18.5 and 24.9 at this height in metres: for 1.75 m it returns
     * "56.66kg - 76.26kg".
     */
    public String setIdealWeight (float height){
        return df2.format(18.5*height*height)+"kg - "+df2.format(24.9*height*height)+"kg";
    }

    public void calculateBMI(String age, String weight, String height){

        // height is entered in cm, BMI needs metres
        float heightMetres = Float.parseFloat(height)/100;
        float weightKg = Float.parseFloat(weight);
        // Rounding through df2 and parsing back makes setFat judge the same two-decimal value that
        // is shown: 70 kg at 1.75 m gives 22.857, kept as 22.86.
        bmi = Float.parseFloat(df2.format(weightKg/(heightMetres*heightMetres)));
        tvBmi.setText(df2.format(weightKg/(heightMetres*heightMetres)));
        tvFat.setText(setFat(bmi));
        tvIdealWeight.setText(setIdealWeight(heightMetres));
    }

    public void updateUserDetails(String age, String weight, String height){
        SharedPreferences.Editor editor = getSharedPreferences("Donor",Context.MODE_PRIVATE).edit();
        editor.putBoolean("userDetails",true);
        editor.putFloat("age",Float.parseFloat(age));
        editor.putFloat("weight",Float.parseFloat(weight));
        // Stored in metres; onCreate multiplies by 100 when it fills the height field.
        editor.putFloat("height",(Float.parseFloat(height))/100);
        editor.apply();
    }

    /**
     * Three bands: below 18.5 is Thin, 18.5 up to but not including 25 is Fit, and 25 and over is
     * Fat, so 22.86 is Fit and 25.0 is Fat.
     */
    public String setFat(float bmi) {
        if (bmi < 18.5) {
            return "Thin";
        }
        else if(bmi >= 18.5 && bmi < 25) {
            return "Fit";
        }else{
            return "Fat";
        }
    }
}
