/*
 * Receives the blurred bitmap. When it is not null, the bitmap is posted through the activity's
 * mHandler so SetBackgroundRunnable sets it on that handler's thread. A null result is dropped.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

import android.graphics.Bitmap;

import com.tencent.common.util.BlurCallback;

class BlurBitmapListener implements BlurCallback {

    final ActorMainActivity activity;

    BlurBitmapListener(ActorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlurred(Bitmap blurBitmap) {
        if (blurBitmap != null) {
            activity.mHandler.post(new SetBackgroundRunnable(this, blurBitmap));
        }
    }
}
