/*
 * Box-blurs ARGB pixel arrays. blur queues a BlurTask on TaskExecutor, holding the callback only
 * weakly; the task alternates the two passes below, each reading rows and writing them transposed,
 * so calling a pass twice with width and height swapped covers both axes and restores the layout.
 * BlurTask reads the static radii and default iteration count.
 */
package com.tencent.common.util;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

/**
 * @Description: 高斯模糊
 */
public class FastBlur {

    static float radiusX = 6.0F;
    static float radiusY = 6.0F;
    static int iterations = 10;

    public static void blur(Bitmap bitmap, int scaleWidth, BlurCallback callback) {
        WeakReference<BlurCallback> callbackWeakReference = new WeakReference<>(callback);
        TaskExecutor.getInstance().execute(new BlurTask(callbackWeakReference, bitmap, scaleWidth));
    }

    public static void blurHorizontal(int[] in, int[] out, int width, int height, float hWindow) {
        int widthMinus1 = width - 1;
        int window = (int) hWindow;
        int windowSize = window * 2 + 1;
        // Lookup table from channel sum to average: window 6 gives windowSize 13 and 3328 entries,
        // and divide[2600] is 200.
        int[] divide = new int[256 * windowSize];

        for (int i = 0; i < 256 * windowSize; i++) {
            divide[i] = i / windowSize;
        }

        int inIndex = 0;

        for (int y = 0; y < height; y++) {
            int outIndex = y;
            int ta = 0, tr = 0, tg = 0, tb = 0;

            // The initial sum repeats the edge pixel for positions left of the row, since clamp
            // maps them to index 0.
            for (int i = -window; i <= window; i++) {
                int rgb = in[inIndex + clamp(i, 0, width - 1)];

                ta += (rgb >> 24) & 0xff;
                tr += (rgb >> 16) & 0xff;
                tg += (rgb >> 8) & 0xff;
                tb += rgb & 0xff;
            }

            for (int x = 0; x < width; x++) {
                out[outIndex] = (divide[ta] << 24) | (divide[tr] << 16) | (divide[tg] << 8)
                        | divide[tb];

                // Slides the window one step: add the pixel entering on the right and subtract the
                // one leaving on the left, both clamped to the row.
                int right = x + window + 1;
                if (right > widthMinus1) {
                    right = widthMinus1;
                }
                int left = x - window;
                if (left < 0) {
                    left = 0;
                }
                int rgb1 = in[inIndex + right];
                int rgb2 = in[inIndex + left];

                ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
                // Masked differences are multiples of the channel's place value, so shifting after
                // subtracting is exact even when the result is negative.
                tr += (((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16);
                tg += (((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8);
                tb += (rgb1 & 0xff) - (rgb2 & 0xff);

                outIndex += height;
            }

            inIndex += width;
        }

    }

    public static void blurVertical(int[] in, int[] out, int width, int height, float vWindow) {

        int inIndex = 0;

        int fractLen = (int) vWindow;
        // Only the fractional part of the window is used: neighbours weigh fract, the centre 1,
        // and r normalizes the sum; with the default 6.0, fract is 0 and r is 1, so pixels keep
        // their values and the pass just transposes.
        float fract = vWindow - fractLen;

        float r = 1 / (1 + 2 * fract);
        for (int y = 0; y < height; y++) {

            int outIndex = y;

            // The first and last pixel of each row are copied unweighted.
            out[outIndex] = in[inIndex];

            outIndex += height;
            for (int i = 1; i < width - 1; i++) {
                int index = inIndex + i;

                int rgbA = in[index - 1];
                int rgbB = in[index];
                int rgbC = in[index + 1];

                int newR = (int) (((int) (((rgbA >> 16 & 0xff) + (rgbC >> 16 & 0xff)) * fract)
                        + (rgbB >> 16 & 0xff)) * r);
                int newG = (int) (((int) (((rgbA >> 8 & 0xff) + (rgbC >> 8 & 0xff)) * fract)
                        + (rgbB >> 8 & 0xff)) * r);
                int newB = (int) (((int) (((rgbC & 0xff) + (rgbA & 0xff)) * fract)
                        + (rgbB & 0xff)) * r);
                int newA = (int) (((int) (((rgbA >> 24 & 0xff) + (rgbC >> 24 & 0xff)) * fract)
                        + (rgbB >> 24 & 0xff)) * r);

                out[outIndex] = newB | newA << 24 | newR << 16 | newG << 8;
                outIndex += height;
            }
            out[outIndex] = in[inIndex + width - 1];
            inIndex += width;
        }
    }

    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
        return value;
    }
}
