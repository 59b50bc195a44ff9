/*
 * Receives encoder output, with separate callbacks for the video and audio track formats and their
 * encoded buffers.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface EncoderOutputListener {
    void onVideoFormat(MediaFormat format);
    /**
     * The info holds the offset, size, presentation timestamp and flags describing the bytes in
     * data.
     */
    void onVideoData(ByteBuffer data, MediaCodec.BufferInfo info);
    void onAudioFormat(MediaFormat format);
    void onAudioData(ByteBuffer data, MediaCodec.BufferInfo info);
}
