/*
 * Holds a ByteBuffer and its MediaCodec.BufferInfo together in one mutable object.
 */
package com.tencent.qqlivebroadcast.component.encoder.objects;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public final class CodecOutput {

    public ByteBuffer buffer;

    public MediaCodec.BufferInfo bufferInfo;
}
