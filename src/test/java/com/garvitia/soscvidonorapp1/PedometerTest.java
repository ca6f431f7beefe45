package com.garvitia.soscvidonorapp1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** J20: accelerometer steps give steps, distance, calories and percent; stored days in All Stats. */
@RunWith(RobolectricTestRunner.class)
public class PedometerTest extends AppHost {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void walkingCountsStepsAndStoresTheDay() {
        // A new app process on a phone with an accelerometer, 70 kg and 1.75 m saved by the BMI screen.
        Dashboard.sensorManager = null;
        Dashboard.pedometerStarted = false;
        Dashboard.numSteps = 0;
        SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        context().getSharedPreferences("Donor", Context.MODE_PRIVATE).edit()
                .putFloat("weight", 70).putFloat("height", 1.75f).putInt("stepsTarget", 20).commit();
        login("D1001");
        Dashboard dashboard = next(launch());
        dashboard.findViewById(R.id.pedo).performClick();
        Pedometer_Activity pedometer = next(dashboard);

        Sensor accel = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        long t = 1_000_000_000L;
        for (int i = 0; i < 10; i++, t += 400_000_000L) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                    .setTimestamp(t).setValues(new float[]{0, 0, 9.8f}).build());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                    .setTimestamp(t + 150_000_000L).setValues(new float[]{3, 4, 12f}).build());
        }
        assertEquals("10", text(pedometer, R.id.tvSteps));
        assertEquals("0.01", text(pedometer, R.id.tvDistance));
        assertEquals("0.52", text(pedometer, R.id.tvCalories));
        assertEquals("50%", text(pedometer, R.id.tvPercentage));

        pedometer.findViewById(R.id.back).performClick();
        dashboard.findViewById(R.id.pedo).performClick();
        Pedometer_Activity again = next(dashboard);
        await(() -> again.findViewById(R.id.btAllStats).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.btAllStats).performClick();
        WorkoutDetails stats = next(again);
        RecyclerView days = stats.findViewById(R.id.rvWorkoutList);
        await(() -> days.getChildCount() == 1);
        assertEquals("10", ((TextView) days.getChildAt(0).findViewById(R.id.tvSteps)).getText().toString());
        assertEquals("0.52", ((TextView) days.getChildAt(0).findViewById(R.id.tvCalories)).getText().toString());
    }
}
