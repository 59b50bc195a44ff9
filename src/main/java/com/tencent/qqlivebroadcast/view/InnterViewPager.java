/*
 * Decides, on each touch, whether to call enable or disable on HListGestureHelper, while leaving
 * the real intercept and touch handling to ViewPager. The down point is stored in downPoint during
 * interception and compared with later move events to judge whether the gesture is mostly
 * horizontal. With a single page the helper is always disabled.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.qqlivebroadcast.view.hlistview.helper.HListGestureHelper;

/**
 * 解决view pager和其他水平滑动控件冲突问题的view pager
 */
public class InnterViewPager extends ViewPager {
	/**
	 * Coordinates of the last ACTION_DOWN seen in onInterceptTouchEvent; every later ACTION_MOVE
	 * of the same gesture measures against it.
	 */
	protected PointF downPoint = new PointF(0, 0);
	public InnterViewPager(Context context) {
		super(context);
	}

	public InnterViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		int actionType = ev.getAction() & MotionEvent.ACTION_MASK;
		
		if(getChildCount() == 1) {
			HListGestureHelper.disable();
			result = super.onInterceptTouchEvent(ev);
		} else {
			switch (actionType) {
				case MotionEvent.ACTION_DOWN:
					downPoint.y = ev.getY();
					downPoint.x = ev.getX();
					HListGestureHelper.enable();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					HListGestureHelper.disable();
					break;
				case MotionEvent.ACTION_MOVE:
					float curY = ev.getY();
					// Example: down at (100,100) and a move to (104,102) give dx 4 and dy 2, which
					// enables; a move to (101,110) gives dx 1, which disables.
					float distanceX = Math.abs(ev.getX() - downPoint.x);
					float distanceY = Math.abs(curY - downPoint.y);
					if (distanceX > 2 && distanceX >= distanceY) {
						HListGestureHelper.enable();
					} else {
						HListGestureHelper.disable();
					}
					break;
			}
			// The helper calls above never change the return value, which is always ViewPager's
			// own decision.
			result = super.onInterceptTouchEvent(ev);
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int actionType = ev.getAction();
		boolean result = false;
		if(getChildCount() == 1) {
			HListGestureHelper.disable();
			result = super.onInterceptTouchEvent(ev);
		} else {
			int ptId = ev.getPointerId(0);
			if (ptId == 0) {
				if (actionType == MotionEvent.ACTION_UP || actionType == MotionEvent.ACTION_CANCEL || actionType == MotionEvent.ACTION_POINTER_UP) {
					HListGestureHelper.disable();
				}
				result = super.onTouchEvent(ev);
			} else {
				result = super.onTouchEvent(ev);
			}
		}		
		return result;
	}
}
