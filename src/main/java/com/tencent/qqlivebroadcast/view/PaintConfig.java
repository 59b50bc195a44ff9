/*
 * Mutable paint settings whose defaults describe a hidden green stroke five pixels wide with
 * radius 15.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.Color;
import android.graphics.Paint;

public final class PaintConfig {
    public boolean visible = false;
    public Paint.Style style = Paint.Style.STROKE;
    public int strokeColor = Color.GREEN;
    public int fillColor = Color.WHITE;
    public int strokeWidth = 5;
    public int shadowColor = Color.BLUE;
    public int radius = 15;
}
