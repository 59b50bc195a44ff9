/*
 * Draws outlined text by having TextView paint the same text twice in each onDraw: first widened
 * with a stroke in the stroke color, then at zero stroke width in the fill color on top. Colors
 * and stroke width come from the StrokeTextView styled attributes, and the colors can later be
 * replaced from color resources. Each color switch goes through setTextColorInternal, so
 * TextView's own current color and the paint agree.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView{

	private int fillColor;
	private int strokeColor;
	private int strokeWidth;
	private TextPaint paint;
	private boolean strokeEnabled = true;
	
	public StrokeTextView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    paint = getPaint();
	    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
	    
	    if(typedArray != null) {
		    // Attributes are read by index, so 0, 1 and 2 must match the order of fill color,
		    // stroke color and stroke width in the StrokeTextView styleable.
		    fillColor = typedArray.getColor(0, 0x00FFFFFF);
		    strokeColor = typedArray.getColor(1, 0x00FFFFFF);
		    strokeWidth = typedArray.getInt(2, 5);
		    typedArray.recycle();
	    }
	}
	
	public void setStrokeAndFillColors (@ColorRes int strokeColorId, @ColorRes int fillColorId) {
	    // The new colors are only stored; they appear on the next onDraw.
	    this.fillColor = getResources().getColor(fillColorId);
	    this.strokeColor = getResources().getColor(strokeColorId);
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
    	// First pass draws the stroke, second pass draws the fill on top of it
    	if (strokeEnabled) {

		    setTextColorInternal(strokeColor);
		    paint.setStrokeWidth(strokeWidth);
		    paint.setStyle(Paint.Style.FILL_AND_STROKE);
		    super.onDraw(canvas);
		    
		    setTextColorInternal(fillColor);
		    paint.setStrokeWidth(0);
		    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    	}
		// With strokeEnabled this is the fill pass; otherwise it draws once with whatever color
		// and paint settings are left.
		super.onDraw(canvas);
    }
    
    // TextView draws with mCurTextColor, so it is changed via reflection together with the paint color
    private void setTextColorInternal(int color) {
    	try {
        	Field field = TextView.class.getDeclaredField("mCurTextColor");
        	field.setAccessible(true);
        	field.set(this, color);
        	field.setAccessible(false);
        } catch (NoSuchFieldException e) {
        	e.printStackTrace();
        } catch (IllegalArgumentException e) {
        	e.printStackTrace();
        } catch (IllegalAccessException e) {
        	e.printStackTrace();
        }
        // The paint color is still set when the reflective write fails, which only prints a stack
        // trace.
        paint.setColor(color);
    }

}
