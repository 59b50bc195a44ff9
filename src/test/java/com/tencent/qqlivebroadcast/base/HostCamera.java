package com.tencent.qqlivebroadcast.base;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Host: a started preview gives NV21 frames of the preview size, at the top of the preview's fps
 * range, to the preview callback, on the main looper (the camera is opened on a thread without a
 * looper), until the preview stops, as a device's camera does. Robolectric's camera gives none.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            Camera.Parameters parameters = getParameters();
            Camera.Size size = parameters.getPreviewSize();
            invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
            int[] range = new int[2];
            parameters.getPreviewFpsRange(range);
            // Ranges are in thousandths of a frame; Robolectric's default one is in frames.
            int fps = range[1] >= 1000 ? range[1] / 1000 : range[1];
            mHandler.postDelayed(this, 1000 / fps);
        }
    };

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        mHandler.removeCallbacks(mFrame);
        mHandler.post(mFrame);
    }

    @Implementation
    @Override
    protected void stopPreview() {
        mHandler.removeCallbacks(mFrame);
        super.stopPreview();
    }

    @Implementation
    @Override
    protected void release() {
        mHandler.removeCallbacks(mFrame);
        super.release();
    }
}
