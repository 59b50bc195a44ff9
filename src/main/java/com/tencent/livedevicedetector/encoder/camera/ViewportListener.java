/*
 * Callback that receives a new viewport's position and size as four pixel values.
 */
package com.tencent.livedevicedetector.encoder.camera;

public interface ViewportListener {

    void onViewportChanged(final int viewportX, final int viewportY, final int viewportW, final int viewportH);

}
