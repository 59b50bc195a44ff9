/*
 * Mutable line-drawing settings: stroke only by default, a green 5-unit stroke on white, and blue
 * label text at size 15 with no label set.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.Color;
import android.graphics.Paint;

public class LineStyle {
	public boolean filled = false;
	public Paint.Style style = Paint.Style.STROKE;
	public int strokeColor = Color.GREEN;
	public int backgroundColor = Color.WHITE;
	public int strokeWidth = 5;
	public int textColor = Color.BLUE;
	public String label;
	public int labelTextSize = 15;
}
