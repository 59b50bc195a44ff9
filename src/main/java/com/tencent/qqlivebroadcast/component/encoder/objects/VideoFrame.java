/*
 * Carries one raw video frame and its metadata, with a check that the frame has sane sizes and a
 * large enough buffer.
 */
package com.tencent.qqlivebroadcast.component.encoder.objects;

public class VideoFrame
{
  public int width;
  public int height;
  public int stride;
  public long timestamp;
  public byte[] data;
  public int dataSize;
  public int frameType;
  public boolean isCorrupted;
  public boolean isKeyFrame;
  public boolean isConfig;
  public boolean isEndOfStream;
  public int rotation;
  public int frameIndex;

  public static boolean isValidFrame(VideoFrame frame)
  {
    // A null frame counts as invalid instead of throwing.
    if (frame == null)
      return false;
    return frame.isValid();
  }

  // data must hold at least a full YUV420 frame (width * height * 3 / 2 bytes)
  public boolean isValid()
  {
    // For a 640x480 frame, 640 * 480 * 3 >> 1 = 460800, so dataSize must be at least 460800; a
    // stride or timestamp of 0 still passes.
    return (this.width > 0) && (this.height > 0) && (this.stride >= 0) && (this.timestamp >= 0L) && (this.data != null) && (this.dataSize >= (this.width * this.height * 3 >> 1));
  }
}
