/*
 * Draws an optional rounded indicator bar near the bottom of a tab strip. Callers place it with
 * setIndicatorPosition and show or hide it with setIndicatorVisible, and each setter redraws only
 * when a value actually changes.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TabWidget;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;

public class MyTabWidget extends TabWidget
{
	public static final int textSizePx = DisplayUtils.dpToPxFromApp(14f);
	private static final int indicatorHeight = DisplayUtils.dpToPxFromApp(2f);
	private static final int defaultOffset = DisplayUtils.dpToPxFromApp(1f);

	private boolean indicatorVisible;
	private int indicatorLeft;
	private int indicatorWidth;
	private int indicatorBottomMargin = defaultOffset;

	public MyTabWidget(Context context)
	{
		super(context);
	}

	public MyTabWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyTabWidget(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	

	public void setIndicatorVisible(boolean visible){
		if(indicatorVisible != visible){
			indicatorVisible = visible;
			// Tab containers skip onDraw by default, so drawing must be switched on before the
			// indicator can appear.
			this.setWillNotDraw(false);
			invalidate();
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(indicatorVisible){
			// The bar is centred half its height above the bottom margin, so its lower half
			// extends into that margin: a 100px height, 3px margin and 6px bar give a top of 94
			// and a bottom of 100.
			int top = getHeight() - indicatorBottomMargin - indicatorHeight/2;
			Paint paint = new Paint();
			paint.setColor(getResources().getColor(R.color.orange_focus_on));
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			RectF rect = new RectF(indicatorLeft, top, indicatorLeft + indicatorWidth, top + indicatorHeight);
			float roundRadius = 10;
			canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
		}
		
		// The bar is painted before the base drawing, so anything the base draws lies on top of
		// it.
		super.onDraw(canvas);
	}
	
	public void setIndicatorPosition(int left, int width){
		if(left != indicatorLeft || width != indicatorWidth){
			this.indicatorLeft = left;
			this.indicatorWidth = width;
			if(indicatorVisible){
				invalidate();
			}
		}
	}

}
