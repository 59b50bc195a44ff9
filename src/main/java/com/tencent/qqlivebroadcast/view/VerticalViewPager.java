package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 竖向的ViewPager扩展，实现原理利用transform改变了x，y方向上的上下关系的滚动。
 */
public class VerticalViewPager extends BaseViewPager {

	public VerticalViewPager(Context context) {
		this(context, null);
		this.initPager();
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPager();
	}

	private void initPager() {
		// The page transformer is set with reversed drawing order.
		setPageTransformer(true, new VerticalPageTransformer(this));
		// The majority of the page transformation logic is involved in swapping
		// the X and Y coordinates of the touch events so that they mimic
		// horizontal scrolling.
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Reflection sets ViewPager's private touch slop to 200 px, so short moves are not taken
		// as drags. If the field cannot be set, the trace is printed and the default slop stays.
		try {
			// 通过反射放大ViewPager的mTouchSlop
			Field touchSlopField = ViewPager.class.getDeclaredField("mTouchSlop");
			touchSlopField.setAccessible(true);
			touchSlopField.set(this, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 坐标系左右调转
	private MotionEvent swapXY(MotionEvent ev) {
		// Coordinates map proportionally between axes. On a 1080x1920 view, the point (540, 480)
		// becomes (270, 960).
		float width = getWidth();
		float height = getHeight();
		float newX = (ev.getY() / height) * width;
		float newY = (ev.getX() / width) * height;
		ev.setLocation(newX, newY);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// Swapping again restores the point, so (270, 960) goes back to (540, 480). This matters
		// because the same event object is passed on to child views.
		swapXY(ev); // return touch coordinates to original reference frame for
					// any child views
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}
