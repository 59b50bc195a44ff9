/*
 * Draws a bitmap clipped to a circle or an ellipse through a BitmapShader painted with a round
 * rectangle. onBoundsChange stretches the shader so the whole bitmap spans the bounds, then
 * computes the shape rectangle that draw fills. Any shape other than Ellipse, including Default,
 * is drawn as a centered circle.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.tencent.qqlivebroadcast.view.TXImageView.TXImageShape;

final class ShapedBitmapDrawable extends Drawable {

    private final BitmapShader shader;

    private final Paint paint;
    private final RectF bounds;

    private final int bitmapWidth;
    private final int bitmapHeight;
    private final TXImageShape shape;

    private int viewWidth;
    private int viewHeight;
    private int radius;
    private final Matrix matrix;

    public ShapedBitmapDrawable(Bitmap bitmap, TXImageShape shape) {
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.shape = shape;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        matrix = new Matrix();
        bounds = new RectF();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        viewWidth = bounds.width();
        viewHeight = bounds.height();
        matrix.reset();
        // The x and y scales are independent, so the bitmap is stretched to the bounds without
        // keeping its aspect ratio. A 100x50 bitmap in 200x200 bounds is scaled 2 by 4.
        matrix.postScale((float) viewWidth / (float) bitmapWidth, (float) viewHeight / (float) bitmapHeight);
        paint.getShader().setLocalMatrix(matrix);

        switch (shape) {
            case Circle: {
                // radius holds the shorter side, which is the circle's diameter. For 200x100
                // bounds it is 100, and the integer math below gives the square (50,0,150,100)
                // centered in the view.
                radius = Math.min(viewWidth, viewHeight);
                this.bounds.set((viewWidth - radius) / 2, (viewHeight - radius) / 2,
                        (viewWidth + radius) / 2, (viewHeight + radius) / 2);
                break;
            }
            case Ellipse: {
                // For an ellipse the whole bounds are filled, and draw passes the full width and
                // height as corner radii.
                this.bounds.set(0, 0, viewWidth, viewHeight);
                break;
            }
            default: {
                radius = Math.min(viewWidth, viewHeight);
                this.bounds.set((viewWidth - radius) / 2, (viewHeight - radius) / 2,
                        (viewWidth + radius) / 2, (viewHeight + radius) / 2);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        switch (shape) {
            case Circle: {
                // Corner radii equal to the square's side are at least half of it, so the rounded
                // square is drawn as a full circle. It shows the center of the stretched bitmap.
                canvas.drawRoundRect(this.bounds, radius, radius, paint);
                break;
            }
            case Ellipse: {
                canvas.drawRoundRect(this.bounds, viewWidth, viewHeight, paint);
                break;
            }
            default: {
                canvas.drawRoundRect(this.bounds, radius, radius, paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Pixels outside the drawn shape stay transparent, so the drawable is never opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the bitmap's own size; the shape only affects drawing.
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }
}
