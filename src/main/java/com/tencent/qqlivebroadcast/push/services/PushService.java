/*
 * Keeps two network threads alive: a message thread to the push host and port, and an event thread
 * to the server host and port. It runs them while a device id is set and a network is up, and a
 * repeating alarm wakes them. Both threads report back through the PushHandler methods. Messages
 * are filtered against the last ten sequence ids and content keys, which are persisted through
 * PushConfig, then forwarded to the bound client callback and shown as notifications. Events are
 * deduplicated by sequence number and forwarded. applyConfig must run once before onStartCommand
 * manages threads. The service runs in the foreground and starts itself again from onDestroy.
 */
package com.tencent.qqlivebroadcast.push.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PushErrorReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ApnUtil;
import com.tencent.qqlivebroadcast.push.services.handler.PushHandler;
import com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback;
import com.tencent.qqlivebroadcast.push.services.aidl.RemotePushData;
import com.tencent.qqlivebroadcast.push.services.aidl.RemotePushServiceStub;
import com.tencent.qqlivebroadcast.push.services.bean.event.HeartBeatThread;
import com.tencent.qqlivebroadcast.push.services.bean.event.Packet;
import com.tencent.qqlivebroadcast.push.services.bean.event.PushEvent;
import com.tencent.qqlivebroadcast.push.services.bean.message.HeartbeatThread;
import com.tencent.qqlivebroadcast.push.services.bean.message.Msg;
import com.tencent.qqlivebroadcast.push.services.bean.message.PushMessage;
import com.tencent.qqlivebroadcast.push.services.receivers.PushAlarmReceiver;

import java.util.ArrayList;
import java.util.List;

public class PushService extends Service implements PushHandler
{
    static final String LOG_TAG = "PushService";
    /**
     * Up to ten message sequence ids as strings, oldest first. They are restored in onCreate from
     * the "id" list and persisted on every save.
     */
    final List<String> msgQueue = new ArrayList<String>();
    /**
     * Up to ten md5 content keys from getMessageKey, oldest first. They are restored from the
     * "content" list.
     */
    final List<String> msgContent = new ArrayList<String>();
    /**
     * Event sequence numbers seen so far. This list is kept only in memory and is never trimmed.
     */
    final List<Integer> seqList = new ArrayList<Integer>();
    /**
     * Static counter that names each new thread pair. Both threads of one start share the same
     * suffix, for example PushHeartThread3.
     */
    private static int heartThreadSeq = 0;
    long lastPushTime;
    HeartbeatThread msgThread;
    HeartBeatThread heartThread;
    IRemotePushCallback pushCallback;
    boolean started;
    /**
     * Set once by applyConfig. Until then, onStartCommand leaves the threads alone.
     */
    boolean configApplied;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    private ContentObserver guidObserver = new GuidObserver(this, null);
    private RemotePushServiceStub binder = new PushServiceBinder(this);
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    public PushService()
    {
    }

    @Override
    public void showMessage(PushMessage data)
    {
        Logger.logWarn(LOG_TAG, "onHandleResponse, data=" + data);
        handleMessageResponse(data);
    }

    /**
     * Returns 0 when the event reached the callback, and -1 when no callback is bound. It returns
     * -2 for a non-PushEvent, a repeated sequence number or a callback that threw.
     */
    @Override
    public int handleRequest(Packet event)
    {
        return handleEventResponse(event);
    }

    @Override
    public void onNeedPolling(int threadType)
    {
        Logger.logWarn(LOG_TAG, "onNeedPolling, type=" + threadType);

    }

    @Override
    public void onExited(int threadType)
    {
        Logger.logWarn(LOG_TAG, "onExited, type=" + threadType);

    }

    private long getAlarmInterval()
    {
        return PushConfig.getInstance().getAlarmInterval();
    }

    /**
     * Takes effect only on the first call. It stops the alarm and threads before starting them, so
     * no second pair of threads or alarm is left running. It then ensures the threads as a
     * non-alarm start and sets the repeating alarm.
     */
    final synchronized void applyConfig()
    {
        if (!configApplied)
        {
            Logger.logWarn(LOG_TAG, "applyConfig now!");
            configApplied = true;

            stopAlarm();
            stopPushHeartThread();

            ensurePushThread(false);
            startAlarm();

            Logger.logWarn(LOG_TAG, "applyConfig finished!");
        }
    }

