/*
 * A ViewPager variant that swaps touch coordinates between the axes before ViewPager sees them,
 * draws its pages with a VideoPageTransformer, and ignores touches when there are no pages.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VideoSlideViewPager extends BaseViewPager {

	private boolean swipeEnabled = true;

	public VideoSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(false, new VideoPageTransformer(this));
	}

	// 坐标系左右调转
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		// Example: in a 1080x1920 view, (0, 1920) maps to (1080, 0). Applying the swap twice gives
		// back the original point, which is how coordinates are restored after interception.
		float newX = (ev.getY() / height) * width;
		float newY = (ev.getX() / width) * height;
		ev.setLocation(newX, newY);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		if (getAdapter() == null || getAdapter().getCount() == 0 || (getCurrentItem() == 0 && getChildCount() == 0)) {
			return false;
		}
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev); // return touch coordinates to original reference frame for
				// any child views
		return intercepted;
	}
	
	
	
	/**
	 * Returns false without calling super, so touches are reported as unhandled and are not passed
	 * to children.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 不分发任何触摸事件
		return false;
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		if (getAdapter() == null || getAdapter().getCount() == 0 || (getCurrentItem() == 0 && getChildCount() == 0)) {
			return false;
		}
		if (!swipeEnabled) {
			return true;
		}
		// An IllegalArgumentException from ViewPager is caught and printed.
		try {
			super.onTouchEvent(swapXY(ev));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return false;
	}
}
