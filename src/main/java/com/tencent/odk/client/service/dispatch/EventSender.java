/*
 * Sends one event's JSON, either by posting it directly or by storing it locally, depending on the
 * report strategy and the network state. When it posts, storing and sending race against each
 * other. If StatManager is marked running, the event is stored before the post; otherwise
 * SendTimeoutTask stores it if no reply has arrived after 3 seconds. NormalSendTask,
 * SendTimeoutTask, DeleteEventTask and RecoverEventStatusTask all use compare-and-set on the
 * shared sendState. Only the party that moves it out of a given state decides whether the stored
 * copy is created, deleted or reset.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.OdkConfig;
import com.tencent.odk.client.repository.vo.ReportStrategy;
import com.tencent.odk.client.error.ErrorReporter;
import com.tencent.odk.client.repository.EventConfigStore;
import com.tencent.odk.client.store.EventRecord;
import com.tencent.odk.client.store.ReportScheduler;
import com.tencent.odk.client.utils.FlowUtils;
import com.tencent.odk.client.utils.HttpCallback;
import com.tencent.odk.client.utils.HttpHelper;
import com.tencent.odk.client.utils.Logger;
import com.tencent.odk.client.utils.TaskExecutor;
import com.tencent.odk.client.utils.WorkerHandler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 事件发送任务
 */
public class EventSender implements Runnable {

    /**
     * Shared by all senders. It counts BATCH-strategy events so that every getBatchCount()-th
     * event flushes the pending ones.
     */
    private static AtomicInteger batchCounter = new AtomicInteger(0);
    Context context;
    String eventContent;
    ReportScheduler eventStore;
    WorkerHandler taskQueue;
    private HttpCallback sendCallback = new NormalSendTask(this);
    /**
     * Written by insertEvent, possibly on the scheduler thread, and read by the reply callback.
     * Null means storing has not finished yet or has failed.
     */
    volatile EventRecord storedEvent;
    /**
     * Time of the post in seconds. NormalSendTask subtracts it from the server time and passes it
     * to EventConfigStore.saveMd5.
     */
    long timestamp;
    /**
     * NONE means not stored, INSERT means storing was chosen, OK means sent successfully, and
     * COMPLETED means the failure was handled. All changes are compare-and-set, except the direct
     * set when the app is marked running.
     */
    AtomicInteger sendState = new AtomicInteger(SEND_STATE_NONE);
    static final int SEND_STATE_NONE = 1;
    static final int SEND_STATE_INSERT = 2;
    static final int SEND_STATE_OK = 3;
    static final int SEND_STATE_COMPLETED = 4;
    /**
     * When true, the report strategy is skipped and the event goes straight to the network path.
     */
    private boolean immediate = false;

    public EventSender(Context context, String content, WorkerHandler taskQueue, boolean immediate) {
        this.context = context;
        this.eventContent = content;
        this.eventStore = ReportScheduler.getInstance(context);
        this.taskQueue = taskQueue;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        // Empty or null content does nothing at all.
        if (!TextUtils.isEmpty(eventContent)) {
            try {

                NetworkMonitor monitor = NetworkMonitor.getInstance(context);

                if (!immediate) {
                    ReportStrategy strategy = EventConfigStore.getReportStrategy(context);
                    // APP_LAUNCH always just stores. ONLY_WIFI stores unless on wifi, and on wifi
                    // falls through to the send path. BATCH stores and may flush. Every other
                    // strategy goes to the send path.
                    switch (strategy) {
                        case APP_LAUNCH:
                            insertEvent(false);
                            return;
                        case ONLY_WIFI:
                            if (!monitor.isWifi()) {
                                insertEvent(false);
                                return;
                            }
                            break;
                        case BATCH:
                            insertEvent(false);
                            // With a batch count of 10, the events that read the counter as 0, 10,
                            // 20 and so on trigger the flush, but only if the network is
                            // reachable. A batch count of 0 would throw ArithmeticException, which
                            // is caught below after the event has already been stored.
                            if ((batchCounter.getAndIncrement() % OdkConfig.getBatchCount() == 0) && monitor.isNetworkReachable()) {
                                ReportScheduler.getInstance(context).sendPending();
                            }
                            return;
                        default:
                            break;
                    }
                }


                // 无网络时直接缓存当前数据
                if (!monitor.isNetworkReachable()) {
                    insertEvent(false);
                    return;
                }

                // 有网络，3秒后事件存储状态，如果当前为未存储状态，设置为事件已进入存储状态，进行数据缓存
                if (StatManager.getInstance(context).running) {
                    Logger.debug("need save first");
                    sendState.set(SEND_STATE_INSERT);
                    insertEvent(true);
                } else {
                    // SendTimeoutTask stores the event after 3000 ms, but only if sendState is
                    // still NONE, meaning no reply has moved it yet.
                    TaskExecutor.scheduler.schedule(new SendTimeoutTask(this), 3000, TimeUnit.MILLISECONDS);
                }

                // The post happens on both branches, and NormalSendTask handles the reply.
                send();

            } catch (Throwable e) {
                Logger.error("handleEvent", e);
                ErrorReporter.getInstance(context).report(e, 8001, "handleEvent " + e.toString());
            }
        }
    }

    public void send() {

        // Recorded just before the body is built and posted, so the reply is measured against the
        // post time rather than the reply time.
        timestamp = System.currentTimeMillis() / 1000;
        byte[] body = FlowUtils.toBytes(FlowUtils.encodeContent(eventContent, 0));
        String url = FlowUtils.buildUrl(context, 1);
        HttpHelper.post(url, body, sendCallback);

    }

    /**
     * 缓存当前事件数据
     */
    final void insertEvent(boolean toDelete) {
        // toDelete is passed straight to saveEvent. It is true on the two send-race paths and
        // false when the event is only being stored.
        try {
            storedEvent = ReportScheduler.getInstance(context).saveEvent(eventContent, toDelete);
        } catch (Throwable e) {
            Logger.error("insert event", e);
            ErrorReporter.getInstance(context).report(e, 8001, "insert event " + e.toString());
            // Moving INSERT back to NONE means a later failure reply saves the event anew instead
            // of resetting a null record.
            sendState.compareAndSet(SEND_STATE_INSERT, SEND_STATE_NONE);
        }

    }

}
