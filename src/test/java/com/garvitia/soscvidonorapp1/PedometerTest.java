/*
 * Follows a logged-in user through the pedometer from a fresh process. Before launch, the test
 * resets Dashboard's static sensor and count fields, adds an accelerometer and stores a 200-step
 * target. A BMI save provides the weight and height, and then steps are fed as paired
 * accelerometer events. The test checks the screen's steps, distance, calories and percent, and
 * the single day row in All Stats. Clearing the statics again and relaunching shows today's count
 * restored from storage, not from memory.
 */
package com.garvitia.soscvidonorapp1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** Accelerometer steps give steps, distance, calories and percent; the stored day in All Stats; a restart goes on. */
@RunWith(RobolectricTestRunner.class)
public class PedometerTest extends AppHost {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void walkingAfterABmiSaveCountsStoresTheDayAndGoesOnAfterARestart() {
        // A new app process on a phone with an accelerometer.
        Dashboard.sensorManager = null;
        Dashboard.pedometerStarted = false;
        // Adding the accelerometer before launch lets the app find one when it sets up the
        // pedometer.
        SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // commit writes synchronously, so the 200-step target is stored before the app reads it at
        // launch.
        context().getSharedPreferences("Donor", Context.MODE_PRIVATE).edit().putInt("stepsTarget", 200).commit();
        login("D1001");
        Activity splash = launch();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Building the Dashboard through a controller, from the intent the splash started, lets
        // the test pause and resume it after the BMI save.
        ActivityController<Dashboard> home = Robolectric.buildActivity(Dashboard.class, shadowOf(splash).getNextStartedActivity()).setup();
        Dashboard dashboard = home.get();

        // 82 kg and 176 cm saved on the BMI screen while the Dashboard stays open, then back to it.
        dashboard.findViewById(R.id.bmi).performClick();
        BMI_Calculator bmi = next(dashboard);
        ((TextView) bmi.findViewById(R.id.teAge)).setText("40");
        ((TextView) bmi.findViewById(R.id.teWeight)).setText("82");
        ((TextView) bmi.findViewById(R.id.teHeight)).setText("176");
        bmi.findViewById(R.id.buttonSave).performClick();
        // Pausing and resuming returns to the Dashboard that stayed open, as if the user came back
        // from BMI.
        home.pause().resume();
        dashboard.findViewById(R.id.pedo).performClick();
        Pedometer_Activity pedometer = next(dashboard);

        Sensor accel = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        long t = 1_000_000_000L;
        // Each pass sends a rest reading of magnitude 9.8 and, 150 ms later, a peak of (3, 4, 12),
        // which has magnitude 13. Passes are 400 ms apart, and 137 passes are expected to count as
        // 137 steps.
        for (int i = 0; i < 137; i++, t += 400_000_000L) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                    .setTimestamp(t).setValues(new float[]{0, 0, 9.8f}).build());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                    .setTimestamp(t + 150_000_000L).setValues(new float[]{3, 4, 12f}).build());
        }
        assertEquals("137", text(pedometer, R.id.tvSteps));
        assertEquals("0.1", text(pedometer, R.id.tvDistance));
        assertEquals("8.43", text(pedometer, R.id.tvCalories));
        // 137 of the 200-step target is 68.5, shown as 68%.
        assertEquals("68%", text(pedometer, R.id.tvPercentage));
        assertDayListed(pedometer, "137", "8.43");

        // The process ends and the app starts again: today's count goes on from the saved one.
        sensors.unregisterListener(pedometer);
        Dashboard.sensorManager = null;
        Dashboard.pedometerStarted = false;
        Dashboard.numSteps = 0;
        Dashboard.mDistance = Dashboard.mCalories = 0;
        Dashboard restarted = next(launch());
        restarted.findViewById(R.id.pedo).performClick();
        Pedometer_Activity again = next(restarted);
        assertEquals("137", text(again, R.id.tvSteps));
        assertEquals("8.43", text(again, R.id.tvCalories));
        assertDayListed(again, "137", "8.43");
    }

    /** All Stats, opened from the pedometer screen, lists today as one row with these steps and calories. */
    static void assertDayListed(Pedometer_Activity pedometer, String steps, String calories) {
        // The button is awaited before the click because it becomes visible only later.
        await(() -> pedometer.findViewById(R.id.btAllStats).getVisibility() == View.VISIBLE);
        pedometer.findViewById(R.id.btAllStats).performClick();
        WorkoutDetails stats = next(pedometer);
        RecyclerView days = stats.findViewById(R.id.rvWorkoutList);
        // Exactly one row means today was stored once, even after the restart.
        await(() -> days.getChildCount() == 1);
        assertEquals(steps, ((TextView) days.getChildAt(0).findViewById(R.id.tvSteps)).getText().toString());
        assertEquals(calories, ((TextView) days.getChildAt(0).findViewById(R.id.tvCalories)).getText().toString());
    }
}
