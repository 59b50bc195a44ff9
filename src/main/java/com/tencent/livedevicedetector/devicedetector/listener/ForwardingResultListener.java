/*
 * Sits between detection tasks and the real result handler: tasks keep this object, while the
 * delegate behind it can be replaced or cleared.
 */
package com.tencent.livedevicedetector.devicedetector.listener;

public class ForwardingResultListener implements ResultListener {
    private ResultListener delegate;

    public ForwardingResultListener(ResultListener delegate) {
        this.delegate = delegate;
    }

    public void setDelegate(ResultListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(int testCode, float score, Object extra) {
        // A null delegate silently drops the result, which is how release disconnects tasks that
        // are still running.
        if (null != this.delegate) {
            this.delegate.onResult(testCode, score, extra);
        }
    }
}
