/*
 * Selects one of the two tabs on the subscription list and shows its list. True picks mReplayTab
 * and the replay list, false picks mAllTab and the notice list, and the other list is hidden in
 * each case.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;

class MySubscribeTabSwitchTask  implements Runnable{
   final MySubscribeListActivity activity;
   final Boolean replaySelected;

   MySubscribeTabSwitchTask( MySubscribeListActivity rthis,Boolean arg_replaySelected){
      activity = rthis;
   replaySelected = arg_replaySelected;
   }

		@Override
		public void run()
		{
			if (replaySelected)
			{
				activity.mReplayTab.select();
				activity.mReplayListView.setVisibility(View.VISIBLE);
				activity.mNoticeListView.setVisibility(View.GONE);
			}
			else
			{
				activity.mAllTab.select();
				activity.mNoticeListView.setVisibility(View.VISIBLE);
				activity.mReplayListView.setVisibility(View.GONE);
			}
		}
	}
