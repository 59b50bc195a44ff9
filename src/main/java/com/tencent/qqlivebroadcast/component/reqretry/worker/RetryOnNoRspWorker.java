/*
 * Sends a request and sends it again on a fixed interval for as long as no answer has arrived, up
 * to retryTimes sends in total. startRetry sends the first attempt. If more attempts are allowed,
 * it starts a Timer whose RetryTimerTask either sends again or reports failure. Any result,
 * whatever its code, counts as the answer: onJceResult marks the request successful, notifies the
 * listeners, reports done and stops the timer. The timer task locks this worker as well and reads
 * its package-private fields.
 */
package com.tencent.qqlivebroadcast.component.reqretry.worker;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.reqretry.RetryCallback;
import com.tencent.qqlivebroadcast.component.reqretry.RetryFinishListener;
import com.tencent.qqlivebroadcast.component.reqretry.RetryRequest;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class RetryOnNoRspWorker implements JceResultCallback {

    static final String TAG = "RetryOnNoRspWorker";

    RetryRequest retryRequest;
    RetryFinishListener retryCallback;

    /**
     * Non-null only while periodic resends are scheduled. Set in startRetry and cleared by
     * whichever of onJceResult or the timer task finishes the request.
     */
    Timer timer;

    public RetryOnNoRspWorker(RetryRequest request, RetryFinishListener callback) {
        this.retryRequest = request;
        this.retryCallback = callback;
    }

    public synchronized void startRetry() {
        sendRetryRequest(retryRequest);
        // With retryTimes 1 the first send already makes curTimes 1, so no timer is created.
        if (retryRequest.curTimes < retryRequest.retryTimes) {
            RetryTimerTask timerTask = new RetryTimerTask(this);
            timer = new Timer();
            // The first run comes one retryInterval after the initial send, and then one every
            // retryInterval milliseconds on the Timer's own thread.
            timer.schedule(timerTask, retryRequest.retryInterval, retryRequest.retryInterval);
        }
    }

    @Override
    public synchronized void onJceResult(int reqId, int code, JceStruct req, JceStruct rsp) {
        Logger.logInfo(TAG, "onProtocoRequestFinish, id=" + reqId + ", code=" + code + ", response=" + rsp);
        RetryRequest request = retryRequest;
        if (request.canceled) {
            Logger.logInfo(TAG, "onProtocoRequestFinish, request is canceled!");
            return;
        }
        // Unlike RetryOnFailedWorker, a non-zero code also ends retrying here; that code is passed
        // unchanged to the listeners.
        if (!request.success) {
            request.success = true;
            boolean hasCallback = false;
            WeakReference<RetryCallback> retryCallbackRef = request.retryCallbackRef;
            WeakReference<JceResultCallback> protocolListenerRef = request.protocolListenerRef;
            if (retryCallbackRef != null && retryCallbackRef.get() != null) {
                retryCallbackRef.get().onResponse(code, request.request, rsp);
                hasCallback = true;
            }
            if (protocolListenerRef != null && protocolListenerRef.get() != null) {
                protocolListenerRef.get().onJceResult(reqId, code, req, rsp);
                hasCallback = true;
            }

            if (!hasCallback) {
                Logger.logError(TAG, "onProtocoRequestFinish, listeners are all null, do not notify");
            }

            if (retryCallback != null)
                retryCallback.onRequestDone(retryRequest.reqId);

            // Cancelling stops further runs. A run already waiting for the lock sees success and
            // returns without sending.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } else {
            Logger.logInfo(TAG, "onProtocoRequestFinish, has already successed!");
        }
    }

    /**
     * Takes no lock itself. Its callers, the synchronized startRetry and the task's synchronized
     * block, already hold the worker's monitor while curTimes changes.
     */
    final void sendRetryRequest(RetryRequest request) {
        request.curTimes++;
        if(request.retryCallbackRef != null && request.retryCallbackRef.get() != null) {
            request.retryCallbackRef.get().onRetry(request.request, request.curTimes);
        }
        ProtocolManager2.getInstance().send(request.reqId, request.request, this);
    }
}
