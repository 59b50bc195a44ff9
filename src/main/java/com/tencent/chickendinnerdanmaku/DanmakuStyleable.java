/*
 * Holds the stroke text view's styleable attribute array and the indexes of three of its
 * attributes in that array, used to read values from obtained styled attributes.
 */
package com.tencent.chickendinnerdanmaku;

import com.tencent.qqlivebroadcast.R;

/**
 * Attributes of DanmakuStrokeTextView.
 */
public final class DanmakuStyleable {
    public static final int[] strokeTextView = R.styleable.StrokeTextView;
    public static final int strokeColor = R.styleable.StrokeTextView_strokeLineColor;
    public static final int fillColor = R.styleable.StrokeTextView_strokeFillColor;
    public static final int strokeWidth = R.styleable.StrokeTextView_strokeLineWidth;
}
