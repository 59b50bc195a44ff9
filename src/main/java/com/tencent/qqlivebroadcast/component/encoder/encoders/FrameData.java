/*
 * Holds one frame's buffer, dimensions, timestamp and sizes for a LiveEncoder.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

final class FrameData
{
    int width;
    byte[] data;
    int size;
    int height;
    int pts;
    int capacity;
    int length;
    final LiveEncoder owner;

    FrameData(LiveEncoder encoder)
    {
        this.owner = encoder;
    }

    public boolean isValid()
    {
        // A null or zero-length data array, a negative height or pts, or a non-positive capacity
        // or length each make the frame invalid.
        return (this.data != null) && (this.data.length > 0) && (this.height >= 0) && (this.pts >= 0) && (this.capacity > 0) && (this.length > 0);
    }
}
