/*
 * Sends a praise-count increment for an item id and type, using this object as the reply callback.
 * A failed or empty reply is only logged with its transport code, and listeners are not notified
 * in either case.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.InteractPraisePostRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.InteractPraisePostResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

public class InteractPraiseModel extends BaseDataModel implements
        JceResultCallback {
    public void postPraise(String id, int type, int addNum) {
        // The id is not kept, so replies cannot be matched to the request that caused them.
        int requestId = RequestIdGenerator.nextId();
        InteractPraisePostRequest request = new InteractPraisePostRequest();
        request.sId = id;
        request.iType = type;
        request.iPraiseAdd = addNum;
        ProtocolManager2.getInstance().send(requestId, request, this);
    }


    @Override
    public void onJceResult(int seqNo, int errCode, JceStruct request, JceStruct response) {
        // A transport error and a missing reply both count as failure; only the transport code is
        // logged.
        if (errCode != 0 || response == null) {
            Logger.logInfo("InteractPraiseModel", "Praise count response, errCode:" + errCode);
        } else {
            InteractPraisePostResponse ipsresponse = new InteractPraisePostResponse();
        }
    }

}
