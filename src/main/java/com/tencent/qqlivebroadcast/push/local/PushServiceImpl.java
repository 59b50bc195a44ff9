/*
 * Service-side binder implementation over PushService's static pidInfoList, which is guarded by
 * its own lock. setPidInfos replaces the whole scheduled set: it cancels every existing alarm,
 * then schedules one alarm per accepted item from a reminder slot chosen by its begin time.
 * cancelNotice removes and unschedules items by pid. The single client callback is kept in
 * service.callback.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;

import java.util.Iterator;
import java.util.List;

class PushServiceImpl extends PushServiceStub
{
	final PushService service;

    PushServiceImpl(PushService service)
    {
        super ();
        this.service = service;
    }
   
    @Override
    public void setPidInfos(List<ParcelPidInfo> noticeList)
    {
    	Logger.logDebug("LocalPush", "updateNoticeList: noticeList=" + noticeList.toString());	
        // The reminder configuration is loaded once, on the first call, and kept in a static
        // field.
        if(PushService.remindConfigItemList == null){
        	PushService.remindConfigItemList = RemindConfigLoader.loadRemindConfig();    		
        }

        synchronized (PushService.pidInfoList)
        {
        	// Every old alarm is cancelled before the list is cleared, so no alarm is left
        	// scheduled for an item the list no longer holds.
        	for(ParcelPidInfo pidInfo : PushService.pidInfoList)
        		service.cancelAlarm(pidInfo.getRequestCode());
        	PushService.pidInfoList.clear();
        	
            for(ParcelPidInfo pidInfo : noticeList)
            {
            	// Only items whose status is 1 are scheduled; all others are skipped.
            	if(pidInfo.status != 1)
            		continue;

            	long beginTime = pidInfo.preSetBeginTime;
            	
            	int configIndex = service.findStartRemindIndex(beginTime);
            	// A result of -1 means no reminder slot fits this begin time; the item is neither
            	// kept nor scheduled.
            	if(configIndex != -1)
            	{
                	PushService.pidInfoList.add(pidInfo);
                    // The request code passed to scheduleAlarm is the item's position in the
                    // rebuilt list; for example, the third accepted item gets 2.
                    int requestCode = PushService.pidInfoList.size() - 1;
                	service.scheduleAlarm(configIndex, requestCode);
            	}
            	else
            	{
            		Logger.logDebug("LocalPush", "updateNoticeList: the configIndex is -1");
            	}
            }
            Logger.logDebug("LocalPush", "updateNoticeList:pushMsgList =" + PushService.pidInfoList.toString());
        }	
    }
    
    
    @Override
    public void registerCallback(IPushCallback cb)
    {
    	// There is only one callback slot, so a later registration replaces the earlier one.
    	service.callback = cb;
    }
    
    @Override
    public void unregisterCallback(IPushCallback cb)
    {
    	// Clears the slot whatever callback is passed in.
    	service.callback = null;
    }

    @Override
	public void cancelNotice(String pid)
	{
		Logger.logInfo("LocalPush", "cancelNoticeList:pid=" + pid);		
		// A null or empty pid is logged and ignored.
		if(TextUtils.isEmpty(pid))
		{
			Logger.logError("LocalPush", "cancelNoticeList:pid=" + pid);
			return;
		}

	    synchronized(PushService.pidInfoList)
		{
			// The iterator's remove allows deleting during the walk, and every entry with an equal
			// pid is removed, not just the first.
			for(Iterator<ParcelPidInfo> it = PushService.pidInfoList.iterator(); it.hasNext();)
			{
				ParcelPidInfo pidInfo = it.next();
				if(pid.equals(pidInfo.pid))
				{
					service.cancelAlarm(pidInfo.getRequestCode());
					it.remove();
					Logger.logInfo("LocalPush", "cancelNoticeList:pushMsgItem =" + pidInfo.toString());
				}
			}
		}		
	}
}
