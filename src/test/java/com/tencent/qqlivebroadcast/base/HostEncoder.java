package com.tencent.qqlivebroadcast.base;

import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;

/**
 * Host: what one hardware encoder of a device hands back (the host has no encoder to run).
 * Robolectric gives one output for each input. H.264: the codec config first (SPS and PPS, each
 * behind a start code), then one access unit a frame, an IDR slice at each key-frame interval,
 * sized to the configured bit rate. AAC: the AudioSpecificConfig first, then a frame sized to the
 * bit rate over the input's duration.
 */
class HostEncoder implements ShadowMediaCodec.CodecConfig.Codec {
    private static final int[] AAC_SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};

    private final boolean mVideo;
    private MediaFormat mFormat;
    private int mOutputs;

    HostEncoder(String type) {
        mVideo = type.startsWith("video/");
    }

    @Override
    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        mFormat = format;
        mOutputs = 0;
    }

    @Override
    public void process(ByteBuffer in, ByteBuffer out) {
        int index = mOutputs++;
        int bitrate = mFormat.getInteger(MediaFormat.KEY_BIT_RATE, 1000000);
        if (mVideo) {
            if (index == 0) {
                // Baseline profile, level 4.1; then the PPS.
                out.put(new byte[]{0, 0, 0, 1, 0x67, 0x42, (byte) 0x80, 41, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80});
                return;
            }
            int fps = Math.max(1, mFormat.getInteger(MediaFormat.KEY_FRAME_RATE, 25));
            int gop = Math.max(1, fps * mFormat.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1));
            boolean key = (index - 1) % gop == 0;
            out.put(new byte[]{0, 0, 0, 1, (byte) (key ? 0x65 : 0x41)});
            out.put(new byte[Math.max(1, bitrate / 8 / fps)]);
        } else {
            int rate = mFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
            int channels = mFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
            if (index == 0) {
                int rateIndex = 0;
                while (rateIndex < AAC_SAMPLE_RATES.length - 1 && AAC_SAMPLE_RATES[rateIndex] > rate) {
                    rateIndex++;
                }
                int config = (MediaCodecInfo.CodecProfileLevel.AACObjectLC << 11) | (rateIndex << 7) | (channels << 3);
                out.put(new byte[]{(byte) (config >> 8), (byte) config});
                return;
            }
            // 16-bit PCM in: its duration at the configured rate.
            long bytes = (long) bitrate / 8 * in.remaining() / (2L * channels * rate);
            out.put(new byte[(int) Math.max(1, bytes)]);
        }
    }
}
