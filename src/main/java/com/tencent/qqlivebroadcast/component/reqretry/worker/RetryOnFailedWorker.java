/*
 * Sends a request through ProtocolManager2 and sends it again each time the result code is
 * non-zero, until the attempt count curTimes equals retryTimes. The worker passes itself as the
 * result callback, so every answer comes back to onJceResult. That method does one of three
 * things. On success it notifies both weakly held listeners and reports done to the finish
 * listener. On the last failure it notifies them with that failure's code and reports a cancel.
 * Otherwise it sends again. startRetry sends the first attempt, and both entry points lock the
 * worker so that a result and a start do not interleave.
 */
package com.tencent.qqlivebroadcast.component.reqretry.worker;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.reqretry.RetryCallback;
import com.tencent.qqlivebroadcast.component.reqretry.RetryFinishListener;
import com.tencent.qqlivebroadcast.component.reqretry.RetryRequest;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.lang.ref.WeakReference;

public class RetryOnFailedWorker implements JceResultCallback {

    private static final String TAG = "RetryOnFailedWorker";

    /**
     * Shared with the caller. onJceResult and sendRetryRequest read and update curTimes, reqId and
     * success in place on this object.
     */
    private RetryRequest retryRequest;
    /**
     * Owner notified once per request: onRequestDone on success, or onRequestCancel when attempts
     * run out.
     */
    private RetryFinishListener retryCallback;

    public RetryOnFailedWorker(RetryRequest request, RetryFinishListener callback) {
        this.retryRequest = request;
        this.retryCallback = callback;
    }

    /**
     * Counts as attempt 1. With retryTimes 3, failures at curTimes 1 and 2 send again, and a
     * failure at curTimes 3 ends the request. retryTimes is therefore the total number of sends,
     * not the number of extra ones.
     */
    public synchronized void startRetry() {
        sendRetryRequest(retryRequest);
    }

    @Override
    public synchronized void onJceResult(int reqId, int code, JceStruct req, JceStruct rsp) {
        Logger.logInfo(TAG, "onProtocoRequestFinish, id=" + reqId + ", code=" + code + ", response=" + rsp);
        RetryRequest request = retryRequest;
        // A canceled request's result is dropped: nothing is resent and no listener hears about
        // it.
        if (request.canceled) {
            Logger.logInfo(TAG, "onProtocoRequestFinish, request is canceled!");
            return;
        }
        if (code == 0) {
            // The success flag keeps a second successful result for the same request from
            // notifying the listeners twice.
            if (request != null && !request.success) {
                request.success = true;
                Logger.logWarn(TAG, "onProtocoRequestFinish, success at " + request.curTimes + "th times for request:" + request.request);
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

                // Passes the request's current reqId, which is the id of the latest send if a
                // fresh id was taken on retry.
                if (retryCallback != null)
                    retryCallback.onRequestDone(retryRequest.reqId);
            } else {
                Logger.logError(TAG, "onProtocoRequestFinish, retryRequest is null or has already successed!");
            }
        } else {
            if (request != null) {
                // Only the exact count ends the loop. Each send raises curTimes by one, so the
                // check is reached at curTimes 1, 2, … in turn.
                if (request.curTimes == request.retryTimes) {
                    Logger.logError(TAG, "onProtocoRequestFinish, retry times reached max!");
                    boolean hasCallback = false;
                    WeakReference<RetryCallback> retryCallbackRef = request.retryCallbackRef;
                    WeakReference<JceResultCallback> protocolListenerRef = request.protocolListenerRef;
                    if (retryCallbackRef != null && retryCallbackRef.get() != null) {
                        // reach max times,take the last error code as final error code
                        retryCallbackRef.get().onFailure(code, "", request.curTimes, request.request);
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
                        retryCallback.onRequestCancel(retryRequest.reqId);
                } else {
                    // With reuseSeq every attempt goes out under the same id. Without it, each
                    // resend takes a new id from RequestIdGenerator, and that id is stored back in
                    // request.reqId.
                    if (request.reuseSeq) {
                        sendRetryRequest(request);
                    } else {
                        request.reqId = RequestIdGenerator.nextId();
                        sendRetryRequest(request);
                    }
                    // curTimes has already been raised by sendRetryRequest, so the log shows the
                    // number of the attempt just sent.
                    Logger.logError(TAG, "onProtocoRequestFinish, retry " + request.curTimes + "th times for request:" + request.request);
                }
            } else {
                Logger.logError(TAG, "onProtocoRequestFinish, retryRequest is null!");
            }
        }
    }

    private void sendRetryRequest(RetryRequest request) {
        // Raised before onRetry, so the callback sees the 1-based number of the attempt about to
        // be sent.
        request.curTimes++;
        if (request.retryCallbackRef != null && request.retryCallbackRef.get() != null) {
            request.retryCallbackRef.get().onRetry(request.request, request.curTimes);
        }
        // Passing this routes the result of every attempt back into onJceResult.
        ProtocolManager2.getInstance().send(request.reqId, request.request, this);
    }
}
