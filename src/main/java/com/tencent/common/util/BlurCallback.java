/*
 * Receives the blurred bitmap, or null when blurring failed.
 */
package com.tencent.common.util;

import android.graphics.Bitmap;

public interface BlurCallback {
    void onBlurred(Bitmap bitmap);
}
