/*
 * Builds the rows for the play history screen. It reads all watch records from WatchRecordModel
 * and wraps each in a PlayHistoryItem, labelled either with the today string or with a formatted
 * date. The finished list is posted to the activity's uiHandler through PlayHistoryPostTask.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.modelv2.WatchRecordModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.LiveTimeUtils;
import com.tencent.qqlivebroadcast.util.WatchProgressUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

class PlayHistoryLoadTask  implements Runnable{
   final PlayHistroryActivity activity;

   PlayHistoryLoadTask( PlayHistroryActivity rthis){
      activity = rthis;
   }

		@Override
		public void run()
		{
			List<WatchRecord> records = WatchRecordModel.getInstance().getRecords();
			ArrayList listfill = new ArrayList();
			long currentTime = 0;
			try 
			{
			    // If the start of today cannot be parsed, the current time is used instead, so
			    // only records newer than now get the today label.
			    currentTime = WatchProgressUtil.getStartOfToday();
			} 
			catch (ParseException e) 
			{
				Logger.logError("PlayHistroryActivity", e);
				currentTime = System.currentTimeMillis();
			}
			long yestday = currentTime  - 24 * 60* 60 * 1000;
			long thisWeek = WatchProgressUtil.getStartOfWeek();
			// Boundaries go from milliseconds to seconds because uiDate is compared in seconds;
			// for display it is multiplied back by 1000.
			currentTime = currentTime/1000;
			yestday = yestday/1000;
			thisWeek = thisWeek/1000;
			for(int i = 0; i < records.size(); i++)
			{
				WatchRecord watchRecord = (WatchRecord)records.get(i);
				PlayHistoryItem item = new PlayHistoryItem(activity, watchRecord);
				long uiDate = watchRecord.uiDate;
				// Strictly after the start of today counts as today, so a record exactly at that
				// moment gets a formatted date.
				if(uiDate > currentTime )
				{
					item.setDateLabel(activity.getString(R.string.live_today));
				}
				else 
				{
					String date = LiveTimeUtils.formatDate(uiDate * 1000, false);
					item.setDateLabel(date);
				}
				listfill.add(item);
			}
			activity.uiHandler.post(new PlayHistoryPostTask(this,listfill));
		}
	}
