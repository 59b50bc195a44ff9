package com.tencent.qqlivebroadcast.base;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Host: the encoders a device has, an H.264 (AVC) and an AAC one. Each codec the app creates runs
 * its own {@link HostEncoder} and reports its own codec info, as on a device; Robolectric alone
 * lists no codecs and shares one stand-in among all codecs of a type.
 */
@Implements(MediaCodec.class)
public class HostMediaCodec extends ShadowMediaCodec {
    /** An input buffer holds a 1920x1080 YUV 4:2:0 frame, the largest the live encoder sends. */
    private static final int VIDEO_INPUT_SIZE = 1920 * 1080 * 3 / 2;
    private static final int VIDEO_OUTPUT_SIZE = 512 * 1024;
    private static final int AUDIO_BUFFER_SIZE = 64 * 1024;

    private MediaCodecInfo mInfo;

    /** Lists the device's encoders with Robolectric's codec list; the host's application calls it as it starts. */
    public static void addEncoders() {
        ShadowMediaCodecList.addCodec(encoder("host.avc.encoder", MediaFormat.createVideoFormat("video/avc", 1920, 1080),
                new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar},
                MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline, MediaCodecInfo.CodecProfileLevel.AVCLevel41));
        ShadowMediaCodecList.addCodec(encoder("host.aac.encoder", MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2),
                new int[0], MediaCodecInfo.CodecProfileLevel.AACObjectLC, 0));
    }

    private static MediaCodecInfo encoder(String name, MediaFormat format, int[] colorFormats, int profile, int level) {
        MediaCodecInfo.CodecProfileLevel profileLevel = new MediaCodecInfo.CodecProfileLevel();
        profileLevel.profile = profile;
        profileLevel.level = level;
        return MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true).setIsHardwareAccelerated(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setIsEncoder(true).setColorFormats(colorFormats)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{profileLevel}).build())
                .build();
    }

    @Override
    @Implementation
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (nameIsType ? encoder == info.isEncoder() && info.getSupportedTypes()[0].equalsIgnoreCase(name)
                    : info.getName().equals(name)) {
                mInfo = info;
            }
        }
        if (mInfo != null) {
            // Robolectric hands the codec the stand-in registered under its name at creation.
            String type = mInfo.getSupportedTypes()[0];
            boolean video = type.startsWith("video/");
            addEncoder(name, new CodecConfig(video ? VIDEO_INPUT_SIZE : AUDIO_BUFFER_SIZE,
                    video ? VIDEO_OUTPUT_SIZE : AUDIO_BUFFER_SIZE, new HostEncoder(type)));
        }
        super.__constructor__(name, nameIsType, encoder);
    }

    @Implementation
    protected MediaCodecInfo getOwnCodecInfo() {
        return mInfo;
    }
}
