/*
 * Callback that receives encoder output: the MediaFormat of each stream, and each encoded buffer
 * with its MediaCodec.BufferInfo and a sequence number, for video and audio separately.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * 提供编码数据的回调接口
 */
public interface EncoderDataListener {
    void onVideoFormat(final MediaFormat format);

    void onVideoData(final ByteBuffer outputBuffer, final MediaCodec.BufferInfo bufferInfo, final int videoSeq);

    void onAudioFormat(final MediaFormat format);

    void onAudioData(final ByteBuffer outputBuffer, final MediaCodec.BufferInfo bufferInfo, final int audioSeq);
}
