/*
 * First-order low-pass filter over 3D vectors with nanosecond timestamps. Its smoothing factor
 * depends on how much time passes between samples.
 */
package com.tencent.qqlive.mediaplayer.vr;

import java.util.concurrent.TimeUnit;

class LowPassFilter {
    /**
     * Equals 1e-9, so it converts nanosecond differences to seconds.
     */
    private static final double secondsPerNano = 1.0 / TimeUnit.NANOSECONDS.convert(1L, TimeUnit.SECONDS);
    private final Vector3d value = new Vector3d();
    private final Vector3d scratch = new Vector3d();
    private final double timeConstant;
    private int sampleCount;
    private long lastTime;

    public LowPassFilter(double cutOffFrequency) {
        // Time constant RC = 1/(2*pi*fc); for example 10 Hz gives about 0.0159 s.
        this.timeConstant = 1.0 / (2 * Math.PI * cutOffFrequency);
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void addSample(Vector3d sample, long timestamp) {
        addWeightedSample(sample, timestamp, 1.0);
    }

    public void addWeightedSample(Vector3d sample, long timestamp, double weight) {
        sampleCount++;
        // The first sample becomes the value directly, with no smoothing.
        if (sampleCount == 1) {
            value.copy(sample);
            lastTime = timestamp;
        } else {
            // Weight scales the elapsed time before alpha = dt/(RC+dt). At 10 Hz with 16 ms
            // between samples, dt = 0.016 and alpha is about 0.50, an even blend of old value and
            // sample.
            double dt = (timestamp - lastTime) * weight * secondsPerNano;
            double alpha = dt / (timeConstant + dt);
            value.scale(1 - alpha);
            scratch.copy(sample);
            scratch.scale(alpha);
            value.set(scratch.x + value.x, scratch.y + value.y, scratch.z + value.z);
            lastTime = timestamp;
        }
    }

    /**
     * Returns the internal vector itself, so callers see later updates and must not modify it.
     */
    public Vector3d getValue() {
        return value;
    }
}