    /**
     * A callback failure is logged and reported, but the notification still follows. The
     * notification needs both allowPush and a non-empty uin, while forwarding to the callback does
     * not.
     */
    private void notifyReceiver(RemotePushData pushData, PushMessage data)
    {
        if (data != null)
        {
            Logger.logInfo(LOG_TAG, "notifyReceiver, data " + data);
            if (pushCallback != null)
            {
                try
                {
                    pushCallback.onPushData(pushData);
                }
                catch (Exception e)
                {
                    Logger.logError(LOG_TAG, e.toString());
                    new PushErrorReportObj(-1, -1, pushData.type, 0, 100001).report();
                }
            }
            PushConfig config = PushConfig.getInstance();
            if (config.getAllowPush() && !TextUtils.isEmpty(PushConfig.getInstance().getUin()))
            {
                PushNotifier.getInstance().startNotification(data.getMsg());
            }
        }
    }

    /**
     * Only messages with ret > 0 go on. subType is 0 when the message type is positive, and 5
     * otherwise. Delivery and saving also need allowPush and a fresh message. Saving after
     * notifying records the ids that were just shown, so the next copy is dropped.
     */
    private void handleMessageResponse(PushMessage data)
    {
        Logger.logInfo(LOG_TAG, "handleMessageResponse, data " + data);
        if (data == null || data.getMsg() == null)
        {
            return;
        }

        Msg msg = data.getMsg();
        int id = msg.getMsgType();
        RemotePushData pushData = new RemotePushData();
        int ret = msg.getRet();
        if (ret > 0)
        {
            if (id > 0)
            {
                pushData.subType = 0;
            }
            else
            {
                int group = msg.getPushGroup();
                if (group == 5)
                {
                    Logger.logInfo(LOG_TAG, "handleMessageResponse, is SUBSCRIBE Message");
                    pushData.subType = 5;
                }
                else
                {
                    Logger.logInfo(LOG_TAG, "handleMessageResponse, is SUBSCRIBE Message");
                    pushData.subType = 5;
                }
            }
            if (PushConfig.getInstance().getAllowPush())
            {
                Logger.logInfo(LOG_TAG, "handleMessageResponse, allowPush");
                if (isFreshNewPushMessage(data))
                {
                    pushData.type = 1;
                    notifyReceiver(pushData, data);
                    savePushData(data);
                }
            }
        }

    }

    /**
     * The sequence number is recorded inside isDuplicateSeq before delivery. So if the callback
     * throws or is missing, a resend with the same sequence still returns -2.
     */
    private int handleEventResponse(Packet event)
    {
        Logger.logInfo(LOG_TAG, "handleEventResponse, event=" + event);
        if (event != null && (event instanceof PushEvent))
        {
            int seq = ((PushEvent) event).getPushSeq();
            if (isDuplicateSeq(seq))
            {
                Logger.logError(LOG_TAG, "handleEventResponse, duplicated event, seq=" + seq);
                return -2;
            }
            PushEvent pushEvent = (PushEvent) event;
            RemotePushData pushData = new RemotePushData();
            pushData.type = 2;
            // With a null payload, the data carries only type 2, and length, data and pushId keep
            // their defaults.
            if (pushEvent.getPayload() != null)
            {
                pushData.length = pushEvent.getPayload().length;
                pushData.data = pushEvent.getPayload();
                pushData.pushId = pushEvent.getPushSeq();
            }
            Logger.logInfo(LOG_TAG, "handleEventResponse, call pushCallback, pushCallback=" + pushCallback);
            if (pushCallback != null)
            {
                try
                {
                    pushCallback.onPushData(pushData);
                    return 0;
                }
                catch (Exception e)
                {
                    Logger.logError(LOG_TAG, Log.getStackTraceString(e));
                    return -2;
                }
            }
            else
            {
                return -1;
            }
        }
        else
        {
            return -2;
        }

    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Logger.logInfo(LOG_TAG, "onBind");
        return binder;
    }

    /**
     * Clearing the callback makes events return -1 and stops messages from being forwarded until a
     * client binds again. Returning true asks Android to call onRebind on the next bind.
     */
    @Override
    public boolean onUnbind(Intent intent)
    {
        Logger.logInfo(LOG_TAG, "onUnbind");
        this.pushCallback = null;
        return true;
    }

