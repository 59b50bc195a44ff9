/*
 * Pulls push messages from a given start sequence in a single send without retry, and stores the
 * result on the model for load listeners. Every failure path clears pushMsg and currentSeq to
 * null. So after a load-finish callback, a null pushMsg means no usable message arrived.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PushMsg;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PushMsgPullRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PushMsgPullResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SeqInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

public class PushTimeOutPullModel extends BaseDataModel implements JceResultCallback {
    public SeqInfo currentSeq;
    public PushMsg pushMsg;

    public void pullTimeoutMessages(SeqInfo start) {
        PushMsgPullRequest request = new PushMsgPullRequest();
        request.dataKey = "req_type=timerpull";
        request.seqStart = start;
        // The end sequence is fixed rather than supplied by the caller, so only the start changes
        // between calls.
        request.seqEnd = new SeqInfo(-1L, 0L);
        int requestId = RequestIdGenerator.nextId();
        // Sent once with a fresh request id. The id is not kept, so onJceResult does not match
        // results to calls.
        ProtocolManager2.getInstance().send(requestId, request, this);
    }

    @Override // com.tencent.qqlivebroadcast.net.net.JceResultCallback
    public void onJceResult(int requestId, int errorCode, JceStruct sentObj, JceStruct recvedObj) {
        Logger.logInfo("PushTimeOutPullModel", "onProtocoRequestFinish:requestId=" + requestId + ",errorCode=" + errorCode + ",response=" + recvedObj);
        // Transport failure or an unexpected response type: both fields are cleared and the
        // transport errorCode is reported.
        if (!(recvedObj instanceof PushMsgPullResponse) || errorCode != 0) {
            this.pushMsg = null;
            this.currentSeq = null;
            dispatchLoadFinish(this, errorCode, false, false);
            return;
        }
        PushMsgPullResponse response = (PushMsgPullResponse) recvedObj;
        if (response.errCode == 0) {
            this.pushMsg = response.msg;
            this.currentSeq = response.curSeq;
            Logger.logDebug("PushTimeOutPullModel", "PushMsgPullResponse :" + response.msg.toString());
        } else {
            Logger.logError("PushTimeOutPullModel", "PushMsgPullResponse errCode:" + response.errCode + ",errMsg:" + response.errMsg);
            this.pushMsg = null;
            this.currentSeq = null;
        }
        // Reports the response's own errCode rather than the transport code, so a server-side
        // failure reaches listeners as nonzero.
        dispatchLoadFinish(this, response.errCode, false, false);
    }
}
