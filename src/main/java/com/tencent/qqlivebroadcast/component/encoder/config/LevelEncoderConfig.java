/*
 * Maps a quality level to a video resolution, bitrate and frame rate, and pairs it with a new
 * AudioConfig. The constructor and setLevel both rebuild videoConfig and audioConfig from the
 * class-wide tier tables, and setLevel also carries the current rate control into the new video
 * config. The audio and video setters write into the current objects, so any value set through
 * them is lost at the next level change. The tier heights are static and are rewritten on every
 * build, so all instances share them.
 */
package com.tencent.qqlivebroadcast.component.encoder.config;

import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.config.AppConfig;

public class LevelEncoderConfig extends EncoderConfig {

    public VideoConfig2 videoConfig;
    public AudioConfig audioConfig;

    private int level = 3;

    private boolean enabled = true;
    private boolean jitterCompensation = true;

    // 默认参数
    public static long defaultFrameRate = 20;

    public static int highWidth = 1280;
    public static int highHeight = 720;
    public static int highBitrate = 1200000; // 1000*1.5*0.8

    public static int mediumWidth = 960;
    /**
     * Rewritten to 540 or 544 on every build, as are lowHeight and lowestHeight.
     */
    public static int mediumHeight = 540;
    public static int mediumBitrate = 900000;

    public static int lowWidth = 640;
    public static int lowHeight = 360;
    public static int lowBitrate = 600000; // 500*1.5*0.8

    public static int lowestWidth = 480;
    public static int lowestHeight = 270;
    public static int lowestBitrate = 400000;

    public LevelEncoderConfig(int level) {
        this.level = level;
        initLevel(level);
    }

    @Override
    public void setLevel(int level) {
        // The same level returns early, which keeps any bitrate or audio values set since the last
        // build.
        if (level == this.level) {
            return;
        }

        this.level = level;
        reinitLevel(this.level);
    }

    private void initLevel(int level) {
        // 可用硬编且配置开启时，高度取16的倍数
        if (LiveHelper.getInstance().checkCanUseHWEncoder(false) && AppConfig.getConfig("Use16TimesForEncoder", 0L) == 1L) {
            // 544, 352 and 272 are 34, 22 and 17 times 16, while none of 540, 360 and 270 is a
            // multiple of 16 (540/16 = 33.75). The assignment is static, so it also changes the
            // tables other instances read at their next build.
            mediumHeight = 544;
            lowHeight = 352;
            lowestHeight = 272;
        } else {
            mediumHeight = 540;
            lowHeight = 360;
            lowestHeight = 270;
        }

        int frameRate = (int) defaultFrameRate;
        // Levels 0 to 3 select lowest, low, medium and high; any other value, negatives included,
        // falls back to high, 1280x720 at 1200000 bps. Rate control is 0 here because videoConfig
        // is still null when the constructor calls this, so getRateControl cannot be read yet.
        switch (level) {
            case 0:
                videoConfig = new VideoConfig2();
                videoConfig.setParams(lowestWidth, lowestHeight, frameRate, lowestBitrate, 0);
                // Audio settings do not vary by level; each build gets a new AudioConfig from its
                // no-argument constructor.
                audioConfig = new AudioConfig();

                break;
            case 1:
                videoConfig = new VideoConfig2();
                videoConfig.setParams(lowWidth, lowHeight, frameRate, lowBitrate, 0);
                audioConfig = new AudioConfig();

                break;
            case 2:
                videoConfig = new VideoConfig2();
                videoConfig.setParams(mediumWidth, mediumHeight, frameRate, mediumBitrate, 0);
                audioConfig = new AudioConfig();
                break;
            case 3:
                videoConfig = new VideoConfig2();
                videoConfig.setParams(highWidth, highHeight, frameRate, highBitrate, 0);
                audioConfig = new AudioConfig();
                break;
            default:
                videoConfig = new VideoConfig2();
                videoConfig.setParams(highWidth, highHeight, frameRate, highBitrate, 0);
                audioConfig = new AudioConfig();
                break;

        }
    }

    private void reinitLevel(int level) {
        if (LiveHelper.getInstance().checkCanUseHWEncoder(false) && AppConfig.getConfig("Use16TimesForEncoder", 0L) == 1L) {
            mediumHeight = 544;
            lowHeight = 352;
            lowestHeight = 272;
        } else {
            mediumHeight = 540;
            lowHeight = 360;
            lowestHeight = 270;
        }

        // Must be read before videoConfig is replaced below; after that, the value would come from
        // the new VideoConfig2 instead of the current one.
        int rateControl = this.getRateControl();
        int frameRate = (int) defaultFrameRate;
        switch (level) {
            case 0:
                videoConfig = new VideoConfig2();
                videoConfig.setParams(lowestWidth, lowestHeight, frameRate, lowestBitrate, rateControl);
                audioConfig = new AudioConfig();
                break;
            case 1:
                videoConfig = new VideoConfig2();
                videoConfig.setParams(lowWidth, lowHeight, frameRate, lowBitrate, rateControl);
                audioConfig = new AudioConfig();
                break;
            case 2:
                videoConfig = new VideoConfig2();
                videoConfig.setParams(mediumWidth, mediumHeight, frameRate, mediumBitrate, rateControl);
                audioConfig = new AudioConfig();
                break;
            case 3:
                videoConfig = new VideoConfig2();
                videoConfig.setParams(highWidth, highHeight, frameRate, highBitrate, rateControl);
                audioConfig = new AudioConfig();
                break;
            default:
                videoConfig = new VideoConfig2();
                videoConfig.setParams(highWidth, highHeight, frameRate, highBitrate, rateControl);
                audioConfig = new AudioConfig();
        }
    }

    public VideoConfig2 getVideoConfig() {
        return videoConfig;
    }

    public AudioConfig getAudioConfig() {
        return audioConfig;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public int getVideoWidth() {
        return videoConfig.getWidth();
    }

    @Override
    public int getVideoHeight() {
        return videoConfig.getHeight();
    }

    @Override
    public int getVideoBitrate() {
        return videoConfig.getBitrate();
    }

    @Override
    public int getAudioBps() {
        return audioConfig.getBps();
    }

    @Override
    public int getAudioSampleRate() {
        return audioConfig.getSampleRate();
    }

    @Override
    public int getAudioBytesPerSample() {
        return audioConfig.getBytesPerSample();
    }

    @Override
    public int getAudioChannels() {
        return audioConfig.getChannels();
    }

    public int getRateControl() {
        return videoConfig.getRateControl();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isActive() {
        return enabled;
    }

    @Override
    public void setVideoBitrate(int bps) {
        videoConfig.setBitrate(bps);
    }

    @Override
    public void setAudioBps(int bps) {
        audioConfig.setBps(bps);
    }

    @Override
    public void setAudioSampleRate(int sampleRate) {
        audioConfig.setSampleRate(sampleRate);
    }

    @Override
    public void setAudioBytesPerSample(int bps) {
        audioConfig.setBytesPerSample(bps);
    }

    @Override
    public void setAudioChannels(int channels) {
        audioConfig.setChannels(channels);
    }

    @Override
    public void setRateControl(int rateControl) {
        // Survives setLevel, because reinitLevel reads it back before rebuilding.
        videoConfig.setRateControl(rateControl);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setJitterCompensation(boolean enabled) {
        jitterCompensation = enabled;
    }
}
