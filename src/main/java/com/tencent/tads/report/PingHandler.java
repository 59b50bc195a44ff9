/*
 * Coordinates sending, retrying and saving report events on the main thread. The event list, the
 * monitor and the looping flag are changed only inside handleMessage, on the main looper. Network
 * work runs on a small thread pool, and pool tasks report back by posting messages. MSG_START sets
 * looping, restores events saved in SharedPreferences and schedules the periodic DP3 upload and
 * the five-minute retry sweep. MSG_STOP saves pending events, shuts the pool down and cancels
 * those timers.
 */
package com.tencent.tads.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.utils.TadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PingHandler extends Handler {
    private static final String TAG = "PingHandler";

    /**
     * Bound to the main looper at class load, so messages are handled one at a time in posting
     * order.
     */
    static final PingHandler INSTANCE = new PingHandler(Looper.getMainLooper());

    public static final int MSG_STOP = -1;
    public static final int MSG_START = 1;
    public static final int MSG_SEND = 2;
    public static final int MSG_FAIL = 3;
    public static final int MSG_ADD = 4;
    public static final int MSG_DP3 = 5;
    public static final int MSG_DP3_FILL = 6;
    public static final int MSG_DP3_NET = 7;
    public static final int MSG_DP3_LANDING = 8;
    public static final int MSG_EXCEPTION = 9;

    private TadMonitor mMonitor = new TadMonitor();
    /**
     * Events waiting to be sent: failed retries, offline sends, and events that arrived while not
     * looping.
     */
    private ArrayList<PingEvent> mEventList = new ArrayList<PingEvent>();

    /**
     * True between MSG_START and MSG_STOP; it decides whether new events go to the pool or to the
     * waiting list.
     */
    private boolean isLooping;

    private PingHandler(Looper looper) {
        super(looper);
    }

    private ThreadPoolExecutor threadPool;

    public static PingHandler get() {
        return INSTANCE;
    }

    /**
     * Creates the pool on first use and again after MSG_STOP has shut it down. It keeps two core
     * threads, grows to three, and stops idle extra threads after two seconds. The queue holds 20
     * tasks; when it is full and all three threads are busy, the oldest queued task is discarded
     * to make room.
     */
    private void initThreadPool() {
        if(threadPool == null || threadPool.isShutdown()) {
            threadPool = new ThreadPoolExecutor(2, 3, 2, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(20),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }
    }

    /**
     * 初始化的时候，要先把数据库Shared Preferences中的数据取出来
     */
    private void initSp() {
        // Reading and clearing happen on a pool thread. Each parsed key is posted back as
        // MSG_SEND, with its failure count taken from the preference value. Every key read is then
        // removed, including ones fromString rejected, so a saved batch is replayed at most once.
        // Any exception skips the rest silently, including the removal.
        SLog.d("PingHandler", "initSp");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SLog.d("PingHandler", "initSp run");
                try {
                    Log.i("PingHandler", "initSp, getSharedPreferences, name = com.tencent.tad.ping");
                    SharedPreferences sharedPref = TadUtil.CONTEXT.getSharedPreferences("com.tencent.tad.ping", 0);
                    Map<String, ?> allEntries = sharedPref.getAll();
                    for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                        String persistence = entry.getKey();
                        SLog.d("PingHandler", "initSp: " + persistence);
                        PingEvent pingEvent = PingEvent.fromString(persistence);
                        if (pingEvent != null) {
                            pingEvent.failedCount = (Integer) entry.getValue();
                            Message.obtain(INSTANCE, MSG_SEND, pingEvent).sendToTarget();
                        }
                    }

                    SharedPreferences.Editor sp = sharedPref.edit();
                    for (String key : allEntries.keySet()) {
                        sp.remove(key);
                    }
                    sp.apply();
                } catch (Exception ex) {
                }
            }
        };
        // Relies on the pool existing, which MSG_START ensures by calling initThreadPool first.
        threadPool.execute(runnable);
    }

    /**
     * 在暂停的时候，要把现有的数据保存入Shared Preferences
     */
    private void savePingData() {
        SLog.d("PingHandler", "savePingData");
        // Nothing to save when both the list and the monitor are empty.
        if (TadUtil.isEmpty(mEventList) && mMonitor.isEmpty()) return;

        // Snapshots are taken on the handler thread and the live state is cleared at once, so the
        // background task never touches objects the handler keeps using.
        final ArrayList<PingEvent> list = new ArrayList<PingEvent>(mEventList);
        final TadMonitor monitor = new TadMonitor(mMonitor);
        mEventList.clear();
        mMonitor.clear();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SLog.d("PingHandler", "savePingData run");
                // Pending monitor data becomes one more gzip POST to the monitor URL and is saved
                // along with the other events.
                String body = monitor.pullMessage();
                if (!TextUtils.isEmpty(body)) {
                    String url = TadConfig.getInstance().getMonitorUrl();
                    PingEvent pingEvent = new PingEvent(url);
                    pingEvent.body = body;
                    pingEvent.useGzip = true;
                    list.add(pingEvent);
                }

                Context context = TadUtil.CONTEXT;
                Log.i("PingHandler", "getSharedPreferences, name = com.tencent.tad.ping");
                SharedPreferences.Editor editor = context.getSharedPreferences("com.tencent.tad.ping", 0).edit();
                for (PingEvent pe : list) {
                    if (pe != null) {
                        String persistence = pe.toPersistence();
                        SLog.d("PingHandler", "savePingData url: " + persistence);
                        // The JSON form is the key and the failure count is the value; initSp
                        // reads them back the same way.
                        editor.putInt(persistence, pe.failedCount);
                    }
                }
                editor.apply();
            }
        };

        // This can run before any MSG_START created a pool. shutdown() in MSG_STOP still lets this
        // already-submitted task run.
        initThreadPool();
        threadPool.execute(runnable);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        SLog.d("PingHandler", "handleMessage: " + msg.what);
        switch (msg.what) {
            case MSG_START:
                // A repeated MSG_START while looping is ignored.
                if (!isLooping) {
                    isLooping = true;
                    initThreadPool();
                    // 从数据库读取曝光
                    initSp();
                    // 开启连续DP3监控线程
                    sendEmptyMessageDelayed(MSG_DP3, TadConfig.getInstance().getMonitorInterval());
                    // 开启一个轮询，定时检测失败的上报
                    sendEmptyMessageDelayed(MSG_FAIL, 5 * 60 * 1000);
                }
                break;

            case MSG_SEND:
                // While stopped, the event waits in the list until a sweep after a later restart.
                if (msg.obj instanceof PingEvent) {
                    PingEvent pingEvent = (PingEvent) msg.obj;
                    if (isLooping) {
                        PingSendRunnable sendRunnable = new PingSendRunnable(pingEvent);
                        threadPool.execute(sendRunnable);
                    } else {
                        mEventList.add(pingEvent);
                    }
                }
                break;
            case MSG_ADD:
                if (msg.obj instanceof PingEvent) {
                    PingEvent pingEvent = (PingEvent) msg.obj;
                    mEventList.add(pingEvent);
                }
                break;

            // Reschedules itself first, so the sweep repeats every 300000 ms until MSG_STOP
            // removes it.
            case MSG_FAIL:
                // 每五分钟循环一次
                sendEmptyMessageDelayed(MSG_FAIL, 5 * 60 * 1000);
                // 检测网络状态
                if (TadUtil.isNetworkAvaiable()) {
                    // Queued events are resubmitted while the pool queue has room; the rest wait
                    // for the next sweep. Ones that fail again come back through MSG_ADD.
                    Iterator<PingEvent> it = mEventList.iterator();
                    while (it.hasNext() && threadPool.getQueue().remainingCapacity() > 0) {
                        PingSendRunnable sendRunnable = new PingSendRunnable(it.next());
                        threadPool.execute(sendRunnable);
                        it.remove();
                    }
                }
                break;
            case MSG_DP3:
                /**
                 * 不断循环的上报DP3监控数据
                 */
                if (isLooping) {
                    // The MSG_SEND message is handed to the monitor; a null result means there is
                    // no task to run this round.
                    Message message = obtainMessage(MSG_SEND);
                    Runnable runnable = mMonitor.pullRunnable(message);
                    if (runnable != null) {
                        threadPool.execute(runnable);
                    }
                    // Reschedules only while looping, so ending the loop also ends this chain.
                    sendEmptyMessageDelayed(MSG_DP3, TadConfig.getInstance().getMonitorInterval());
                }
                break;
            // DP3 items are only collected into the monitor here. They leave with the periodic
            // MSG_DP3 upload or are saved by MSG_STOP.
            case MSG_DP3_FILL:
                if (msg.obj instanceof Dp3FillItem) {
                    Dp3FillItem fillItem = (Dp3FillItem) msg.obj;
                    mMonitor.reqFillItem(fillItem);
                }
                break;
            case MSG_DP3_NET:
                if (msg.obj instanceof Dp3NetItem) {
                    Dp3NetItem netItem = (Dp3NetItem) msg.obj;
                    mMonitor.reqNetItem(netItem);
                }
                break;
            case MSG_DP3_LANDING:
                if (msg.obj instanceof Dp3LandingItem) {
                    Dp3LandingItem landingItem = (Dp3LandingItem) msg.obj;
                    mMonitor.reqLandingItem(landingItem);
                }
                break;
            case MSG_STOP:
                // 暂停程序后，同时暂停上报ping
                savePingData();
                // shutdown() stops new submissions but lets already-queued tasks, including the
                // save task, finish.
                if (threadPool != null && !threadPool.isShutdown()) {
                    threadPool.shutdown();
                }
                isLooping = false;
                // 把所有DP3上报消息取消掉
                removeMessages(MSG_DP3);
                // 把所有轮询消息取消掉
                removeMessages(MSG_SEND);
                removeMessages(MSG_FAIL);
                // 把所有异常上报消息取消掉
                removeMessages(MSG_EXCEPTION);
                break;
            // Exception reports go to the exception URL as a POST, with the message as body.
            // isInner false means no rt suffix is added on retries. When stopped, the report is
            // queued and MSG_START is posted; the queued report then waits for the first sweep,
            // five minutes after the restart.
            case MSG_EXCEPTION:
                if (msg.obj instanceof String) {
                    PingEvent pingEvent = new PingEvent(TadConfig.getInstance().getExceptionUrl());
                    pingEvent.body = String.valueOf(msg.obj);
                    pingEvent.isInner = false;
                    if (isLooping) {
                        PingSendRunnable sendRunnable = new PingSendRunnable(pingEvent);
                        threadPool.execute(sendRunnable);
                    } else {
                        mEventList.add(pingEvent);
                        sendEmptyMessage(MSG_START);
                    }
                }
                break;
        }
    }
}
