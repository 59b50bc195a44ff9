/*
 * Carries the item list built by PlayHistoryLoadTask to the handler's thread and passes it to the
 * activity's updateRecordList.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import java.util.ArrayList;

class PlayHistoryPostTask  implements Runnable{
   final PlayHistoryLoadTask task;
   final  ArrayList records;

   PlayHistoryPostTask( PlayHistoryLoadTask arg0,  ArrayList arg1){
      task = arg0;
   records = arg1;
   }

			@Override
			public void run()
			{
				task.activity.updateRecordList(records);
			}
		}
