/*
 * Schedules and delivers reminders for preset broadcasts. scheduleAlarm sets an alarm that
 * restarts this service with two indexes, one into remindConfigList and one into pushMsgList.
 * onStartCommand looks both entries up, shows a message through the registered callback while
 * recording or as a notification otherwise, then schedules the next reminder for the same item.
 * Both lists are static and shared, so a pending alarm reads whatever entries sit at its indexes
 * when it fires, and onDestroy cancels the alarm of each listed item.
 */
package com.tencent.qqlivebroadcast.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class PushService extends Service {
    /**
     * Alarm intents refer to entries here by position, so reordering or replacing the list while
     * alarms are pending changes which item they fire for.
     */
    static List<ParcelPidInfo> pushMsgList = new ArrayList<>();
    /**
     * Null until onCreate or onBind loads it; getStartRemind, findNextRemindIndex and
     * scheduleAlarm read it without a null check, so one of those callbacks must have run first.
     */
    static List<ParcelRemindConfigItem> remindConfigList = null;
    /**
     * Extra keys that carry the config index and the pushed item index from scheduleAlarm to
     * onStartCommand.
     */
    private static String remindConfigIndexKey = "REMIND_CONFIG_INDEX";
    private static String pushMsgIndexKey = "PUSHMSG_ITEM_INDEX";
    /**
     * Client callback used only for toast messages; when null, those messages are skipped.
     */
    PushCallback pushCallback;
    private PushServiceStub binder = new PushServiceBinder(this);

    // Index of the first remind config whose remind time is still ahead of now, or -1.
    static int getStartRemind(long beginTime) {
        // Begin time and remind seconds are both in seconds and scaled to milliseconds. Example:
        // begin 600 s from now with remind seconds 900 then 300 gives 600000 - 900000 < 0 for
        // index 0 and 600000 - 300000 > 0 for index 1, so 1 is returned.
        int i = -1;
        int size = remindConfigList.size();
        if (size > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            for (i = 0; i < size; i++) {
                if ((beginTime * 1000L) - currentTimeMillis - (remindConfigList.get(i).getRemindSeconds() * 1000L) > 0L) {
                    return i;
                }
            }
            return -1;
        }
        // An empty list also returns -1, the starting value of i.
        Logger.log("PushService", "getStartRemind: the remindConfigItemList size is 0", 2);
        return i;
    }

    /**
     * Searches after currentIndex for the first config whose remind moment, begin time minus
     * remindSeconds, is still ahead. Returns -1 if none.
     */
    private static int findNextRemindIndex(long beginTime, int currentIndex) {
        int nextIndex;
        int size = remindConfigList.size();
        Logger.log("PushService", "findNextRemind:remindConfigItemList len=" + size, 2);
        long currentTimeMillis = System.currentTimeMillis();
        int index = currentIndex + 1;
        while (true) {
            // The search starts at currentIndex + 1 and stops at the list end; index 0 also stops
            // it, so a currentIndex of -1 yields -1.
            if (index <= 0 || index >= size) {
                nextIndex = -1;
                break;
            } else if ((1000L * beginTime) - currentTimeMillis - (remindConfigList.get(index).getRemindSeconds() * 1000L) > 0L) {
                nextIndex = index;
                break;
            } else {
                index++;
            }
        }
        Logger.log("PushService", "findNextRemind nextIndex: " + nextIndex, 2);
        return nextIndex;
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        Logger.log("PushService", "onBind", 2);
        // The list is loaded once per process, and later binds and creates reuse the static list.
        if (remindConfigList == null) {
            remindConfigList = RemindConfigUtil.getRemindConfigs();
        }
        Logger.log("PushService", "onBind:remindConfigItemList size=" + remindConfigList.size(), 2);
        return this.binder;
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        Logger.log("PushService", "onUnbind", 2);
        return super.onUnbind(intent);
    }

    @Override // android.app.Service
    public void onCreate() {
        Logger.log("PushService", "onCreate", 2);
        if (remindConfigList == null) {
            remindConfigList = RemindConfigUtil.getRemindConfigs();
        }
        Logger.log("PushService", "onCreate:remindConfigItemList size=" + remindConfigList.size(), 2);
    }

    @Override // android.app.Service
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        String toastMessage;
        Logger.log("PushService", "onStartCommand", 2);
        if (intent == null) {
            Logger.log("PushService", "onStartCommand:intent is null", 4);
        } else {
            // Both indexes default to -1 when the intent lacks the extras, which the checks below
            // reject.
            int configIndex = intent.getIntExtra(remindConfigIndexKey, -1);
            int pushIndex = intent.getIntExtra(pushMsgIndexKey, -1);
            Logger.log("PushService", "onStartCommand configIndex = " + configIndex + " pushIndex = " + pushIndex, 2);
            // Any index outside its list ends the call without scheduling a further alarm.
            if (configIndex == -1 || remindConfigList == null || configIndex >= remindConfigList.size() || configIndex < 0) {
                Logger.log("PushService", "onStartCommand: parcelRemindConfigItem is error", 4);
            } else {
                ParcelRemindConfigItem parcelRemindConfigItem = remindConfigList.get(configIndex);
                if (pushIndex == -1 || pushMsgList == null || pushIndex >= pushMsgList.size() || pushIndex < 0) {
                    Logger.log("PushService", "onStartCommand: pushMsgItem is error", 4);
                } else {
                    ParcelPidInfo parcelPidInfo = pushMsgList.get(pushIndex);
                    Logger.log("PushService", "onStartCommand parcelRemindConfigItem = " + parcelRemindConfigItem + " pushMsgItem = " + parcelPidInfo, 2);
                    // The stored recording flag picks the channel: while recording, only configs
                    // whose remind type contains toast reach the callback; otherwise only the
                    // other configs produce a notification.
                    boolean isRecording = PrefsUtils.getBooleanPref("com.tencent.qqlivebroadcast.RecordLayout.isRecording", false);
                    Logger.log("PushService", "isRecording:" + isRecording, 2);
                    if (isRecording) {
                        // A null message from an empty template or a missing callback skips the
                        // toast, and an exception from the callback is logged without stopping the
                        // chaining below.
                        if (parcelRemindConfigItem.getRemindType().contains("toast") && (toastMessage = buildMessage(parcelRemindConfigItem, parcelPidInfo.preSetBeginTime)) != null && this.pushCallback != null) {
                            try {
                                this.pushCallback.showPushMessage(toastMessage, parcelPidInfo);
                            } catch (Exception e) {
                                Logger.log("PushService", e.toString(), 4);
                            }
                        }
                    } else if (!parcelRemindConfigItem.getRemindType().contains("toast")) {
                        String notifyMessage = buildMessage(parcelRemindConfigItem, parcelPidInfo.preSetBeginTime);
                        if (notifyMessage != null) {
                            PushNotifier.getInstance();
                            // The notification uses the item's request code, the same one its
                            // alarms use.
                            PushNotifier.showNotification(notifyMessage, parcelPidInfo.getRequestCode());
                        }
                    }
                    // The next reminder is chained whether or not anything was shown, so each
                    // alarm schedules at most one successor.
                    int nextIndex = findNextRemindIndex(parcelPidInfo.preSetBeginTime, configIndex);
                    if (nextIndex != -1) {
                        scheduleAlarm(nextIndex, pushIndex);
                    } else {
                        Logger.log("PushService", "nextConfigIndex = " + nextIndex, 2);
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static void scheduleAlarm(int configIndex, int pushIndex) {
        // Both indexes must be valid positions in their lists; nothing is bounds-checked here.
        ParcelRemindConfigItem parcelRemindConfigItem = remindConfigList.get(configIndex);
        ParcelPidInfo parcelPidInfo = pushMsgList.get(pushIndex);
        Context appContext = BroadcastApplication.getAppContext();
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(appContext, PushService.class);
        intent.putExtra(remindConfigIndexKey, configIndex);
        intent.putExtra(pushMsgIndexKey, pushIndex);
        // Another alarm with the same request code replaces this one's extras.
        PendingIntent pendingIntent = PendingIntent.getService(appContext, parcelPidInfo.getRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long currentTimeMillis = System.currentTimeMillis();
        // Example: an item beginning 3600 s from now with remind seconds 600 gives untilBegin
        // 3600000 ms and delay 3000000 ms, an alarm 50 minutes ahead.
        long untilBegin = (parcelPidInfo.preSetBeginTime * 1000L) - currentTimeMillis;
        long delay = untilBegin - (parcelRemindConfigItem.getRemindSeconds() * 1000L);
        // A reminder whose moment has already passed sets no alarm and logs nothing.
        if (delay > 0) {
            // The wall-clock delay is added to elapsed time.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pendingIntent);
            Logger.log("PushService", "after " + (delay / 1000L) + " s, will notify, is " + (parcelRemindConfigItem.getRemindSeconds() / 60L) + " min remind", 2);
            Logger.log("PushService", "scheduleAlarms parcelRemindConfigItem =" + parcelRemindConfigItem + " pushMsgItem =" + parcelPidInfo, 2);
        }
    }

    public static void cancelAlarm(int requestCode) {
        Context appContext = BroadcastApplication.getAppContext();
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(appContext, PushService.class);
        // Extras take no part in PendingIntent matching, so this bare intent with the same request
        // code selects the alarm scheduleAlarm set for that item.
        PendingIntent pendingIntent = PendingIntent.getService(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Logger.log("PushService", "cancel requestCode" + requestCode, 2);
        alarmManager.cancel(pendingIntent);
    }

    private static String buildMessage(ParcelRemindConfigItem parcelRemindConfigItem, long beginTime) {
        Logger.log("PushService", "buildMessage parcelRemindConfigItem = " + parcelRemindConfigItem.toString() + " presetTime = " + beginTime, 2);
        String template = parcelRemindConfigItem.getMessageTemplate();
        // A null or empty template yields null, which callers treat as nothing to show.
        if (TextUtils.isEmpty(template)) {
            return null;
        }
        if (template.contains("[time]")) {
            // Every [time] becomes the begin time formatted by formatMonthDayTime.
            template = template.replace("[time]", CommonUtils.formatMonthDayTime(beginTime));
        }
        if (template.contains("%@")) {
            // Every %@ becomes the same single message argument.
            template = template.replace("%@", parcelRemindConfigItem.getMessageArg());
        }
        Logger.log("PushService", "buildMessage  originStr = " + template, 2);
        return template;
    }

    @Override // android.app.Service
    public void onDestroy() {
        Logger.log("PushService", "onDestroy", 2);
        // Items sharing a request code share one alarm, so cancelling by code stops it for all of
        // them.
        for (ParcelPidInfo parcelPidInfo : pushMsgList) {
            cancelAlarm(parcelPidInfo.getRequestCode());
        }
        super.onDestroy();
    }
}
