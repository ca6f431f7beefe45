package com.garvitia.soscvidonorapp1.Pedometer;

/**
 * Told of each step the StepDetector finds; timeNs is the sensor event's time.
 */
public interface StepListener {
    /**
     * Called synchronously from updateAccel, once per counted step.
     */
    void step(long timeNs);
}