    /**
     * Restores the persisted id and content lists before any thread delivers a message. The guid
     * observer and screen receiver registered here are removed in onDestroy.
     */
    @Override
    public void onCreate()
    {
        Logger.logInfo(LOG_TAG, "onCreate");
        msgQueue.addAll(PushConfig.getInstance().loadMessageIds("id"));
        msgContent.addAll(PushConfig.getInstance().loadMessageIds("content"));

        BroadcastApplication.getAppContext().getContentResolver().registerContentObserver(Uri.parse("content://" + "guid/"), false, guidObserver);
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, screenFilter);

        Logger.logInfo(LOG_TAG, "onCreate finished");
    }

    /**
     * START_STICKY lets the system restart the service with a null Intent, so fromAlarm then stays
     * false. The wake lock taken in onDestroy, before the restart, is released here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Logger.logInfo(LOG_TAG, "onStartCommand");
        boolean fromAlarm = false;
        if (intent != null)
        {
            // The extra name is the same text startAlarm sets as the PendingIntent action.
            fromAlarm = intent.getBooleanExtra("alarm.push.timer.action", false);
        }
        if (configApplied)
        {
            ensurePushThread(fromAlarm);
        }

        WakeLockUtil.releaseServiceWakeLock();

        // Both branches enter the foreground with id 10001. From API 21 it also starts
        // InnerService and ignores any failure to do so.
        if (Build.VERSION.SDK_INT >= 21)
        {
            this.startForeground(10001, new Notification());
            try
            {
                this.startService(new Intent(this, InnerService.class));
            }
            catch (Throwable e)
            {
            }

        }
        else
        {
            this.startForeground(10001, new Notification());
        }
        Logger.logInfo(LOG_TAG, "onStartCommand finished");
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        Logger.logInfo(LOG_TAG, "onDestroy");
        stopAlarm();
        stopPushHeartThread();
        // Pairs with the registrations in onCreate, which the restarted instance makes again.
        BroadcastApplication.getAppContext().getContentResolver().unregisterContentObserver(guidObserver);
        unregisterReceiver(screenReceiver);

        // Start the service again right away so that push keeps running
        Context context = BroadcastApplication.getAppContext();
        // The wake lock covers the gap until the restarted service's onStartCommand releases it.
        // If startService throws, it is released here instead.
        WakeLockUtil.acquireServiceWakeLock(context);
        try
        {
            Intent cservIntent = new Intent(context, PushService.class);
            context.startService(cservIntent);
        }
        catch (Exception e)
        {
            WakeLockUtil.releaseServiceWakeLock();
        }

        Logger.logInfo(LOG_TAG, "onDestroy finished");
        super.onDestroy();
    }

    /**
     * With an empty device id or no network, both threads are stopped. With a device id and a
     * network: if both threads are alive, an alarm start wakes them and any other start does
     * nothing. If either thread is dead, both are restarted.
     */
    private void ensurePushThread(boolean fromAlarm)
    {
        String guid = PushConfig.getInstance().getDeviceId();
        Logger.logInfo(LOG_TAG, "ensurePushThread, guid is " + guid + ", fromAlarm " + fromAlarm);
        boolean shouldCreatePushThread = false;

        if (!TextUtils.isEmpty(guid))
        {
            PushType type = getPushType();

            Logger.logInfo(LOG_TAG, "ensurePushThread, PushType = " + type);

            if (type == PushType.e_push)
            {
                shouldCreatePushThread = true;
                if (isMsgThreadAlive() && isHeartThreadAlive())
                {
                    if (fromAlarm)
                    {
                        Logger.logInfo(LOG_TAG, "ensurePushThread, wake up heartbeat thread to send a heartbeat package");
                        wakePushThreads();
                    }
                    else
                    {
                        Logger.logInfo(LOG_TAG, "ensurePushThread, MsgHeartBeat thread is running, just do nothing!");
                    }
                }
                else
                {
                    Logger.logInfo(LOG_TAG, "ensurePushThread, start heartbeat thread");
                    startPushHeartThread();
                }
            }
            else
            {
                shouldCreatePushThread = false;
                Logger.logDebug(LOG_TAG, "ensurePushThread, no available network");
            }
        }

        if (!shouldCreatePushThread)
        {
            stopPushHeartThread();
        }
    }

    /**
     * A seqId below 1 marks the message as stale. The id is still checked against both lists, and
     * the result is false either way. After that, the message's content key must not be among the
     * saved ones. For example, seqId 42 already in msgQueue returns false even if the text is new.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private boolean isFreshNewPushMessage(PushMessage data)
    {
        boolean fresh = true;
        if (data.getSeqId() < 1)
        {
            Logger.logDebug(LOG_TAG, "isFreshNewPushMessage");
            fresh = false;
        }

        String msgId = String.valueOf(data.getSeqId());
        if (msgQueue != null && msgQueue.contains(msgId))
        {
            Logger.logDebug(LOG_TAG, "isFreshNewPushMessage, is in mMsgQueue");
            return false;
        }


        if (msgContent != null && msgContent.contains(msgId))
        {
            Logger.logDebug(LOG_TAG, "isFreshNewPushMessage, is in mMsgContent");
            return false;
        }

        if (!fresh)
        {
            return false;
        }

        if (data.getMsg() == null)
        {
            Logger.logError(LOG_TAG, "isFreshNewPushMessage, getMsg get null!");
            return false;
        }


        String contentKey = getMessageKey(data);
        if (msgContent != null && msgContent.contains(contentKey))
        {
            Logger.logDebug(LOG_TAG, "isFreshNewPushMessage, getMsg is in mMsgContent");
            return false;
        }

        return true;
    }

    /**
     * Records the sequence number on first sight. So for the same seq, the first call returns
     * false and every later call returns true.
     */
    private boolean isDuplicateSeq(int seq)
    {
        if (seqList != null && seqList.contains(seq))
        {
            return true;
        }
        else
        {
            seqList.add(seq);
            return false;
        }
    }

    /**
     * Moves the id to the end, or appends it, then drops the oldest entry when the list exceeds
     * ten, and persists the whole list. With ten ids held, saving a new one gives eleven, so index
     * 0 is removed. Saving an id already held only reorders the list. seqId below 1 is ignored.
     */
    private void saveSeqId(int seqId)
    {
        Logger.logInfo(LOG_TAG, "saveSeqID, seq : " + seqId);
        int numSave = 10;
        if (msgQueue != null)
        {
            synchronized (msgQueue)
            {
                if (seqId >= 1)
                {
                    String key = String.valueOf(seqId);
                    msgQueue.remove(key);
                    msgQueue.add(key);
                    int size = msgQueue.size();
                    if (size > numSave)
                    {
                        msgQueue.remove(0);
                    }
                    PushConfig.getInstance().saveMessageIds("id", msgQueue);
                }
            }
        }
    }

    /**
     * Concatenates the tags, or uses the title when there are none, then adds "_" and the text and
     * hashes the result with md5. For example, tags "a" and "b" with text "t" hash "ab_t", while
     * no tags with title "T" hash "T_t". Tag entries are cast to String.
     */
    private static String getMessageKey(PushMessage data)
    {
        Msg msg = data.getMsg();
        String key = null;
        String tempKey = "";
        if (msg.getTagList().size() > 0)
        {
            for (Object tag : msg.getTagList())
            {
                tempKey = tempKey + (String) tag;
            }
        }
        if (msg != null)
        {
            key = (msg.getTagList().size() > 0 ? tempKey : msg.getTitle()) + "_" + msg.getText();
            key = PushUtil.md5(key);
        }
        return key == null ? "" : key;
    }

    private void savePushData(PushMessage data)
    {
        Logger.logInfo(LOG_TAG, "savePushData, data " + data);
        saveSeqId(data.getSeqId());
        if (data.getMsg() != null)
        {
            String key = PushService.getMessageKey(data);
            saveMessageContent(key);
        }
    }

    /**
     * Same ten-entry list as saveSeqId: the key moves to the end, the oldest entry is dropped past
     * ten, and an empty key is ignored.
     */
    private void saveMessageContent(String contentKey)
    {
        Logger.logInfo(LOG_TAG, "saveMessageContent, content : " + contentKey);
        int numSave = 10;
        if (msgContent != null)
        {
            synchronized (msgContent)
            {
                if (!TextUtils.isEmpty(contentKey))
                {
                    msgContent.remove(contentKey);
                    msgContent.add(contentKey);
                    int size = msgContent.size();
                    if (size > numSave)
                    {
                        msgContent.remove(0);
                    }
                    PushConfig.getInstance().saveMessageIds("content", msgContent);
                }
            }
        }
    }

    /**
     * Creates the manager and the PendingIntent on first use, with request code 1 and
     * FLAG_CANCEL_CURRENT. It cancels any earlier alarm, then repeats with RTC_WAKEUP starting one
     * second from now at getAlarmInterval milliseconds.
     */
    private synchronized void startAlarm()
    {
        Logger.logWarn(LOG_TAG, "startAlarm now!");
        if (alarmManager == null)
        {
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        }

        if (alarmIntent == null)
        {
            Intent intent = new Intent(getApplicationContext(), PushAlarmReceiver.class);
            intent.setAction("alarm.push.timer.action");
            alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        if (alarmManager != null && alarmIntent != null)
        {
            alarmManager.cancel(alarmIntent);
            alarmManager
                    .setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, getAlarmInterval(), alarmIntent);
        }
        Logger.logWarn(LOG_TAG, "startAlarm finished!");
    }

    /**
     * Drops only the manager and keeps alarmIntent, so the next startAlarm fetches the system
     * service again and reuses the same PendingIntent.
     */
    final synchronized void stopAlarm()
    {
        Logger.logWarn(LOG_TAG, "stopAlarm now!");
        if (alarmManager != null && alarmIntent != null)
        {
            alarmManager.cancel(alarmIntent);
            alarmManager = null;
        }
        Logger.logWarn(LOG_TAG, "stopAlarm finished!");
    }

    private synchronized boolean isMsgThreadAlive()
    {
        return msgThread != null && msgThread.isAlive();
    }

    private synchronized boolean isHeartThreadAlive()
    {
        return heartThread != null && heartThread.isAlive();
    }

    /**
     * Takes the network wake lock and stops any live threads before creating the new pair. The
     * service is passed as both handler arguments. Hosts and ports are read from PushConfig at
     * this moment, so a settings change applies only to the next start.
     */
    private synchronized void startPushHeartThread()
    {
        heartThreadSeq++;
        Logger.logInfo(LOG_TAG, "startPushHeartThread, name: " + heartThreadSeq);
        WakeLockUtil.acquireNetworkWakeLock(getApplicationContext());
        stopPushHeartThread();
        msgThread =
                new HeartbeatThread("PushHeartThread" + heartThreadSeq, PushConfig.getInstance().getPushHost(), PushConfig.getInstance().getPushPort(), this, this);
        msgThread.start();
        heartThread =
                new HeartBeatThread("PushHeartThread" + heartThreadSeq, PushConfig.getInstance().getServerHost(), PushConfig.getInstance().getServerPort(), this, this);
        heartThread.start();
    }

    /**
     * Only live threads are stopped and cleared. A dead thread's reference is left in place, but
     * the isAlive checks treat it as absent.
     */
    private synchronized void stopPushHeartThread()
    {
        if (isMsgThreadAlive())
        {
            Logger.logInfo(LOG_TAG, "stopPushHeartThread, name: " + msgThread.getName());
            msgThread.stopThread();
            msgThread = null;
        }
        if (isHeartThreadAlive())
        {
            Logger.logInfo(LOG_TAG, "stopPushHeartThread, name: " + heartThread.getName());
            heartThread.stopThread();
            heartThread = null;
        }
    }

    /**
     * Takes the network wake lock before waking each live thread.
     */
    private synchronized void wakePushThreads()
    {
        WakeLockUtil.acquireNetworkWakeLock(getApplicationContext());
        if (isMsgThreadAlive())
        {
            msgThread.wakeup();
        }
        if (isHeartThreadAlive())
        {
            heartThread.wakeup();
        }
    }

    /**
     * Returns only e_push or e_unavailable, depending on whether any network is available. e_conn
     * never comes from here.
     */
    PushType getPushType()
    {
        if (ApnUtil.isNetworkAvailable(BroadcastApplication.getAppContext()))
        {
            return PushType.e_push;
        }
        return PushType.e_unavailable;
    }

    public enum PushType
    {
        e_push,
        e_conn,
        e_unavailable
    }

    // Enters the foreground with the same notification id, then stops itself at once
    static public class InnerService extends Service
    {
        /**
         * Uses the same notification id, 10001, that PushService passes to startForeground, then
         * removes its own notification and stops.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId)
        {
            Logger.logWarn("[CoreService]" + "InnerService", "onStartCommand");
            startForeground(10001, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent)
        {
            return null;
        }

        @Override
        public void onDestroy()
        {
            Logger.logWarn("[CoreService]" + "InnerService", "onDestroy");
            super.onDestroy();
        }
    }
}
