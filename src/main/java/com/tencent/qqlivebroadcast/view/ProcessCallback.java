/*
 * Receives a bitmap once image processing has produced it.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.Bitmap;

public interface ProcessCallback {

	void onProcessed(Bitmap bitmap);
}
