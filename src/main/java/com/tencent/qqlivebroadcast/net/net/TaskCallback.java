/*
 * Receives a finished task with its record, error code and type, request, response head and body.
 */
package com.tencent.qqlivebroadcast.net.net;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseHead;

public interface TaskCallback {
    void onTaskFinished(NetworkTask task, TaskRecord taskRecord, int errCode, int errType, JceStruct request, ResponseHead head, JceStruct rsp, long startTime);
}
