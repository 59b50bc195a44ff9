/*
 * Pairs a MediaCodec output byte buffer with its BufferInfo metadata in one holder.
 */
package com.tencent.qqlivebroadcast.component.encoder.objects;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class CodecOutputBuffer
{
  public ByteBuffer buffer;
  public MediaCodec.BufferInfo info;
}
