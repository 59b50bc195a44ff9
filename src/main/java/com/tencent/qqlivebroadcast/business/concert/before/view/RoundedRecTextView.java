/*
 * TextView whose background is replaced by a rounded-rectangle GradientDrawable. init reads the
 * corner radius from attributes and copies any existing solid background color into the drawable;
 * setColorAndStroke later changes the fill and border. Below API 16 the drawable is not installed,
 * and a plain background color is used instead.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.common.util.ConfigUtil;
import com.tencent.qqlivebroadcast.StyleableAttrs;

public class RoundedRecTextView extends TextView {
    private GradientDrawable background;
    private int fillColor;

    public RoundedRecTextView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundedRecTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedRecTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.RoundedRecTextView);
        // Index 0 of the styleable array is read as the corner radius; with no attribute it
        // defaults to 0, which gives square corners.
        int cornerRadius = ta.getDimensionPixelSize(0, 0);
        this.background = new GradientDrawable();
        this.background.setCornerRadius(cornerRadius);
        // The cast expects the background to be a solid color or absent; with no background
        // getBackground returns null and the drawable keeps its default color.
        ColorDrawable backgroundColor = (ColorDrawable) getBackground();
        if (backgroundColor != null) {
            this.background.setColor(backgroundColor.getColor());
        }
        // Shape 0 is GradientDrawable.RECTANGLE, whose corners the radius above rounds.
        this.background.setShape(0);
        if (ConfigUtil.isAtLeastApi16()) {
            setBackground(this.background);
        } else {
            // Color 0 is fully transparent, so on older APIs the view starts with no visible
            // background.
            setBackgroundColor(0);
        }
        ta.recycle();
    }

    /**
     * Stroke width is in pixels; below API 16 only the fill color is applied, with no stroke or
     * rounded corners.
     */
    public void setColorAndStroke(int fillColor, int strokeWidth, int strokeColor) {
        this.background.setColor(fillColor);
        this.background.setStroke(strokeWidth, strokeColor);
        if (ConfigUtil.isAtLeastApi16()) {
            setBackground(this.background);
        } else {
            setBackgroundColor(fillColor);
        }
        this.fillColor = fillColor;
    }
}
