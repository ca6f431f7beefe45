/*
 * Drives both BMI activities by typing into their fields and clicking their buttons, then reads
 * results from views and from the latest toast. Saving is checked by building a fresh activity, so
 * saved values must outlive the activity that wrote them, and the second calculator's save is read
 * back by the first. The text and type helpers assume each id they get is a TextView.
 */
package com.garvitia.soscvidonorapp1;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Both BMI screens compute, save and reload; their input messages. */
@RunWith(RobolectricTestRunner.class)
public class BmiTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(android.app.Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** The first calculator, calculated for 40 years, 70 kg and 175 cm. */
    private static BMI_Calculator calculated() {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the fields are filled.
        BMI_Calculator bmi = Robolectric.buildActivity(BMI_Calculator.class).setup().get();
        type(bmi, R.id.teAge, "40");
        type(bmi, R.id.teWeight, "70");
        type(bmi, R.id.teHeight, "175");
        bmi.findViewById(R.id.buttonCalculate).performClick();
        return bmi;
    }

    @Test
    public void calculatorComputesSavesAndReloads() {
        BMI_Calculator bmi = calculated();
        // 70 / 1.75² = 22.857, shown to two places; the range bounds equal 18.5 × 3.0625 = 56.66
        // and 24.9 × 3.0625 = 76.26.
        assertEquals("22.86", text(bmi, R.id.tvBmi));
        assertEquals("Fit", text(bmi, R.id.tvFat));
        assertEquals("56.66kg - 76.26kg", text(bmi, R.id.tvIdealWeight));
        bmi.findViewById(R.id.buttonSave).performClick();

        // A freshly built activity shows the saved record without a click. The weight comes back
        // as 70.0, so it is stored as a number, not as the typed text.
        BMI_Calculator again = Robolectric.buildActivity(BMI_Calculator.class).setup().get();
        assertEquals("70.0", text(again, R.id.teWeight));
        assertEquals("22.86", text(again, R.id.tvBmi));
    }

    @Test
    public void calculatorRefusesEmptyFieldsAndTooGreatAHeight() {
        BMI_Calculator bmi = Robolectric.buildActivity(BMI_Calculator.class).setup().get();
        bmi.findViewById(R.id.buttonCalculate).performClick();
        assertEquals("Please fill All Values to Calculate", ShadowToast.getTextOfLatestToast());
        bmi.findViewById(R.id.buttonSave).performClick();
        assertEquals("Please fill All Values to Save Details", ShadowToast.getTextOfLatestToast());
        type(bmi, R.id.teAge, "40");
        type(bmi, R.id.teWeight, "70");
        // 210 cm is refused, and so is 0 below; both give the same message.
        type(bmi, R.id.teHeight, "210");
        bmi.findViewById(R.id.buttonCalculate).performClick();
        assertEquals("Please Enter a valid Height", ShadowToast.getTextOfLatestToast());
        type(bmi, R.id.teHeight, "0");
        // Resetting first makes the next assertion depend on the zero-height click, not on the
        // toast left by 210, and the BMI view must stay empty.
        ShadowToast.reset();
        bmi.findViewById(R.id.buttonCalculate).performClick();
        assertEquals("Please Enter a valid Height", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(bmi, R.id.tvBmi));
    }

    @Test
    public void bothCalculatorsWorkWhereTheDecimalSeparatorIsAComma() {
        // The default locale is JVM-wide, so it is saved here and restored in finally to keep
        // later tests on their usual separator.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Under German formatting both results must still read with a dot.
            assertEquals("22.86", text(calculated(), R.id.tvBmi));
            BMI_Calculator_2 second = Robolectric.buildActivity(BMI_Calculator_2.class).setup().get();
            ((android.widget.SeekBar) second.findViewById(R.id.sbHeight)).setProgress(40);
            type(second, R.id.etWeight, "90");
            second.findViewById(R.id.btCalculate).performClick();
            assertEquals("29.39", text(second, R.id.tvBmi));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void secondCalculatorUsesTheSeekBarAndSavesForTheFirst() {
        BMI_Calculator_2 bmi = Robolectric.buildActivity(BMI_Calculator_2.class).setup().get();
        ((android.widget.SeekBar) bmi.findViewById(R.id.sbHeight)).setProgress(40);
        // Progress 40 puts 175.0 in the height field; 90 kg at that height gives 90 / 3.0625 =
        // 29.39.
        assertEquals("175.0", text(bmi, R.id.etHeight));
        type(bmi, R.id.etWeight, "90");
        type(bmi, R.id.etAge, "30");
        bmi.findViewById(R.id.btCalculate).performClick();
        assertEquals("29.39", text(bmi, R.id.tvBmi));
        assertEquals("Fat", text(bmi, R.id.tvFat));
        // The first calculator reads this save below, so both screens share one saved record.
        bmi.findViewById(R.id.btSave).performClick();
        assertEquals("Details Saved", ShadowToast.getTextOfLatestToast());

        ActivityController<BMI_Calculator> first = Robolectric.buildActivity(BMI_Calculator.class).setup();
        assertEquals("175.0", text(first.get(), R.id.teHeight));
        assertEquals("Fat", text(first.get(), R.id.tvFat));
    }

    @Test
    public void plusAndMinusStopAtZero() {
        BMI_Calculator_2 bmi = Robolectric.buildActivity(BMI_Calculator_2.class).setup().get();
        // Minus on the starting weight only toasts instead of going below zero.
        bmi.findViewById(R.id.rlWeightMinus).performClick();
        assertEquals("Weight cannot be less than ZERO", ShadowToast.getTextOfLatestToast());
        bmi.findViewById(R.id.rlAgePlus).performClick();
        assertEquals("1.0", text(bmi, R.id.etAge));
        // After one plus, the first minus reaches 0.0 and the second is refused with a toast, so
        // the field never goes negative.
        bmi.findViewById(R.id.rlAgeMinus).performClick();
        bmi.findViewById(R.id.rlAgeMinus).performClick();
        assertEquals("0.0", text(bmi, R.id.etAge));
        assertEquals("Age cannot be less than ZERO", ShadowToast.getTextOfLatestToast());
        // Calculating with zero values shows 0 and Thin instead of failing.
        bmi.findViewById(R.id.btCalculate).performClick();
        assertEquals("0", text(bmi, R.id.tvBmi));
        assertEquals("Thin", text(bmi, R.id.tvFat));
    }
}
