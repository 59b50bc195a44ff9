/*
 * Draws a spinner arc whose shape comes from two endlessly repeating animators that write
 * baseAngle and sweepAngle through AngleProperty and ArcProperty. Each setter invalidates the
 * drawable, so every animation frame redraws. start and stop switch both animators together,
 * guarded by the running flag. toggleDirection flips which part of the circle draw fills, and
 * arcBounds stays empty until onBoundsChange runs.
 */
package com.tencent.qqlivebroadcast.view.circelProgressButton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Drawable for a round spinning progress bar.
 */
class CircularProgressDrawable extends Drawable implements Animatable {

    private static final Interpolator linearInterpolator = new LinearInterpolator();
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    private final RectF arcBounds = new RectF();
    private float strokeWidth;
    private Paint paint;
    private float baseAngle, sweepAngle;
    /**
     * Rotation added on each switch into reverse mode, kept in [0, 360) by the modulo.
     */
    private float startOffset;

    private boolean running;

    private boolean reverse;

    private ObjectAnimator rotationAnimator;
    private ObjectAnimator arcAnimator;

    private Property<CircularProgressDrawable, Float> angleProperty =
            new AngleProperty(this, Float.class, "angle");
    private Property<CircularProgressDrawable, Float> arcProperty =
            new ArcProperty(this, Float.class, "arc");

    public CircularProgressDrawable(int color, float strokeWidth) {
        this.strokeWidth = strokeWidth;

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setColor(color);

        initAnimators();
    }

    @Override
    public void draw(Canvas canvas) {
        // Example, base 90, offset 0, sweep 100: forward draws from 190 for 230 degrees (360 - 100
        // - 30), reverse draws from 90 for 130. As sweep runs from 0 to 300 the arc shrinks from
        // 330 to 30 degrees forward and grows from 30 to 330 in reverse.
        float startAngle = baseAngle - startOffset;
        float sweepAngle = this.sweepAngle;
        if (!reverse) {
            startAngle += sweepAngle;
            sweepAngle = 360f - sweepAngle - 30;
        } else {
            sweepAngle += 30;
        }
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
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
        return PixelFormat.TRANSPARENT;
    }

    final void toggleDirection() {
        reverse = !reverse;
        if (reverse) {
            // The offset moves only when entering reverse, e.g. 330 becomes (330 + 60) % 360 = 30,
            // shifting where the next drawn arc begins.
            startOffset = (startOffset + 60) % 360;
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets by half the stroke plus half a pixel, since the stroke is centered on the path; a
        // 4 px stroke over bounds 0 to 100 gives 2.5 to 97.5.
        arcBounds.left = bounds.left + strokeWidth / 2f + .5f;
        arcBounds.right = bounds.right - strokeWidth / 2f - .5f;
        arcBounds.top = bounds.top + strokeWidth / 2f + .5f;
        arcBounds.bottom = bounds.bottom - strokeWidth / 2f - .5f;
    }

    private void initAnimators() {
        // With one target value each animator runs from the property's current value, read through
        // get, up to that value: rotation to 360 linearly every 2 s, sweep to 300 decelerating
        // every 600 ms, both repeating forever.
        rotationAnimator = ObjectAnimator.ofFloat(this, angleProperty, 360f);
        rotationAnimator.setInterpolator(linearInterpolator);
        rotationAnimator.setDuration(2000);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setRepeatCount(Animation.INFINITE);

        arcAnimator = ObjectAnimator.ofFloat(this, arcProperty, 300f);
        arcAnimator.setInterpolator(decelerateInterpolator);
        arcAnimator.setDuration(600);
        arcAnimator.setRepeatMode(ValueAnimator.RESTART);
        arcAnimator.setRepeatCount(Animation.INFINITE);
        arcAnimator.addListener(new ArcAnimatorListener(this));
    }

    @Override
    public void start() {
        if (!isRunning()) {
            running = true;
            rotationAnimator.start();
            arcAnimator.start();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (isRunning()) {
            running = false;
            // Cancelling leaves both angles at their current values, so the redraw shows the arc
            // frozen where it was.
            rotationAnimator.cancel();
            arcAnimator.cancel();
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void setBaseAngle(float baseAngle) {
        this.baseAngle = baseAngle;
        invalidateSelf();
    }

    public float getBaseAngle() {
        return baseAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidateSelf();
    }

    public float getSweepAngle() {
        return sweepAngle;
    }
}
