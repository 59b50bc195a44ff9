/*
 * Lets a retry worker tell its owner that a request id ended.
 */
package com.tencent.qqlivebroadcast.component.reqretry;

public interface RetryFinishListener {

    public void onRequestDone(int reqId);

    public void onRequestCancel(int reqId);

}
