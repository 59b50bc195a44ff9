/*
 * Pulls push messages for a sequence range through RetryCenter and keeps the latest message and
 * sequence on the model. pullMessages builds and sends the request. onJceResult updates pushMsg
 * and currentSeq only when both the transport and the response report success, and then notifies
 * load listeners in every case.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PushMsg;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PushMsgPullRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PushMsgPullResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SeqInfo;
import com.tencent.qqlivebroadcast.component.reqretry.RetryCenter;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;

public class PushPullModel extends BaseDataModel implements JceResultCallback {
    public SeqInfo currentSeq;
    public PushMsg pushMsg;

    public void pullMessages(SeqInfo start, SeqInfo end) {
        PushMsgPullRequest request = new PushMsgPullRequest();
        request.dataKey = "req_type=timerpull";
        request.seqStart = start;
        request.seqEnd = end;
        // The 2 and 1000L are passed unchanged to RetryCenter's interval sender, with this model
        // as the result callback.
        RetryCenter.getInstance().sendRetryRequestWithInterval(request, 2, 1000L, null, this);
    }

    @Override // com.tencent.qqlivebroadcast.net.net.JceResultCallback
    public void onJceResult(int requestId, int errorCode, JceStruct sentObj, JceStruct recvedObj) {
        Logger.logInfo("PushPullModel", "onProtocoRequestFinish:requestId=" + requestId + ",errorCode=" + errorCode + ",response=" + recvedObj);
        // A transport failure, or a response of another type, keeps the previous pushMsg and
        // currentSeq.
        if ((recvedObj instanceof PushMsgPullResponse) && errorCode == 0) {
            PushMsgPullResponse response = (PushMsgPullResponse) recvedObj;
            if (response.errCode == 0) {
                this.pushMsg = response.msg;
                this.currentSeq = response.curSeq;
            } else {
                Logger.logError("PushPullModel", "PushMsgPullResponse errCode:" + response.errCode + ",errMsg:" + response.errMsg);
            }
        }
        // Passes the transport errorCode, so a response with a nonzero errCode still reaches
        // listeners as 0. Only the log and the unchanged fields show that failure.
        dispatchLoadFinish(this, errorCode, false, false);
    }
}
