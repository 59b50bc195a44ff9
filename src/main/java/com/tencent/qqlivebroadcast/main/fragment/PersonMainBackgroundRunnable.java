/*
 * Applies a blurred bitmap as the person page's header background. It reaches the fragment through
 * the callback that created it.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.qqlivebroadcast.R;

/**
 * 展示高斯模糊过的背景图的Runnable
 */
class PersonMainBackgroundRunnable implements Runnable {
    /**
     * Holds the callback rather than the fragment, so the image view is reached as
     * parent.fragment.
     */
    final PersonMainBitmapCallback parent;
    final Bitmap bitmap;

    PersonMainBackgroundRunnable(final PersonMainBitmapCallback parent2, Bitmap bitmap2) {
        this.parent = parent2;
        this.bitmap = bitmap2;
    }

    @Override
    public void run() {
        // 设置背景图
        parent.fragment.mTXImageBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Replacing the background with the transparent color means only the new bitmap is seen
        // behind the view.
        parent.fragment.mTXImageBackground.setBackgroundResource(R.color.transparent);
        parent.fragment.mTXImageBackground.setImageBitmap(bitmap);
    }
}
