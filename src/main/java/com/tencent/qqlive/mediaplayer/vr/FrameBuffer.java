/*
 * Holds one YUV 4:2:0 frame as separate Y, U and V byte planes and belongs to a YuvFramePool.
 * fillFrame reallocates the planes when the size changes and copies each source plane in, dropping
 * any row padding. It then clears the dirty flag that markDirty sets.
 */
package com.tencent.qqlive.mediaplayer.vr;

public class FrameBuffer {

    public int width;
    public int height;
    public int stride;
    public int rows;
    public byte[] yData;
    public byte[] uData;
    public byte[] vData;
    /**
     * Pool that created this buffer; assigned once in the constructor.
     */
    final YuvFramePool owner;
    private boolean dirty;
    private byte[] scratch;

    public FrameBuffer(YuvFramePool pool) {
        owner = pool;
    }

    public void setSize(int width, int height) {
        setDimensions(width, height, width, height);
    }

    /**
     * Arrays are reallocated only when one of the four dimensions changes, so same-size frames
     * reuse them. Each chroma plane is a quarter of width*height: 1280x720 gives 921600 luma bytes
     * and 230400 bytes per chroma plane.
     */
    public void setDimensions(int frameWidth, int frameHeight, int lineWidth, int lineHeight) {
        if (width != frameWidth || height != frameHeight || stride != lineWidth || rows != lineHeight) {
            width = frameWidth;
            height = frameHeight;
            stride = lineWidth;
            rows = lineHeight;
            yData = new byte[width * height];
            uData = new byte[width * height >> 2];
            vData = new byte[width * height >> 2];
            scratch = new byte[stride * rows >> 1];
        }
    }

    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void fillFrame(byte[] srcY, byte[] srcU, byte[] srcV, int frameWidth, int frameHeight, int lineWidth,
                          int lineHeight) {
        // setSize passes the frame size as the line size too, so stored planes are tightly packed
        // whatever the source line width.
        setSize(frameWidth, frameHeight);
        copyPlane(srcY, yData, frameWidth, frameHeight, lineWidth, lineHeight);
        // Chroma planes use half the width, height and line size, as 4:2:0 subsampling requires.
        copyPlane(srcU, uData, frameWidth >> 1, frameHeight >> 1, lineWidth >> 1, lineHeight >> 1);
        copyPlane(srcV, vData, frameWidth >> 1, frameHeight >> 1, lineWidth >> 1, lineHeight >> 1);
        dirty = false;
    }

    /**
     * srcWidth and srcHeight are the source line width and line count, and a null plane is
     * skipped. Equal sizes copy the plane in one block. Otherwise each row is read from
     * i*srcWidth, so padding is skipped: with width 1280 and line width 1344, row 1 is read at
     * 1344 and written at 1280.
     */
    private void copyPlane(byte[] src, byte[] dest, int destWidth, int destHeight, int srcWidth, int srcHeight) {
        if (src != null && dest != null) {
            if (destWidth == srcWidth && destHeight == srcHeight) {
                System.arraycopy(src, 0, dest, 0, destWidth * destHeight);
            } else {
                for (int i = 0; i < destHeight; i++) {
                    System.arraycopy(src, i * srcWidth, dest, i * destWidth, destWidth);
                }
            }
        }
    }
}
