package com.garvitia.soscvidonorapp1.Pedometer;

/**
 * Finds steps in accelerometer readings: a step is the magnitude of the acceleration rising
 * through STEP_THRESHOLD, counted at most once every STEP_DELAY_NS.
 */
public class StepDetector {

    private static final float STEP_THRESHOLD = 11.5f;
    /**
     * 250 ms, so at most four steps a second.
     */
    private static final long STEP_DELAY_NS = 250000000;

    private StepListener listener;
    /**
     * Starts at 0, so a first reading above the threshold can count.
     */
    private float lastMagnitude;
    private long lastStepTimeNs;

    public void registerListener(StepListener listener) {
        this.listener = listener;
    }

    public void updateAccel(long timeNs, float x, float y, float z) {
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        // Counts only the upward crossing: readings that stay above 11.5 give one step, not one
        // per event.
        if (lastMagnitude <= STEP_THRESHOLD && magnitude > STEP_THRESHOLD
                && timeNs - lastStepTimeNs > STEP_DELAY_NS && listener != null) {
            listener.step(timeNs);
            lastStepTimeNs = timeNs;
        }
        lastMagnitude = magnitude;
    }
}
