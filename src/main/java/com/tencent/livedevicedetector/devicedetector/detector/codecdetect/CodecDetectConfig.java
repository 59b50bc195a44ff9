/*
 * Holds the codec test settings in package-private fields that the builder in this package writes
 * directly, with getters for readers elsewhere; getTotalDuration folds the five enable flags into
 * one run length.
 */
package com.tencent.livedevicedetector.devicedetector.detector.codecdetect;

/**
 * What the codec test runs, filled by CodecDetectConfigBuilder. Every codec starts enabled.
 */
public class CodecDetectConfig {
    boolean audioCollectorEnabled = true;
    boolean liveAudioEnabled = true;
    boolean backAudioEnabled = true;
    boolean liveVideoEnabled = true;
    boolean backVideoEnabled = true;
    /**
     * Video sizes, video bitrates and duration stay 0 until the builder sets them; only the two
     * audio bitrates have a default, 64000 bps.
     */
    int liveVideoWidth;
    int liveVideoHeight;
    int liveVideoBitrate;
    int backVideoWidth;
    int backVideoHeight;
    int backVideoBitrate;
    int liveAudioBitrate = 64000;
    int backAudioBitrate = 64000;
    int duration;

    public boolean audioCollectorEnabled() {
        return audioCollectorEnabled;
    }

    public boolean liveAudioEnabled() {
        return liveAudioEnabled;
    }

    public boolean backAudioEnabled() {
        return backAudioEnabled;
    }

    public boolean liveVideoEnabled() {
        return liveVideoEnabled;
    }

    public boolean backVideoEnabled() {
        return backVideoEnabled;
    }

    public int liveVideoWidth() {
        return liveVideoWidth;
    }

    public int liveVideoHeight() {
        return liveVideoHeight;
    }

    public int liveVideoBitrate() {
        return liveVideoBitrate;
    }

    public int backVideoWidth() {
        return backVideoWidth;
    }

    public int backVideoHeight() {
        return backVideoHeight;
    }

    public int backVideoBitrate() {
        return backVideoBitrate;
    }

    public int liveAudioBitrate() {
        return liveAudioBitrate;
    }

    public int backAudioBitrate() {
        return backAudioBitrate;
    }

    /**
     * Seconds each codec runs.
     */
    public int duration() {
        return duration;
    }

    /**
     * All configured codecs run side by side, so the test takes one duration, or none when no
     * codec is enabled.
     */
    public int getTotalDuration() {
        // Example: with duration 10 and only backVideoEnabled true this returns 10, not a sum over
        // codecs; with all five flags false it returns 0 whatever duration holds.
        if (audioCollectorEnabled || liveAudioEnabled || backAudioEnabled || liveVideoEnabled || backVideoEnabled) {
            return duration;
        }
        return 0;
    }
}
