/*
 * Forwards both done and cancel from a worker to RetryCenter.removeRequest, so either outcome
 * drops the request from the pending map.
 */
package com.tencent.qqlivebroadcast.component.reqretry;

class RetryCenterFinishListener implements RetryFinishListener {

    final RetryCenter center;

    RetryCenterFinishListener(RetryCenter center) {
        this.center = center;
    }


    @Override
    public void onRequestDone(int reqId) {
        center.removeRequest(reqId);
    }

    @Override
    public void onRequestCancel(int reqId) {
        center.removeRequest(reqId);
    }
}
