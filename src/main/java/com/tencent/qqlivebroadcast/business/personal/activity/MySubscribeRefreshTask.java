/*
 * Leaves edit mode on the subscription list for the tab that replaySelected names. It clears
 * isEditting, turns off that adapter's edit mode and redraws it. An empty list then shows the
 * empty view and hides the edit button, while a non-empty list keeps the edit button. Last, it
 * makes every tab indicator clickable again.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;
import android.widget.LinearLayout;

class MySubscribeRefreshTask  implements Runnable{
   final MySubscribeListActivity activity;
   final Boolean replaySelected;

   MySubscribeRefreshTask( MySubscribeListActivity rthis,Boolean arg_replaySelected){
      activity = rthis;
   replaySelected = arg_replaySelected;
   }

		@Override
		public void run()
		{
			LinearLayout mIndicator;

			activity.isEditting = false;
			if (replaySelected)
			{
				activity.mReplayAdapter.setEditMode(false);
				activity.mReplayAdapter.notifyDataSetChanged();

				if (0 == activity.mReplayAdapter.getCount())
				{
					activity.mReplayListView.setVisibility(View.GONE);
					activity.mEmptyView.setVisibility(View.VISIBLE);

					// Edit actions are hidden in both branches; only the edit button's visibility
					// depends on whether items remain.
					activity.hideEditActions();
					activity.hideEditButton();
				}
				else
				{
					activity.hideEditActions();
					activity.showEditButton();
				}
			}
			else
			{
				activity.mNoticeAdapter.setEditMode(false);
				activity.mNoticeAdapter.notifyDataSetChanged();

				if (0 == activity.mNoticeAdapter.getCount())
				{
					activity.mNoticeListView.setVisibility(View.GONE);
					activity.mEmptyView.setVisibility(View.VISIBLE);

					activity.hideEditActions();
					activity.hideEditButton();
				}
				else
				{
					activity.hideEditActions();
					activity.showEditButton();
				}
			}
			// The tab layout's first child is cast to the LinearLayout holding one view per tab.
			// Each of those views is made clickable again, and null children are skipped.
			mIndicator = (LinearLayout) activity.mTabLayout.getChildAt(0);
			for (int index = 0; index < mIndicator.getChildCount(); index++)
			{
				View parent = mIndicator.getChildAt(index);
				if (parent != null)
				{
					parent.setClickable(true);
				}
			}
		}
	}
