/*
 * Periodic job run by RetryOnNoRspWorker's Timer that either sends the request again or, once
 * attempts are used up, reports failure. It holds the worker's monitor for the whole run, so it
 * never overlaps onJceResult. With retryTimes 3 and an interval of 1000 ms, sends happen at 0,
 * 1000 and 2000 ms, and failure is reported at 3000 ms. The last attempt thus gets a full interval
 * to be answered.
 */
package com.tencent.qqlivebroadcast.component.reqretry.worker;

import com.tencent.qqlivebroadcast.component.reqretry.RetryCallback;
import com.tencent.qqlivebroadcast.component.reqretry.RetryRequest;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

class RetryTimerTask extends TimerTask {

    /**
     * Code given to both listeners when attempts run out with no answer, used in place of a
     * protocol result code.
     */
    private static final int RET_CODE_REACH_MAX_RETRY_TIME = -824;

    final RetryOnNoRspWorker worker;

    RetryTimerTask(RetryOnNoRspWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        synchronized (worker) {
            // A run that waited here while a result arrived neither resends nor reports a failure.
            if (worker.retryRequest.success) {
                return;
            }
            // A canceled request is neither resent nor reported, and its timer stops.
            if (worker.retryRequest.canceled) {
                worker.timer.cancel();
                worker.timer = null;
                return;
            }
            // curTimes starts at 1 after the send in startRetry, so the number of runs that send
            // again is retryTimes minus 1.
            if (worker.retryRequest.curTimes < worker.retryRequest.retryTimes) {
                Logger.logInfo(RetryOnNoRspWorker.TAG, "TimerTask, retry " + worker.retryRequest.curTimes + "th times");
                worker.sendRetryRequest(worker.retryRequest);
            } else {
                Logger.logError(RetryOnNoRspWorker.TAG, "onProtocoRequestFinish, retry times reached max!");
                boolean hasCallback = false;
                RetryRequest request = worker.retryRequest;
                WeakReference<RetryCallback> retryCallbackRef = request.retryCallbackRef;
                WeakReference<JceResultCallback> protocolListenerRef = request.protocolListenerRef;
                if (retryCallbackRef != null && retryCallbackRef.get() != null) {
                    // reach max times
                    retryCallbackRef.get().onFailure(RET_CODE_REACH_MAX_RETRY_TIME, "", request.curTimes, request.request);
                    hasCallback = true;
                }
                if (protocolListenerRef != null && protocolListenerRef.get() != null) {
                    // There is no response, so the protocol listener gets null as the response and
                    // the original request struct as the request.
                    protocolListenerRef.get().onJceResult(worker.retryRequest.reqId, RET_CODE_REACH_MAX_RETRY_TIME, worker.retryRequest.request, null);
                    hasCallback = true;
                }

                if (!hasCallback) {
                    Logger.logError(RetryOnNoRspWorker.TAG, "onProtocoRequestFinish, listeners are all null, do not notify");
                }

                if (worker.retryCallback != null)
                    worker.retryCallback.onRequestCancel(worker.retryRequest.reqId);

                // Clearing worker.timer keeps onJceResult from cancelling this timer again if a
                // late result still arrives.
                Timer timer = worker.timer;
                if (timer != null) {
                    timer.cancel();
                    worker.timer = null;
                }
            }
        }
    }
}
