/*
 * Holds the latest planar Y, U and V frame plus its size, rotation and mirror flags for GLRenderer
 * to draw. setFrame stores the given array references directly, so the caller's buffers are what
 * get drawn.
 */
package com.tencent.livedevicedetector.recoder.opengl;

class FrameData {
    final GLRenderer owner;

    public byte[] dataY;
    public byte[] dataU;
    public byte[] dataV;
    public int height;
    public int width;
    public int rotation;
    boolean mirrorX;
    boolean mirrorY;

    public FrameData(GLRenderer owner) {
        this.owner = owner;
        this.dataY = null;
        this.dataU = null;
        this.dataV = null;
        this.width = 0;
        this.height = 0;
        this.rotation = 0;
        this.mirrorX = false;
        // Vertical mirroring defaults to on until the first accepted setFrame.
        this.mirrorY = true;
    }

    public void setFrame(byte[] dataY,
                         byte[] dataU,
                         byte[] dataV, int width, int height, boolean mirrorX, boolean mirrorY, int rotation) {
        // If any plane is null, the whole update is ignored and the previous frame, if any, stays
        // in place.
        if (dataY == null || dataU == null || dataV == null) {
            return;
        }
        this.dataY = dataY;
        this.dataU = dataU;
        this.dataV = dataV;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mirrorX = mirrorX;
        this.mirrorY = mirrorY;
    }

    /**
     * True only after at least one setFrame call with all three planes present.
     */
    public boolean hasFrame() {
        return this.dataY != null && this.dataU != null && this.dataV != null;
    }
}
