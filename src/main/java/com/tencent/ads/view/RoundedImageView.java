/*
 * Clips the image's drawing to a rounded rectangle the size of the view, with the same radius on
 * every corner; the path is rebuilt only when the size changes.
 */
package com.tencent.ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An image view that shows its image with rounded corners, as pause and corner ads are shown.
 */
class RoundedImageView extends ImageView {
    private final Path mClipPath = new Path();
    private final float mRadius;

    RoundedImageView(Context context, int radius) {
        super(context);
        mRadius = radius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The path covers the full view bounds from 0,0, so padding is not taken into account.
        mClipPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring around the clip keeps it from affecting anything drawn after this
        // view's image.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
