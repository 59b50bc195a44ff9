/*
 * Applies a blurred bitmap from BlurBitmapListener to the activity's mTXImageBackground. The scale
 * type is set to CENTER_CROP before the bitmap, so the image fills the view and is cropped instead
 * of using the view's earlier scale type.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetBackgroundRunnable implements Runnable {
    final BlurBitmapListener owner;
    final Bitmap bitmap;

    SetBackgroundRunnable(BlurBitmapListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        owner.activity.mTXImageBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        owner.activity.mTXImageBackground.setImageBitmap(bitmap);
    }
}
