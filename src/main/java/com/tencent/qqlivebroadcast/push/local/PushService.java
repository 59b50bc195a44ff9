/*
 * Schedules alarm-driven reminders ahead of each item's preset begin time. Items sit in the static
 * pidInfoList and reminder steps in the static remindConfigItemList, which is loaded once when the
 * service is created or bound; each alarm carries only indices into both lists. Each time an alarm
 * fires it re-enters onStartCommand. While recording, a step whose type contains "toast" is passed
 * to the registered callback; when not recording, a non-toast step becomes a notification. The
 * service then schedules the next step that is still in the future. onDestroy cancels the alarms
 * through each item's request code.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PushService extends Service
{
	/**
	 * Binder returned from onBind, built around this service so remote calls can reach its lists
	 * and alarms.
	 */
	private PushServiceStub binder = new PushServiceImpl(this);
	/**
	 * Static, so the list outlives any one service instance. Pending alarms store positions in it,
	 * so changing its order would send those alarms to other entries.
	 */
	static List<ParcelPidInfo> pidInfoList = new ArrayList<ParcelPidInfo>();
	/**
	 * Null until onCreate or onBind loads it. The index finders and scheduleAlarm read it without
	 * a null check, so it must be loaded before they run.
	 */
	static List<ParcelRemindConfigItem> remindConfigItemList = null;
	/**
	 * Intent extra keys under which an alarm carries its step index and item index.
	 */
	private static String remindConfigIndexKey = "REMIND_CONFIG_INDEX";
	private static String pushItemIndexKey = "PUSHMSG_ITEM_INDEX";
	/**
	 * Receiver for toast-type reminders; notifyReceiver drops messages while this is null.
	 */
	IPushCallback callback;

	/**
	 * 返回第一个尚未到提醒时间的提醒配置索引，没有则返回 -1
	 */
	int findStartRemindIndex(long preSetBeginTime)
	{
		// The scan takes the first qualifying index in list order. This is the earliest pending
		// step only when the list is ordered from the largest remind time to the smallest.
		int size = remindConfigItemList.size();
		if (size > 0)
		{
			long now = System.currentTimeMillis();
			for (int i = 0; i < size; ++i)
			{
				// The begin time is in seconds, and the remind time is seconds before the begin.
				// For example, a begin time 3600 s from now with a 600 s step gives 3600000 -
				// 600000 = 3000000 ms, which is positive, so that step is chosen.
				long delay = preSetBeginTime * 1000 - now - (remindConfigItemList.get(i).getRemindTime() * 1000L);
				if (delay > 0)
				{
					return i;
				}
			}
		} else
		{
			Logger.logInfo("LocalPush", "getStartRemind: the remindConfigItemList size is 0");
		}
		return -1;
	}

	/**
	 * Returns the first step after index whose reminder moment is still ahead, or -1 when none
	 * remains. The guard i > 0 means an index of -1 or lower returns -1 without scanning. For
	 * example, index 1 in a list of 3 checks only index 2.
	 */
	private static int findNextRemindIndex(long preSetBeginTime, int index)
	{
		// 获得提醒配置表项个数
		int size = remindConfigItemList.size();
		Logger.logInfo("LocalPush", "findNextRemind:remindConfigItemList len=" + size);
		// 在提醒配置表中寻找下一个索引
		long now = System.currentTimeMillis(), delay;
		int startConfigIndex = -1;
		for (int i = index + 1; i > 0 && i < size; ++i)
		{
			delay = preSetBeginTime * 1000 - now - (remindConfigItemList.get(i).getRemindTime() * 1000L);
			if (delay > 0)
			{
				startConfigIndex = i;
				break;
			}
		}
		Logger.logInfo("LocalPush", "findNextRemind nextIndex: " + startConfigIndex);
		return startConfigIndex;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		Logger.logInfo("LocalPush", "onBind");
		if (remindConfigItemList == null)
		{
			remindConfigItemList = RemindConfigLoader.loadRemindConfig();
		}

		Logger.logInfo("LocalPush", "onBind:remindConfigItemList size=" + remindConfigItemList.size());
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		Logger.logInfo("LocalPush", "onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate()
	{
		Logger.logInfo("LocalPush", "onCreate");
		if (remindConfigItemList == null)
		{
			// The list is static, so an existing list from an earlier instance is reused instead
			// of being loaded again.
			remindConfigItemList = RemindConfigLoader.loadRemindConfig();
		}
		Logger.logInfo("LocalPush", "onCreate:remindConfigItemList size=" + remindConfigItemList.size());
	}

	private void notifyReceiver(String msg, ParcelPidInfo pushMsgItem)
	{
		Logger.logInfo("LocalPush", "notifyReceiver, msg " + msg);
		// A null message, which is what buildMessage returns for an empty template, or a missing
		// callback silently drops this reminder.
		if (msg == null || callback == null)
			return;

		try
		{
			callback.onPushMessage(msg, pushMsgItem);
		} catch (Exception e)
		{
			Logger.logError("LocalPush", e.toString());
		}
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Logger.logInfo("LocalPush", "onStartCommand");
		if (intent != null)
		{
			// 根据传递的索引获取对应的信息
			int configIndex = intent.getIntExtra(remindConfigIndexKey, -1);
			int pushItemIndex = intent.getIntExtra(pushItemIndexKey, -1);
			Logger.logInfo("LocalPush", "onStartCommand configIndex = " + configIndex + " pushIndex = " + pushItemIndex);

			// The step index must lie within the current list. A start intent without the extra
			// yields -1 and returns before anything is shown or scheduled.
			if (configIndex == -1 || remindConfigItemList == null || configIndex >= remindConfigItemList.size() || configIndex < 0)
			{
				Logger.logError("LocalPush", "onStartCommand: parcelRemindConfigItem is error");
				return super.onStartCommand(intent, flags, startId);
			}

			ParcelRemindConfigItem parcelRemindConfigItem = remindConfigItemList.get(configIndex);
			// The item index gets the same range check against the static item list.
			if (pushItemIndex == -1 || pidInfoList == null || pushItemIndex >= pidInfoList.size() || pushItemIndex < 0)
			{
				Logger.logError("LocalPush", "onStartCommand: pushMsgItem is error");
				return super.onStartCommand(intent, flags, startId);
			}

			ParcelPidInfo pushMsgItem = pidInfoList.get(pushItemIndex);

			Logger.logInfo("LocalPush", "onStartCommand parcelRemindConfigItem = " + parcelRemindConfigItem + " pushMsgItem = " + pushMsgItem);

			// 判断是否正在直播
			boolean isRecording = PreferenceUtil.getBoolean("com.tencent.qqlivebroadcast.RecordLayout.isRecording", false);
			Logger.logInfo("LocalPush", "isRecording:" + isRecording);

			// Each step fires in at most one mode. A "toast" step is shown only while recording,
			// and any other step only when not recording.
			if (isRecording)
			{
				// 如果正在直播， 判断该条预约消息是否是前台提醒，如果是则进行提醒，否则不处理。
				if (parcelRemindConfigItem.getRemindType().contains("toast"))
				{
					notifyReceiver(buildMessage(parcelRemindConfigItem, pushMsgItem.preSetBeginTime), pushMsgItem);
				}
			}
			// 如果不是正在直播，
			else
			{
				// 如果是后台提醒，则采用通知的方式进行提醒。
				if (!parcelRemindConfigItem.getRemindType().contains("toast"))
				{
					sendNotification(buildMessage(parcelRemindConfigItem, pushMsgItem.preSetBeginTime), pushMsgItem);
				}
			}

			// Alarms are chained: each firing schedules only the following step, so an item moves
			// through its steps one alarm at a time.
			int nextConfigIndex = findNextRemindIndex(pushMsgItem.preSetBeginTime, configIndex);
			if (nextConfigIndex != -1)
			{
				scheduleAlarm(nextConfigIndex, pushItemIndex);
			} else
			{
				Logger.logInfo("LocalPush", "nextConfigIndex = " + nextConfigIndex);
			}
		} else
		{
			Logger.logError("LocalPush", "onStartCommand:intent is null");
		}

		return super.onStartCommand(intent, flags, startId);
	}

	private void sendNotification(String msg, ParcelPidInfo pushMsgItem)
	{
		if (msg != null)
		{
			// Passes the item's request code along with the text, so reminders for one item use
			// the same code.
			PushNotifier.getInstance().showNotification(msg, pushMsgItem.getRequestCode());
		}
	}

	/**
	 * Sets a wakeup alarm that restarts this service with both indices at the step's remind time
	 * before the item's begin. If that moment has already passed, nothing is scheduled and nothing
	 * is logged.
	 */
	public void scheduleAlarm(int configIndex, int pushItemIndex)
	{
		ParcelRemindConfigItem parcelRemindConfigItem = remindConfigItemList.get(configIndex);
		ParcelPidInfo pushMsgItem = pidInfoList.get(pushItemIndex);

		Context context = BroadcastApplication.getAppContext();
		AlarmManager alarmMngr = (AlarmManager) context.getSystemService(ALARM_SERVICE);

		Intent service = new Intent(context, PushService.class);
		service.putExtra(remindConfigIndexKey, configIndex);
		service.putExtra(pushItemIndexKey, pushItemIndex);
		// PendingIntent matching ignores extras, so the same request code with FLAG_UPDATE_CURRENT
		// reuses one PendingIntent per code. Scheduling again replaces the earlier alarm and
		// updates the indices it carries.
		PendingIntent pending = PendingIntent.getService(context, pushMsgItem.getRequestCode(), service, PendingIntent.FLAG_UPDATE_CURRENT);

		long now = System.currentTimeMillis();
		long delay = pushMsgItem.preSetBeginTime * 1000 - now - parcelRemindConfigItem.getRemindTime() * 1000L;
		if (delay > 0)
		{
			// The delay is measured against the wall clock but added to elapsedRealtime, so it
			// counts real elapsed time. For example, 3000000 ms fires 50 minutes after this call,
			// even if the clock is changed in between.
			alarmMngr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pending);
			Logger.logInfo("LocalPush", "after " + delay / 1000 + " s, will notify, is " + parcelRemindConfigItem.getRemindTime() / 60 + " min remind");
			Logger.logInfo("LocalPush", "scheduleAlarms parcelRemindConfigItem =" + parcelRemindConfigItem + " pushMsgItem =" + pushMsgItem);
		}
	}

	public void cancelAlarm(int requestCode)
	{
		Context context = BroadcastApplication.getAppContext();
		AlarmManager alarmMngr = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		Intent service = new Intent(context, PushService.class);
		// This intent has no extras, but extras do not affect PendingIntent matching, so the
		// request code alone finds the PendingIntent that scheduleAlarm created, and cancel
		// removes its alarm.
		PendingIntent pending = PendingIntent.getService(context, requestCode, service, PendingIntent.FLAG_UPDATE_CURRENT);
		Logger.logInfo("LocalPush", "cancel requestCode" + requestCode);
		alarmMngr.cancel(pending);
	}

	/**
	 * Fills the step's message template. An empty or null template returns null. Otherwise every
	 * "[time]" is replaced by the formatted begin time and every "%@" by the step's parameter,
	 * since String.replace substitutes all occurrences.
	 */
	private String buildMessage(ParcelRemindConfigItem parcelRemindConfigItem, long presetBeginTime)
	{
		Logger.logInfo("LocalPush", "buildMessage parcelRemindConfigItem = " + parcelRemindConfigItem.toString() + " presetTime = " + presetBeginTime);
		String originStr = parcelRemindConfigItem.getMessage();
		if (TextUtils.isEmpty(originStr))
		{
			return null;
		}

		if (originStr.contains("[time]"))
		{
			originStr = originStr.replace("[time]", CommonUtils.formatMonthDayTime(presetBeginTime));
		}

		if (originStr.contains("%@"))
		{
			// String.replace throws NullPointerException on a null replacement, so a template
			// containing "%@" needs a non-null parameter.
			originStr = originStr.replace("%@", parcelRemindConfigItem.getMessageParam());
		}

		Logger.logInfo("LocalPush", "buildMessage  originStr = " + originStr);
		return originStr;
	}

	@Override
	public void onDestroy()
	{
		Logger.logInfo("LocalPush", "onDestroy");

		// Cancels by each listed item's request code, so the one pending alarm per code is
		// removed.
		for (ParcelPidInfo pushMsgItem : pidInfoList)
		{
			cancelAlarm(pushMsgItem.getRequestCode());
		}

		super.onDestroy();
	}
}
