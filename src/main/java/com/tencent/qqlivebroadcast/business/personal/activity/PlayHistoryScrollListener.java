/*
 * Keeps the floating group title over the play history list in step with scrolling, and both
 * scroll callbacks refresh it. The title comes from the group of the first visible item, with list
 * position 0 holding no item. At position 1 the bar is hidden while the item above would still lie
 * below it. Further down it stays visible, and at position 0 or past the adapter count it is
 * hidden.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.tencent.qqlivebroadcast.R;

class PlayHistoryScrollListener  implements  AbsListView.OnScrollListener
{
   final PlayHistroryActivity activity;

   PlayHistoryScrollListener( PlayHistroryActivity rthis){
      activity = rthis;
   }

	private void updateSuspendTitle(AbsListView view)
	{
		int firstVisiblePosition = view.getFirstVisiblePosition();
		if (activity.historyAdapter != null && firstVisiblePosition > 0 && firstVisiblePosition <= activity.historyAdapter.getCount())
		{
			activity.mSuspendTitleTextView.setText(activity.historyAdapter.getGroupTitle(firstVisiblePosition  - 1));
			if (1 == firstVisiblePosition)
			{
				// getChildAt takes an index among the visible children, not an adapter position,
				// so this reads the second visible child.
				View firstChild = view.getChildAt(firstVisiblePosition);
				if (null != firstChild)
				{
					View childContent = firstChild.findViewById(R.id.history_item);
					if (null != childContent && View.VISIBLE == childContent.getVisibility())
					{
						int[] firstChildPosition = new int[2];
						childContent.getLocationOnScreen(firstChildPosition);


						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childContent.getLayoutParams();
						// Item height plus its vertical margins; subtracting this from the item's
						// screen y estimates the top of the item above. For example, y 400, height
						// 120 and margins 10 and 10 give 260.
						int listItemHeight = childContent.getHeight() + lp.topMargin + lp.bottomMargin;

						int top = firstChildPosition[1] - listItemHeight;

						int[] pos2 = new int[2];
						activity.mSuspendTitleBar.getLocationOnScreen(pos2);
						int y2b = pos2[1] + activity.mSuspendTitleBar.getHeight();

						// 上一项的位置仍在悬浮标题栏下方时隐藏悬浮标题
						if (top >= y2b)
						{
							activity.mSuspendTitleBar.setVisibility(View.INVISIBLE);
						}
						else
						{
							activity.mSuspendTitleBar.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			else
			{
				if (View.VISIBLE != activity.mSuspendTitleBar.getVisibility())
				{
					activity.mSuspendTitleBar.setVisibility(View.VISIBLE);
				}
			}
		}
		else
		{
			activity.mSuspendTitleBar.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			updateSuspendTitle(view);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		updateSuspendTitle(view);
	}
}
