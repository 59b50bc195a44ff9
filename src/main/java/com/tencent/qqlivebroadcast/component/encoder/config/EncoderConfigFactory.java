/*
 * Builds encoder configs: the full config at the level saved in LiveConfig, and a video-only
 * config fixed at level 2.
 */
package com.tencent.qqlivebroadcast.component.encoder.config;

public class EncoderConfigFactory {

    public static EncoderConfig createEncoderConfig() {
        int defLiveLevel = LiveConfig.getInstance().getLiveLevel();
        EncoderConfig encoderConfig = new LevelEncoderConfig(defLiveLevel);
        return encoderConfig;
    }

    public static VideoConfig createVideoConfig() {
        VideoConfig videoConfig = new LevelVideoConfig(2); // 默认等级为2
        return videoConfig;
    }
}
