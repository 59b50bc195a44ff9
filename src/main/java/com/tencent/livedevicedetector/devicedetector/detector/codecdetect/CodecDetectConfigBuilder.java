/*
 * Fills one CodecDetectConfig by writing straight into its package-visible fields. Any field not
 * set keeps the value the config's constructor gave it. Each setter returns the builder, so calls
 * can be chained. getConfig returns that same instance, so builder calls made later still change a
 * config already handed out.
 */
package com.tencent.livedevicedetector.devicedetector.detector.codecdetect;

public class CodecDetectConfigBuilder {
    private CodecDetectConfig config;

    public CodecDetectConfigBuilder() {
        config = new CodecDetectConfig();
    }

    public CodecDetectConfigBuilder disableAudioCollector() {
        config.audioCollectorEnabled = false;
        return this;
    }

    public CodecDetectConfigBuilder disableLiveAudio() {
        config.liveAudioEnabled = false;
        return this;
    }

    public CodecDetectConfigBuilder disableBackAudio() {
        config.backAudioEnabled = false;
        return this;
    }

    public CodecDetectConfigBuilder disableLiveVideo() {
        config.liveVideoEnabled = false;
        return this;
    }

    public CodecDetectConfigBuilder disableBackVideo() {
        config.backVideoEnabled = false;
        return this;
    }

    public CodecDetectConfigBuilder setLiveVideoSize(int width, int height, int bitrate) {
        config.liveVideoWidth = width;
        config.liveVideoHeight = height;
        config.liveVideoBitrate = bitrate;
        return this;
    }

    public CodecDetectConfigBuilder setBackVideoSize(int width, int height, int bitrate) {
        config.backVideoWidth = width;
        config.backVideoHeight = height;
        config.backVideoBitrate = bitrate;
        return this;
    }

    public CodecDetectConfigBuilder setBackAudioBitrate(int bitrate) {
        // Only 64000 and 128000 are accepted. Any other value, such as 96000, falls back to 64000.
        if (bitrate != 64000 && bitrate != 128000) {
            bitrate = 64000;
        }
        config.backAudioBitrate = bitrate;
        return this;
    }

    public CodecDetectConfigBuilder setLiveAudioBitrate(int bitrate) {
        // Same rule as the back audio bitrate: any value other than 64000 or 128000 becomes 64000.
        if (bitrate != 64000 && bitrate != 128000) {
            bitrate = 64000;
        }
        config.liveAudioBitrate = bitrate;
        return this;
    }

    /**
     * reportStatistics reads this value as seconds and uses it as a divisor.
     */
    public CodecDetectConfigBuilder setDuration(int duration) {
        config.duration = duration;
        return this;
    }

    public CodecDetectConfig getConfig() {
        return config;
    }
}
