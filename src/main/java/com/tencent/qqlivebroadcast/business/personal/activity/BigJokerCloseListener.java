/*
 * On click, finishes the held activity and then sets a left-in, right-out transition;
 * overridePendingTransition only takes effect when it is called right after finish.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.R;

class BigJokerCloseListener  implements View.OnClickListener{
   final BigJokerSettingActivity activity;

   BigJokerCloseListener( BigJokerSettingActivity rthis){
      activity = rthis;
   }

		@Override
		public void onClick(View v)
		{
			activity.finish();
			activity. overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}
	}
