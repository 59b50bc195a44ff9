/*
 * A TabWidget that can paint a flat bar in a fixed resource color near its bottom edge, placed by
 * its left and width fields, and that catches exceptions thrown while its tabs are drawn.
 */
package com.tencent.qqlivebroadcast.business.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TabWidget;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.util.CommonUtils;

public class LiveTabWidget extends TabWidget {

	/**
	 * Sizes are converted from dp to pixels once, when the class loads, so the application context
	 * must already exist by then.
	 */
	public static final int textSize = CommonUtils.dp2px(
			BroadcastApplication.getAppContext(), 14);
	private static final int indicatorHeight = CommonUtils.dp2px(
			BroadcastApplication.getAppContext(), 2.5f);
	private static final int defaultBottomMargin = CommonUtils.dp2px(
			BroadcastApplication.getAppContext(), 6);
	private int bottomMargin = defaultBottomMargin;
	private int indicatorColor;
	private boolean showIndicator;
	private int indicatorLeft;
	private int indicatorWidth;

	public LiveTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initColor();
	}

	private void initColor() {
		indicatorColor = getResources().getColor(R.color.orange_focus_on);
	}

	public LiveTabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initColor();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// Errors while drawing the tabs are ignored.
		try {
			super.dispatchDraw(canvas);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (showIndicator) {
			// The bar is centred on the line bottomMargin pixels above the bottom edge; with a 5
			// px bar, half is 2 by integer division, so it spans from height minus bottomMargin
			// minus 2 to height minus bottomMargin plus 3.
			int indicatorTop = getHeight() - bottomMargin - indicatorHeight / 2;
			Paint paint = new Paint();
			paint.setColor(indicatorColor);
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			canvas.drawRoundRect(new RectF(indicatorLeft, indicatorTop,
					indicatorLeft + indicatorWidth, indicatorTop
							+ indicatorHeight), 0, 0, paint);
		}
		super.onDraw(canvas);
	}

}
