/*
 * Text view that draws outlined text in two passes inside onDraw. It switches the shared TextPaint
 * between a wide stroke in strokeColor and a zero-width stroke in fillColor. Colours come from XML
 * attributes or from setColors, which takes colour resource IDs.
 */
package com.tencent.chickendinnerdanmaku.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.chickendinnerdanmaku.DanmakuStyleable;

import java.lang.reflect.Field;

public class DanmakuStrokeTextView extends AppCompatTextView {

	private TextPaint paint;
	private int strokeColor;
	// 描边的宽度
	private int strokeWidth;
	// 是否描边
	private boolean strokeEnabled = true;
	private int fillColor;

	public DanmakuStrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = getPaint();
		TypedArray ta = context.obtainStyledAttributes(attrs,
				DanmakuStyleable.strokeTextView);
		if (ta != null) {
			// The 0xFFFFFF defaults carry a zero alpha byte. strokeWidth is read as an integer
			// with a default of 5 and is used directly as the paint stroke width in pixels.
			strokeColor = ta.getColor(DanmakuStyleable.strokeColor, 0xFFFFFF);
			fillColor = ta.getColor(DanmakuStyleable.fillColor, 0xFFFFFF);
			strokeWidth = ta.getInt(DanmakuStyleable.strokeWidth, 5);
			ta.recycle();
		}

	}

	public void setColors(@ColorRes int fillColor, @ColorRes int strokeColor) {
		this.strokeColor = getResources().getColor(strokeColor);
		this.fillColor = getResources().getColor(fillColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// First pass: text widened by strokeWidth in strokeColor. Second pass: the same text at
		// stroke width 0 in fillColor on top, so strokeColor shows as the rim.
		if (strokeEnabled) {
			applyTextColor(strokeColor);
			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			super.onDraw(canvas);

			applyTextColor(fillColor);
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
		}
		super.onDraw(canvas);
	}

	/**
	 * Writes TextView's private mCurTextColor by reflection as well as the paint colour, so
	 * super.onDraw, which colours text from that field, draws in color. If reflection fails, the
	 * trace is printed and only the paint colour changes.
	 */
	private void applyTextColor(int color) {
		try {
			Field mField = TextView.class.getDeclaredField("mCurTextColor");
			mField.setAccessible(true);
			mField.set(DanmakuStrokeTextView.this, color);
			mField.setAccessible(false);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		paint.setColor(color);
	}
}
