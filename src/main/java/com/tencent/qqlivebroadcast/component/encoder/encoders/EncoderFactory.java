/*
 * Maps an EncoderType to a concrete audio or video encoder that wraps the given NativeEncoder. The
 * BEST types resolve through private helpers to the software x264 video encoder and the software
 * AAC audio encoder.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import com.tencent.qqlivebroadcast.component.encoder.base.AudioEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.VideoEncoder;

public class EncoderFactory {
    /**
     * Each video type selects one encoder class, and the surface and texture cases both return
     * null. Audio types and TYPE_UNKNOWN reach default and throw a RuntimeException, and a null
     * type throws NullPointerException at the switch.
     */
    public static VideoEncoder createVideoEncoder(EncoderType type, NativeEncoder nativeEncoder) {
        VideoEncoder encoder = null;
        switch (type) {
            case TYPE_VIDEO_SOFTWARE:
                encoder = new X264VideoEncoder(nativeEncoder);
                break;
            case TYPE_VIDEO_MEDIACODEC:
                encoder = new MediaCodecLiveEncoder(nativeEncoder);
                break;
            case TYPE_VIDEO_MEDIACODEC_FOR_LOCAL_RECORD:
                encoder = new MediaCodecVideoEncoder(nativeEncoder);
                break;
            case TYPE_VIDEO_BEST:
                encoder = createBestVideoEncoder(nativeEncoder);
                break;
            // Surface and texture input have no encoder; null is returned
            case TYPE_VIDEO_MEDIACODEC_SURFACE:
            case TYPE_VIDEO_MEDIACODEC_TEXTURE:
                break;
            default:
                throw new RuntimeException("error mType in newVideoEncoder");
        }
        return encoder;
    }

    /**
     * The name argument reaches only HwAacEncoder, which keeps its own default tag when name is
     * empty. Video types and TYPE_UNKNOWN reach default and throw.
     */
    public static AudioEncoder createAudioEncoder(EncoderType type, NativeEncoder nativeEncoder, String name) {
        AudioEncoder encoder = null;
        switch (type) {
            case TYPE_AUDIO_SOFTWARE:
                encoder = new SwAacEncoder(nativeEncoder);
                break;
            case TYPE_AUDIO_HARDWARE:
                encoder = new HwAacEncoder(nativeEncoder, name);
                break;
            case TYPE_AUDIO_BEST:
                encoder = createBestAudioEncoder(nativeEncoder);
                break;
            default:
                throw new RuntimeException("error mType in new AudioEncoder");
        }
        return encoder;
    }

    /**
     * BEST video gives the same X264VideoEncoder as TYPE_VIDEO_SOFTWARE.
     */
    private static VideoEncoder createBestVideoEncoder(NativeEncoder nativeEncoder) {
        return new X264VideoEncoder(nativeEncoder);
    }

    /**
     * BEST audio gives the same SwAacEncoder as TYPE_AUDIO_SOFTWARE.
     */
    private static AudioEncoder createBestAudioEncoder(NativeEncoder nativeEncoder) {
        return new SwAacEncoder(nativeEncoder);
    }

    /**
     * Video types use codes 0 to 5 and audio types use 10 to 12. Both factory switches branch on
     * the constant itself, not on its code.
     */
    public enum EncoderType {
        TYPE_VIDEO_BEST(0),
        TYPE_VIDEO_MEDIACODEC(1),
        TYPE_VIDEO_MEDIACODEC_SURFACE(2),
        TYPE_VIDEO_MEDIACODEC_TEXTURE(3),
        TYPE_VIDEO_SOFTWARE(4),
        TYPE_VIDEO_MEDIACODEC_FOR_LOCAL_RECORD(5),

        TYPE_AUDIO_BEST(10),
        TYPE_AUDIO_SOFTWARE(11),
        TYPE_AUDIO_HARDWARE(12),

        TYPE_UNKNOWN(-100);

        private int code = -1;

        EncoderType(int code) {
            this.code = code;
        }

    }
}
