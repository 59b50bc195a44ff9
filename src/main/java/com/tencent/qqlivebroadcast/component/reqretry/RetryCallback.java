/*
 * Events a retried JCE request reports back: response, failure, and each retry with its sequence.
 */
package com.tencent.qqlivebroadcast.component.reqretry;

import com.qq.taf.jce.JceStruct;

public interface RetryCallback {

    public void onResponse(int errCode, JceStruct struct, JceStruct request);

    public void onFailure(int errCode, String errMsg, int reqId, JceStruct request);

    public void onRetry(JceStruct s, int seq);
}
