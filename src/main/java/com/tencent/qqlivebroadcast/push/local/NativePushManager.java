/*
 * Client-side static front end for the local push service. startPush starts and binds PushService,
 * but only from the main process. The shared connection stores the binder proxy in pushService
 * once it connects. updateNotices and cancelNotice forward to that proxy only while it is
 * non-null. Listeners are held through weak references in one shared list, which both the listener
 * methods here and NoticeCallbackImpl lock on.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NativePushManager 
{
	/**
	 * Read and written only through getEnabled and setEnabled, except that every updateNotices
	 * call sets it to false.
	 */
	private static boolean enabled = true;
	private static ServiceConnection connection = new PushServiceConnection();	
	
	/**
	 * Null until PushServiceConnection.onServiceConnected assigns it, and set back to null on
	 * disconnect.
	 */
	static IPushService pushService = null;
	static IPushCallback noticeCallback = new NoticeCallbackImpl();
	/**
	 * Weak references do not keep listeners alive; entries whose referent was collected are pruned
	 * only by addListener and removeListener.
	 */
	static final List<WeakReference<PushNoticeListener>> listeners = new ArrayList<WeakReference<PushNoticeListener>>();

	
	public static boolean getEnabled()
	{
		return enabled;
	}
	
	public static void setEnabled(boolean isEnabled)
	{
		enabled = isEnabled;
	}
	
	public static void startPush(Context context) {
		Logger.logWarn("NativePushManager","initPush");
		// Only a process whose name is exactly the package name starts the service; any other
		// process just logs an error.
		if (NetworkUtils.getRunningProcessName().equals("com.tencent.qqlivebroadcast"))
        {
            // Once connected, later calls skip starting and binding again.
            if (pushService == null){
                try {
                    Intent intent = new Intent(context, PushService.class);
                    // Starting the service as well as binding keeps it running under Android's
                    // started-service rules even after the binding goes away.
                    context.startService(intent);
                    context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                } catch (Throwable e){
                    Logger.logError("NativePushManager", e);
                }
            }
            Logger.logWarn("NativePushManager","initPush finished");
        }
        else
        {
        	Logger.logError("NativePushManager","initPush, not called from proper process");
        }
    }
	
	public static void updateNotices(List<PidInfo> pidInfoList)
	{
		enabled = false;
		// A null list throws here, before anything is sent.
		Logger.logInfo("NativePushManager", "updateNotice: pidInfoList=" + pidInfoList.toString());
        List<ParcelPidInfo> noticeList = new ArrayList<ParcelPidInfo>();
        // Each PidInfo is wrapped in a ParcelPidInfo so the list can cross the binder call.
        for (PidInfo pidInfo : pidInfoList)
        {
        	ParcelPidInfo parcelInfo = new ParcelPidInfo(pidInfo);
        	noticeList.add(parcelInfo);
        }
        Logger.logDebug("NativePushManager", "updateNotice: noticeList=" + noticeList.toString());;
        try{
        	// Before the service connects, the converted list is dropped, not queued.
        	if(pushService != null)
        	{
        		pushService.setPidInfos(noticeList);	
        	}        	
        }catch(Exception ex){
        	Logger.logError("NativePushManager", ex.toString());
        }
	}
	
	public static void cancelNotice(String pid)
	{
		Logger.logInfo("NativePushManager","cancelNotice:pid=" + pid);
        try{
        	if(pushService != null)
        	{
        		pushService.cancelNotice(pid);	
        	}        	
        }catch(Exception ex){
        	Logger.logError("NativePushManager", ex.toString());
        }
	}
	
	public static void addListener(PushNoticeListener listener) {
		if(listener == null) {
			return;
		}
		synchronized(listeners) {
			boolean add = false;
			// Walking backwards lets remove(i) run without shifting entries not yet visited.
			// Matching is by identity, and the walk continues after a match so cleared entries are
			// still pruned.
			for(int i=listeners.size()-1; i>=0; --i) {
				final PushNoticeListener l = listeners.get(i).get();
				if(l == null) {
					listeners.remove(i);
					continue;
				}
				if(l == listener) {
					add = true;					
				}
			}
			
			if( !add) {
				listeners.add(new WeakReference<PushNoticeListener>(listener));
			}
		}        
    }
	
	public static void removeListener(PushNoticeListener listener) {
		if(listener == null) {
			return;
		}
		synchronized(listeners) {
			// Removes every entry that is identical to the listener as well as every cleared one.
			for(int i=listeners.size()-1; i>=0; --i) {
				final PushNoticeListener l = listeners.get(i).get();
				if(l == null || l == listener) {
					listeners.remove(i);					
				}
			}
		}
    }
}
