/*
 * Runs one blur job: copies the source pixels into an int array, applies FastBlur's passes with
 * FastBlur's shared radii, writes the result into a new RGB_565 bitmap and hands it to the
 * callback.
 */
package com.tencent.common.util;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

final class BlurTask implements Runnable {

    /**
     * Held weakly so a queued task does not keep the callback alive; if it has been collected, the
     * task does nothing.
     */
    final WeakReference callbackRef;
    final Bitmap bitmap;
    final int radius;

    BlurTask(WeakReference callbackWeakReference, Bitmap bitmap, int radius) {
        this.callbackRef = callbackWeakReference;
        this.bitmap = bitmap;
        this.radius = radius;
    }

    @Override
    public void run() {
        BlurCallback callback = (BlurCallback) callbackRef.get();
        if (callback == null || bitmap == null) {
            return;
        }
        Bitmap newBitmap = null;
        try {
            int iterations = radius > 0 ? radius : FastBlur.iterations;
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            int[] in = new int[w * h];
            int[] out = new int[w * h];

            newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);

            bitmap.getPixels(in, 0, w, 0, 0, w, h);

            // Each horizontal call writes its output transposed, so the pair with swapped width
            // and height blurs both axes and restores the orientation.
            for (int i = 0; i < iterations; i++) {
                FastBlur.blurHorizontal(in, out, w, h, FastBlur.radiusX);
                FastBlur.blurHorizontal(out, in, h, w, FastBlur.radiusY);
            }

            FastBlur.blurVertical(in, out, w, h, FastBlur.radiusX);
            FastBlur.blurVertical(out, in, h, w, FastBlur.radiusY);

            newBitmap.setPixels(in, 0, w, 0, 0, w, h);
        } catch (Throwable e) {
            newBitmap = null;
        }
        // This is reached even after a failure, in which case newBitmap is null.
        callback.onBlurred(newBitmap);
    }
}
