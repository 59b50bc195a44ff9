/*
 * Animates a radar: a centered icon bitmap, two filled dots, a sweep gradient disc that turns one
 * degree per frame, and an expanding ring that fades in then out. Constructors read the optional
 * icon resource and build the paints; onMeasure derives the radii and bitmap rectangle from the
 * measured size; onDraw paints one frame, advances the animation and posts an invalidate 8 ms
 * later, so drawing keeps itself going with no timer to start.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.BitmapUtil;

public class PhoneDetectRadarView extends View {
    private static final String TAG = "PhoneDetectRadarView";
    private int[] sweepColors = {Color.parseColor("#28FF7215"), Color.parseColor("#28FFFFFF"), Color
            .parseColor("#28FFFFFF")};
    private float[] sweepPositions = new float[] {0, 0.7f, 1.0f};
    /**
     * Sweep angle in degrees, lowered by one on each frame and never wrapped.
     */
    private int rotation = 0;

    private Paint innerPaint;
    private Paint outerPaint;
    private Paint ringPaint;
    private Shader sweepShader;
    private Paint sweepPaint;
    private Matrix rotateMatrix;
    private Handler handler;

    private int innerRadius;
    private int outerRadius;
    private int sweepRadius;

    private int ringBaseRadius;
    private int ringStrokeWidth;
    /**
     * How far the ring has grown past ringBaseRadius, in pixels; rises by one every third frame
     * and resets to 0 once the ring has faded out.
     */
    private int ringProgress;
    private int frameCounter;

    private float ringStrokeWidthF = 1;


    private int ringAlpha;
    private int ringStep;
    private int ringRange;

    private Bitmap radarBitmap;
    private Paint bitmapPaint;

    private Rect bitmapSrcRect;
    private Rect bitmapDstRect;

    private int viewWidth;
    private int viewHeight;
    private int radarResId = R.drawable.icon_phone_detect_radar;
    private AttributeSet layoutAttrs;

    public PhoneDetectRadarView(Context context) {
        super(context);
        initView(context);
    }

    public PhoneDetectRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutAttrs = attrs;
        initView(context);
    }

    public PhoneDetectRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutAttrs = attrs;
        initView(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        Logger.logDebug(TAG, "width = " + viewWidth + " height = " + viewHeight);

        // For a width of 1000 px: inner dot 17, outer dot 35, sweep disc 350.
        innerRadius = (int) ((viewWidth / 2.0f) * 0.035f);
        outerRadius = (int) ((viewWidth / 2.0f) * 0.07f);

        sweepRadius = (int) ((viewWidth / 2.0f) * 0.70f);

        // The ring starts 1% of the width (at least 1 px) outside the sweep disc; a third of the
        // remaining gap to the edge is for fading in, two thirds for fading out. For width 1000:
        // base 360, range 46, step 92.
        ringBaseRadius = sweepRadius + (viewWidth / 100 > 1 ? viewWidth / 100 : 1);
        ringRange = (viewWidth / 2 - ringBaseRadius) / 3;
        ringStep = ringRange * 2;

        // The bitmap is a quarter of the view's height tall, centered, and keeps its aspect ratio
        bitmapDstRect = new Rect();
        bitmapDstRect.top = viewHeight / 2 - viewHeight / 8;
        bitmapDstRect.bottom = viewHeight / 2 + viewHeight / 8;
        bitmapDstRect.left = (int)(viewWidth / 2 - (bitmapDstRect.height() / 2.0f * ((float)(bitmapSrcRect.width()) / bitmapSrcRect.height())));
        bitmapDstRect.right = (int)(viewWidth / 2 + (bitmapDstRect.height() / 2.0f * ((float)(bitmapSrcRect.width()) / bitmapSrcRect.height())));

        // Ring stroke is 1% of the width minus one pixel, never under 1; 9 px at width 1000.
        ringStrokeWidthF = viewWidth / 100.0f - 1;
        if (ringStrokeWidthF < 1) {
            ringStrokeWidthF = 1.0f;
        }
        ringPaint.setStrokeWidth(ringStrokeWidthF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The gradient is built on the first draw because its center needs the measured size; it
        // is not rebuilt if the size later changes.
        if (sweepShader == null) {
            sweepShader = new SweepGradient(viewWidth / 2, viewHeight / 2,
                    sweepColors, sweepPositions);
            sweepPaint.setShader(sweepShader);
        }

        rotation--;
        rotateMatrix.reset();
        rotateMatrix.preRotate(rotation, viewWidth / 2, viewHeight / 2);

        if (radarBitmap != null) {
            canvas.drawBitmap(radarBitmap, bitmapSrcRect, bitmapDstRect, bitmapPaint);
        }
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, innerRadius, innerPaint);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, outerRadius, outerPaint);

        // Only what follows is rotated; the ring is centered on the pivot, so only the sweep disc
        // visibly turns.
        canvas.concat(rotateMatrix);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, sweepRadius, sweepPaint);

        // Alpha climbs from 10 to 20 while the ring grows through ringRange, then falls linearly
        // to 0 over ringStep more pixels; with range 46 and step 92, progress 0 gives 10, 46 gives
        // 20, and 137 truncates to 0.
        if (ringProgress <= ringRange) {
            ringAlpha = (int)(((float)ringProgress / ringRange) * 10 + 10);
        } else {
            ringAlpha = (int)(20 - (ringProgress - ringRange) * 20 / (float)ringStep);
        }

        ringPaint.setAlpha(ringAlpha);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, ringBaseRadius + ringProgress, ringPaint);

        frameCounter++;
        if (frameCounter == 3) {
            frameCounter = 0;
            ringProgress++;
        }

        // Schedules the next frame on the handler of the thread that built the view; a new
        // runnable is posted on every draw.
        handler.postDelayed(new InvalidateRunnable(this), 8);

        // The reset happens in the first frame whose alpha truncated to 0, so the next ring starts
        // again at the base radius.
        if (ringAlpha == 0) {
            ringProgress = 0;
        }
    }

    private void initView(Context context) {
        // Index 0 is taken as the icon resource; when it is absent the built-in radar drawable
        // stays.
        TypedArray typedArray = context.obtainStyledAttributes(layoutAttrs, StyleableAttrs.PhoneDetectRadarView);
        for (int n = 0; n < typedArray.getIndexCount(); n++){
            int attr = typedArray.getIndex(n);
            switch (attr){
                case 0:
                    radarResId = typedArray.getResourceId(attr, R.drawable.icon_phone_detect_radar);
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        innerPaint = new Paint();
        innerPaint.setColor(Color.parseColor("#99FF7215"));
        innerPaint.setStrokeWidth(1);
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL);

        outerPaint = new Paint();
        outerPaint.setColor(Color.parseColor("#33FF7215"));
        outerPaint.setStrokeWidth(1);
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.FILL);

        sweepPaint = new Paint();
        sweepPaint.setAntiAlias(true);
        sweepPaint.setStyle(Paint.Style.FILL);

        rotateMatrix = new Matrix();

        handler = new Handler();

        ringPaint = new Paint();
        ringPaint.setColor(Color.parseColor("#FF7215"));
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringStrokeWidthF);

        bitmapSrcRect = new Rect();
        bitmapDstRect = new Rect();

        // The source rectangle spans the whole decoded bitmap; if decoding returns null it stays
        // empty and onDraw skips the icon.
        radarBitmap = BitmapUtil.decodeSampledResource(radarResId);

        bitmapSrcRect.left = 0;
        bitmapSrcRect.top = 0;
        if (radarBitmap != null) {
            bitmapSrcRect.right = bitmapSrcRect.left + radarBitmap.getWidth();
            bitmapSrcRect.bottom = bitmapSrcRect.top + radarBitmap.getHeight();
        }
    }
}
