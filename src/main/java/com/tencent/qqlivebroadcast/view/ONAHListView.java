/*
 * Horizontal list that registers itself as its own scroll listener, so it can act on scroll-state
 * changes before passing every scroll event on to an outside listener. When the scroll state
 * becomes 0 and a refreshHelper is set, it posts a VisibleItemReporter to run later on the view's
 * queue. measureItemHeight sizes the list's own height to fit one adapter item plus vertical
 * padding.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.ConfigUtil;
import com.tencent.qqlivebroadcast.view.hlistview.widget.AbsHListView;
import com.tencent.qqlivebroadcast.view.hlistview.widget.HListScrollListener;
import com.tencent.qqlivebroadcast.view.hlistview.widget.HListView;

public class ONAHListView extends HListView implements HListScrollListener
{
	int lastPosition = -1;
	int lastOffset = 0;

	VisibleItemsListener refreshHelper;
	private HListScrollListener scrollListener;

	public ONAHListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	public ONAHListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context, attrs);
	}

	public ONAHListView(Context context)
	{
		super(context);
		initView(context, null);
	}

	private void initView(Context context, AttributeSet attrs)
	{
		// This must go to the superclass, because the overridden setOnScrollListener only stores
		// the outside listener and would leave this list unregistered.
		super.setOnScrollListener(this);
		if (ConfigUtil.isAtLeastApi11())
		{
			setMotionEventSplittingEnabled(false);
		}
		resetState();
	}

	public void resetState()
	{
		lastPosition = -1;
		lastOffset = 0;
	}

	@Override
	public void setOnScrollListener(HListScrollListener listener)
	{
		scrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsHListView view, int scrollState)
	{
		if (scrollState == 0)
		{
			requestLayoutUpdate();
		}
		if (scrollListener != null)
		{
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void requestLayoutUpdate()
	{
		if (refreshHelper != null)
		{
			post(new VisibleItemReporter(this));
		}
	}

	@Override
	public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (scrollListener != null)
		{
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public int measureItemHeight(int index)
	{
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null && getAdapter() != null)
		{
			int listH = 0;
			int itemNum = getAdapter().getCount();
			if (itemNum > 0 && index >= 0 && index < itemNum)
			{
				// Builds a fresh item view with no recycled view, so it can be measured outside
				// the list.
				View child = getAdapter().getView(index, null, this);
				if (child != null)
				{
					if (child.getLayoutParams() == null)
					{
						child.setLayoutParams(new AbsHListView.LayoutParams(AbsHListView.LayoutParams.WRAP_CONTENT, AbsHListView.LayoutParams.WRAP_CONTENT));
					}
					// Both measure specs of 0 are unspecified, so the item reports its natural
					// height; a 120px item with 10px top and bottom padding gives 140.
					child.measure(0, 0);
					int childH = child.getMeasuredHeight();
					listH = childH + getPaddingTop() + getPaddingBottom();
					lp.height = listH;
					// When the height already matches, setLayoutParams is skipped, which avoids
					// requesting a relayout.
					if (lp.height == getMeasuredHeight())
					{
						return lp.height;
					}
				}
			}
			else
			{
				// An empty adapter or an out-of-range index collapses the list to zero height.
				lp.height = 0;
			}
			setLayoutParams(lp);
			return lp.height;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		return super.onTouchEvent(ev);
	}
}
