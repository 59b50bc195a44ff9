/*
 * Smooths a vector stream by feeding fast samples through a 10 Hz low-pass and slow samples
 * through a 1 Hz low-pass. Each path has a hysteresis counter that needs three consecutive settled
 * samples. Only when both are settled and the fast input is shorter than 0.25 does the
 * fast-filtered value feed a 0.15 Hz decay filter. applyFilter hands out that decay value after a
 * warm-up.
 */
package com.tencent.qqlive.mediaplayer.vr;

class CameraSmoother {
    private static final String tag = CameraSmoother.class.getSimpleName();
    private LowPassFilter slowFilter;
    private LowPassFilter fastFilter;
    private LowPassFilter decayFilter;
    private Hysteresis slowSettle;
    private Hysteresis fastSettle;
    private Vector3d fastState;
    private Vector3d slowState;

    public CameraSmoother() {
        reset();
    }

    public void reset() {
        fastState = new Vector3d();
        slowState = new Vector3d();
        // Constructor arguments are cutoff frequencies in hertz, which LowPassFilter turns into
        // time constants.
        slowFilter = new LowPassFilter(1);
        fastFilter = new LowPassFilter(10);
        decayFilter = new LowPassFilter(0.15f);
        slowSettle = new Hysteresis(3);
        fastSettle = new Hysteresis(3);
    }

    public void trackFast(Vector3d value, long timestamp) {
        fastFilter.addSample(value, timestamp);

        Vector3d.subtract(value, fastFilter.getValue(), fastState);
        // The fast path counts as settled when the input differs from its filtered value by less
        // than 0.008.
        boolean settle = fastState.length() < 8e-3f;
        fastSettle.update(settle);

        if (fastSettle.isSatisfied() && slowSettle.isSatisfied() && !(value.length() >= (0.25))) {
            // Weight falls quadratically with input length: length 0.125 gives 0.5 squared = 0.25,
            // so the decay filter advances by a quarter of the elapsed time.
            double ratio = Math.max(0, 1 - (value.length() / (0.25)));
            ratio *= ratio;
            decayFilter.addWeightedSample(fastFilter.getValue(), timestamp, ratio);
        }
    }

    public void trackSlow(Vector3d value, long timestamp) {
        slowFilter.addSample(value, timestamp);
        Vector3d.subtract(value, slowFilter.getValue(), slowState);
        // The slow path counts as settled when the input is within 0.5 of its filtered value.
        boolean settle = slowState.length() < (0.5);
        slowSettle.update(settle);
    }

    public void applyFilter(Vector3d outState) {
        // Output is zero until the decay filter has 30 samples, then ramps linearly to full
        // strength at 130; at 80 samples the value is scaled by 0.5.
        if (decayFilter.getSampleCount() < 30) {
            outState.reset();
        } else {
            outState.copy(decayFilter.getValue());
            outState.scale(Math.min(1, (decayFilter.getSampleCount() - 30) / 100.0f));
        }
    }
}
