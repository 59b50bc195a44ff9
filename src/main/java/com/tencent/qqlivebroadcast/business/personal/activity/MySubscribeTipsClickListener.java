/*
 * Turns a tap on the tips view into a retry: only when it shows an error does it switch to loading
 * and call refreshList, so other taps do nothing.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;

class MySubscribeTipsClickListener  implements View.OnClickListener{
   final MySubscribeListActivity activity;

   MySubscribeTipsClickListener( MySubscribeListActivity rthis){
      activity = rthis;
   }

		@Override
		public void onClick(View v)
		{
			if (activity.mTipsView.isError())
			{
				activity.mTipsView.setLoading(true);
				activity.refreshList();
			}
		}
	}
