/*
 * Handles the pull-to-refresh result. The header is reset first in every case, and only a result
 * of 0 reloads the records; any other code leaves the list as it was.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.component.modelv2.ResultCallback;

class PlayHistoryRefreshListener  implements ResultCallback{
   final PlayHistroryActivity activity;

   PlayHistoryRefreshListener( PlayHistroryActivity rthis){
      activity = rthis;
   }

		@Override
		public void onResult(int result)
		{
			activity.mPullRefreshView.resetHeaderTo(false, 1);
			if(result == 0)
			{
				activity.refreshRecords();
			}
			return;
		}
	}
