/*
 * Requests the gift items that would let a user pass a target account, and keeps the gifts, their
 * total value and the requester's remaining balance from the latest reply. requestGiftItems copies
 * its arguments into one request and sends it. onJceResult copies the result into the public
 * fields and reports a code to listeners.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetGiftItemsToExceedOthersRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetGiftItemsToExceedOthersResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

/**
 * 获取能超越他人的礼物信息
 */
public class GetGiftItemsToExceedOthersModel extends BaseDataModel implements JceResultCallback {
    //查询类型
    static public int SCENE_TYPE_1 = 1;
    static public int SCENE_TYPE_2 = 2;
    static public int SCENE_TYPE_3 = 3;

    public ArrayList<GiftItem> giftItems = null;//礼物列表
    public int giftTotalValue = 0;             //礼物总价值
    public int accountLeftValue = 0;             //查询者的账户剩余

    public String errMsg = "";//错误提示

    public GetGiftItemsToExceedOthersModel() {
    }

    /**
     * Always returns true; the result arrives later through onJceResult. Each call takes a fresh
     * id from RequestIdGenerator, which is not stored, so replies are not matched to calls.
     */
    public boolean requestGiftItems(Account actorAccount,
                                    Account targetAccount,
                                    int targetRank,
                                    long targetPopularity,
                                    int requestType,
                                    String strPf,
                                    ArrayList<Integer> vecCoinType,
                                    String sceneId,
                                    boolean bCheckLogin) {

        GetGiftItemsToExceedOthersRequest request = new GetGiftItemsToExceedOthersRequest();
        request.actorAccount = actorAccount;
        request.targetAccount = targetAccount;
        request.targetRank = targetRank;
        request.targetPopularity = targetPopularity;
        request.requestType = requestType;
        request.strPf = strPf;
        request.vecCoinType = vecCoinType;
        request.sceneId = sceneId;
        request.bCheckLogin = bCheckLogin;

        Logger.logInfo("GetGiftItemsToExceedOthersModel", "sendReport,request:" + request);
        int requestId = RequestIdGenerator.nextId();

        ProtocolManager2.getInstance().send(requestId, request, this);

        return true;
    }

    @Override
    public void onJceResult(int requestId, int errorCode, JceStruct request1, JceStruct response1) {
        Logger.logInfo("GetGiftItemsToExceedOthersModel", "onProtocoRequestFinish" + ":requestId=" + requestId + ",errorCode=" + errorCode + ",response=" + response1);
        // Three outcomes: a reply of the expected type reports the server's status code, a
        // successful transport with a missing or wrong-typed body reports -1, and a transport
        // error reports its own code.
        if (errorCode == 0 && response1 != null && (response1 instanceof GetGiftItemsToExceedOthersResponse)) {
            GetGiftItemsToExceedOthersResponse response = (GetGiftItemsToExceedOthersResponse) response1;
            Logger.logInfo("GetGiftItemsToExceedOthersModel", "GetGiftItemsToExceedOthersResponse errCode" + response.status.errCode);
            Logger.logInfo("GetGiftItemsToExceedOthersModel", "GetGiftItemsToExceedOthersResponse " + response);
            // Fields are copied even when status.errCode is nonzero, so listeners should check the
            // dispatched code before reading them; the other two paths keep values from the
            // previous reply.
            giftItems = response.giftItems;
            giftTotalValue = response.giftTotalValue;
            accountLeftValue = response.accountLeftValue;

            // errMsg is set only on this path and is not cleared on the others.
            errMsg = response.status.errMsg;
            dispatchLoadFinish(this, response.status.errCode, true, false);
        } else if (errorCode == 0) {
            dispatchLoadFinish(this, -1 , true, false);
        } else {
            dispatchLoadFinish(this, errorCode, true, false);
        }

    }
}
