/*
 * Receives a finished request's id, error code, request and decoded response.
 */
package com.tencent.common.net;

import com.qq.taf.jce.JceStruct;

public interface ResponseCallback {
    void onResult(int reqId, int errCode, JceStruct cmdRequest, JceStruct response);
}
