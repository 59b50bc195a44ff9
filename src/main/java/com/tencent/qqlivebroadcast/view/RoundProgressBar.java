/*
 * Circular progress view that paints a full background circle, then a progress arc that starts at
 * the top and sweeps clockwise by progress/max of a full turn. Both shapes are filled wedges by
 * default, or stroked rings when the filled attribute is false, and they are drawn inside a
 * rectangle computed in onSizeChanged. Once progress equals max and badgeNumber is positive, a
 * centred number is drawn on top; an ellipsis replaces it when the number is too wide or longer
 * than two digits. Colours, stroke width, max and filled come from styled attributes in the XML
 * constructor.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlivebroadcast.StyleableAttrs;

/**
 * 环形进度条
 * 
 */
public class RoundProgressBar extends View {
    private Context context;

    private Paint progressPaint;
    private Paint backgroundPaint;

    private int max;
    private int progress;
    private int strokeWidth;
    private boolean filled;
    private int backgroundColor;
    private int progressColor;
    private int textColor;

    private RectF progressRect;

    private int startAngle;

    private int innerPadding = 0;

    public boolean hasDrawn = false;
    private int badgeNumber;

    private Paint textPaint;
    private float textStrokeWidth;

    private Rect textBounds = new Rect();

    /**
     * Sets the defaults for both constructors; the XML constructor calls this first so its
     * attribute values override these.
     */
    private void initPaints() {
        strokeWidth = 10;

        progressColor = 0xFF00A3D9;

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(backgroundColor);
        
        textPaint = new Paint();
        textPaint.setStrokeWidth(textStrokeWidth);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        
        startAngle = -90;
        progress = 0;
        max = 100;
        filled = true;
        
        innerPadding = 0;
        
        progressRect = new RectF(0, 0, 0, 0);
    }
    
    public RoundProgressBar(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        this.context = context;
        // Attributes are read by position: 0 max, 1 filled, 2 stroke width, 3 progress colour, 4
        // background colour, 5 text colour.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RoundProgressBar);
        max = a.getInt(0, 100);
        filled = a.getBoolean(1, true);
        // Unfilled bars stroke only the outline, so the arcs become rings rather than solid
        // shapes.
        if (!filled) {
            progressPaint.setStyle(Paint.Style.STROKE);
            backgroundPaint.setStyle(Paint.Style.STROKE);
        }
        strokeWidth = a.getInt(2, 10);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundColor = a.getInt(4, 0x55FFFFFF);
        backgroundPaint.setColor(backgroundColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressColor = a.getColor(3, 0xFF00A3D9);
        textColor = a.getColor(5, 0xFF00A3D9);
        textPaint.setColor(textColor);
        progressPaint.setColor(progressColor);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets by half the stroke so the whole stroke stays inside the view: a 100px square with
        // a 10px stroke and no padding gives a rectangle from 5,5 to 95,95.
        if (innerPadding != 0) {
            progressRect.set(strokeWidth/2 + innerPadding, strokeWidth/2 + innerPadding, w - strokeWidth/2 - innerPadding, h - strokeWidth/2 - innerPadding);
        } else {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            progressRect.set(paddingLeft + strokeWidth / 2, paddingTop + strokeWidth / 2, w - paddingRight - strokeWidth / 2, h - paddingBottom - strokeWidth / 2);
        }
    }

    private float densityFactor = 3;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Passing filled as useCenter draws pie wedges through the centre when filled, and open
        // arcs otherwise.
        canvas.drawArc(progressRect, 0, 360, filled, backgroundPaint);
        // Progress 25 of max 100 gives 0.25, a 90-degree sweep from -90 (twelve o'clock) to 0
        // (three o'clock).
        float ratio = (float) progress / (float) max;
        canvas.drawArc(progressRect, startAngle, ratio * 360f, filled, progressPaint);
        hasDrawn = true;
        if (ratio == 1.0 && badgeNumber > 0) {
            String text = String.valueOf(badgeNumber);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            int textWidth = textBounds.width();
            int textHeight = textBounds.height();

            int len = text.length();
            // Numbers of up to two digits that fit the width are drawn; anything longer falls
            // through to the ellipsis.
            if (textWidth <= getWidth() && len <= 2) {
                // A baseline halfway between text height and view height centres the glyphs
                // vertically: a height of 60 and a text height of 20 put the baseline at 40.
                float offsetY = ((float) textHeight + (float) getHeight()) / 2;
                // 特定数字按固定宽度居中
                if (badgeNumber == 1) {
                    // With densityFactor at 3, a badge of 1 is centred as if 14px wide and raised
                    // 2px; these fixed widths replace the measured ones.
                    if (densityFactor > 2) {
                        textWidth = 14;
                        offsetY = offsetY - 2;
                    } else if (densityFactor == 2) {
                        textWidth = 8;
                    } else {
                        textWidth = 6;
                        offsetY = offsetY - 1;
                    }
                } else if (badgeNumber > 10) {
                    if (densityFactor < 3) {
                        if (densityFactor == 2) {
                            textWidth = 14;
                        } else {
                            textWidth = 12;
                            offsetY = offsetY - 1;
                        }
                    } else {
                        offsetY = offsetY - 2;
                        // At this density, 11 gets a fixed 19px width, while other values above 10
                        // keep their measured width; all of them are raised 2px.
                        if (badgeNumber == 11) {
                            textWidth = 19;
                        }
                    }
                } else {
                    if (densityFactor > 2) {
                        offsetY = offsetY - 2;
                    }
                }

                // x centres the chosen width: a 60px view and a 14px width give 23.
                canvas.drawText(text, ((float) getWidth() - (float) textWidth) / 2, offsetY, textPaint);
            } else {
                text = "...";
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                textWidth = textBounds.width();
                textHeight = textBounds.height();
                float offsetY = ((float) textHeight + (float) getHeight()) / 2;

                offsetY = offsetY - 2;

                canvas.drawText(text, ((float) getWidth() - (float) textWidth) / 2, offsetY, textPaint);
            }
        }
    }
}
