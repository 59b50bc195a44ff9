/*
 * Horizontal scroll view that reports every scroll-position change to an optional ScrollListener.
 * It also tells HListGestureHelper whenever a touch goes down, before the default intercept logic
 * runs.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.tencent.qqlivebroadcast.view.hlistview.helper.HListGestureHelper;

/**
 * 自定义HorizontalScrollView滚动监听
 * 
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
	private ScrollListener scrollListener = null;

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * x is a relative pixel delta, not an absolute position, and the vertical delta is always
	 * zero.
	 */
	public final void smoothScrollHorizontal(int x) {
		smoothScrollBy(x, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only the down event of each gesture is reported, and every event still reaches the
		// default intercept handling, so scrolling is unaffected.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			HListGestureHelper.onTouchDown();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// The listener is optional, and with none set scroll changes go unreported.
		if (scrollListener != null) {
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public void setScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}
}
