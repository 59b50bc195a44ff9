/*
 * Receives the blurred header image and posts a task on the fragment's handler to display it.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.graphics.Bitmap;

import com.tencent.common.util.BlurCallback;

/**
 * 获取高斯模糊过的图片的Callback
 */
class PersonMainBitmapCallback implements BlurCallback {
    final PersonMainFragment fragment;

    PersonMainBitmapCallback(final PersonMainFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        // The runnable is stored on the fragment even for a null bitmap, but it is posted only
        // when a bitmap exists.
        fragment.refreshHeadRunnable = new PersonMainBackgroundRunnable(this, bitmap);
        if (bitmap != null) {
            fragment.mHandler.post(fragment.refreshHeadRunnable);
        }
    }
}
