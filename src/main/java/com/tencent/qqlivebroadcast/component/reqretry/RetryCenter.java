/*
 * Holds every in-flight retried request in one shared map until its worker reports that it
 * finished or was cancelled. The two send methods each build a RetryRequest, take a fresh id,
 * register a worker under that id and start it. RetryCenterFinishListener is the only path back,
 * calling removeRequest when a worker reports done or cancel. Callers get the id back, or -1 when
 * retryTimes is not positive and nothing was sent.
 */
package com.tencent.qqlivebroadcast.component.reqretry;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.reqretry.worker.RetryOnFailedWorker;
import com.tencent.qqlivebroadcast.component.reqretry.worker.RetryOnNoRspWorker;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求重发中心, 管理请求的重发
 */
public class RetryCenter {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RetryCenter instance;

    /**
     * Concurrent map because workers may report completion from threads other than the sender; the
     * map's strong reference is what keeps each worker reachable while it retries.
     */
    private Map<Integer, Object> pendingRequests = new ConcurrentHashMap<>();
    /**
     * A single listener bound to this center is shared by all workers, so all completions funnel
     * into removeRequest.
     */
    private RetryFinishListener finishListener = new RetryCenterFinishListener(this);

    public static RetryCenter getInstance() {
        if (instance == null) {
            synchronized (RetryCenter.class) {
                if (instance == null) {
                    instance = new RetryCenter();
                }
            }
        }
        return instance;
    }

    private RetryCenter() {

    }

    /**
     * 按固定间隔重试, 直到服务器有响应
     *
     * @param jceReq           请求体
     * @param retryTimes       重发次数
     * @param retryInterval    重发时间间隔
     * @param callback         重发事件回调
     * @param protocolListener 协议回调
     * @return 请求id, retryTimes <= 0 时返回 -1
     */
    public int sendRetryRequestWithInterval(JceStruct jceReq, int retryTimes, long retryInterval, RetryCallback callback,
                                            JceResultCallback protocolListener) {

        // Rejected before an id is taken, so no worker is created or registered; for example
        // retryTimes 0 returns -1.
        if (retryTimes <= 0) {
            Logger.logError("RetryCenter", "sendRetryRequest, retryTimes <= 0");
            return -1;
        }

        Logger.logInfo("RetryCenter", "sendRetryRequest, request=" + jceReq + ", retryTimes=" + retryTimes + ", interval=" + retryInterval);

        RetryRequest request = new RetryRequest();
        request.type = RetryType.RetryOnServerNoResponse;
        request.request = jceReq;
        request.retryTimes = retryTimes;
        request.retryInterval = retryInterval;
        request.curTimes = 0;
        // Interval retries always reuse the sequence number, unlike sendRetryRequestWithReuseSeq,
        // where the caller chooses.
        request.reuseSeq = true;
        // Both callbacks are held weakly, so the retry does not keep the caller alive; if nothing
        // else references them they may be collected and later lookups return null.
        request.retryCallbackRef = new WeakReference<>(callback);
        request.protocolListenerRef = new WeakReference<>(protocolListener);

        int reqId = RequestIdGenerator.nextId();
        request.reqId = reqId;

        // The worker is put in the map before startRetry, so a finish reported during startRetry
        // can still find and remove its entry.
        RetryOnNoRspWorker worker = new RetryOnNoRspWorker(request, finishListener);
        pendingRequests.put(reqId, worker);
        worker.startRetry();
        return reqId;
    }

    /**
     * 请求失败时重试，并指定是否沿用当前请求包序列号.
     *
     * @param jceReq           请求体
     * @param retryTimes       重发次数
     * @param retryCallback    重发事件回调
     * @param protocolCallback 协议回调
     * @param reuseSeq         沿用当前序列号
     * @return 请求id, retryTimes <= 0 时返回 -1
     */
    public int sendRetryRequestWithReuseSeq(JceStruct jceReq, int retryTimes, boolean reuseSeq, RetryCallback retryCallback,
                                            JceResultCallback protocolCallback) {

        if (retryTimes <= 0) {
            Logger.logError("RetryCenter", "sendRetryRequest, retryTimes <= 0");
            return -1;
        }
        Logger.logInfo("RetryCenter", "sendRetryRequest, request=" + jceReq + ", retryTimes=" + retryTimes + ", reuseSeq=" + reuseSeq);

        RetryRequest request = new RetryRequest();
        // retryInterval is never set here and stays 0, so this path carries no interval.
        request.type = RetryType.RetryOnLastRequestFailed;
        request.request = jceReq;
        request.retryTimes = retryTimes;
        request.curTimes = 0;
        request.reuseSeq = reuseSeq;
        request.retryCallbackRef = new WeakReference<>(retryCallback);
        request.protocolListenerRef = new WeakReference<>(protocolCallback);

        int reqId = RequestIdGenerator.nextId();
        request.reqId = reqId;

        RetryOnFailedWorker worker = new RetryOnFailedWorker(request, finishListener);
        pendingRequests.put(reqId, worker);
        worker.startRetry();
        return reqId;
    }

    /**
     * Package-private and reached through RetryCenterFinishListener; an id that is absent, or
     * already removed, is ignored.
     */
    final void removeRequest(int reqId) {
        if (pendingRequests.containsKey(reqId)) {
            pendingRequests.remove(reqId);
        }
    }

}
