/*
 * Handles taps on rows of the play history list, where list position 0 has no item and other
 * positions read listRecords at position minus one. In edit mode a tap flips the row's checkbox
 * and the item's selected flag together, then asks the activity to update the selection state.
 * Outside edit mode it stores the first visible position in hitPosition, then runs the record's
 * poster action if the record, poster and action are present and the URL is non-empty.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;

class PlayHistoryItemClickListener  implements  AdapterView.OnItemClickListener{
   final PlayHistroryActivity activity;

   PlayHistoryItemClickListener( PlayHistroryActivity rthis){
      activity = rthis;
   }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Position 0 is ignored; position 3, for example, reads listRecords index 2.
		if(position > 0)
		{
			if(activity.mEditManager.isEditMode())
			{
				CheckBox selectctrl = (CheckBox)view.findViewById(R.id.history_choice);
				if(null != selectctrl)
				{
					// The new state is the opposite of the checkbox, and it is written to both the
					// item and the view so they stay equal.
					boolean bChoice = selectctrl.isChecked() ? false : true;
					((PlayHistoryItem)activity.listRecords.get(position-1)).setSelected(bChoice);
					selectctrl.setChecked(bChoice);
					activity.updateSelectionState();
				}
			}
			else
			{
				activity.hitPosition = ((ListView)activity.mPullRefreshView.getContentView()).getFirstVisiblePosition();
				WatchRecord watchRecord = ((PlayHistoryItem)activity.listRecords.get(position-1)).getRecord();
				if(watchRecord != null  && 
						watchRecord.poster != null &&
						watchRecord.poster.action != null &&
						!TextUtils.isEmpty(watchRecord.poster.action.url))
				{
					ActionManager.doAction(watchRecord.poster.action, view.getContext());
				}
			}
		}
	}
}
