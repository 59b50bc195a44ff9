/*
 * Sends a validation-tips request of a given type and keeps the server's error code, notify type
 * and notify card. Callers read these through the getters after the load-finish callback. validate
 * fires the request, and onJceResult stores the response fields and reports through
 * dispatchLoadFinish.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ErrMsgNotifyCard;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ValidateTipsRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ValidateTipsResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

public class ValidateTipsModel extends BaseDataModel implements JceResultCallback {
    /**
     * These three fields keep their previous values when a request fails, because only a
     * well-formed successful reply overwrites them.
     */
    private int errCode;
    private int errMsgNotifyType = 0;
    private ErrMsgNotifyCard msgNotifyCard = null;

    public int getErrMsgNotifyType() {
        return errMsgNotifyType;
    }

    public ErrMsgNotifyCard getMsgNotifyCard() {
        return msgNotifyCard;
    }

    public int getErrCode(){
        return errCode;
    }

    /**
     * 发送校验请求
     * @param type 请求类型
     * @return 是否发送了请求
     */
    public boolean validate(int type) {
        int id = 0;
        // Type 0 is rejected without any network call, and the caller sees false.
        if (type == 0) {
            return false;
        }

        ValidateTipsRequest request = new ValidateTipsRequest();
        request.emValidateType = type;
        Logger.logInfo("ValidateTipsModel", "ValidateTipsModel,request:" + request);
        // Each call takes a new id and none is kept, so overlapping validations each report
        // separately through the same callback.
        id = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(id, request, this);

        return true;
    }

    @Override
    public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
        Logger.logInfo("ValidateTipsModel", "onProtocoRequestFinish:requestId=" + requestId + ",errorCode=" + errorCode
                + ",response=" + response);
        if ((errorCode == 0) && (null != response) &&
                response instanceof ValidateTipsResponse) {
            ValidateTipsResponse validateResponse = (ValidateTipsResponse)response;
            Logger.logInfo("ValidateTipsModel", "ValidateAccountResponse = " + validateResponse);
            // This is the server's own code, stored for getErrCode; the dispatch below still
            // reports 0 because the transport succeeded.
            errCode = validateResponse.errCode;
            errMsgNotifyType = validateResponse.errMsgNotifyType;
            msgNotifyCard = validateResponse.msgNotifyCard;
            this.dispatchLoadFinish(this, 0, true, false);
        } else {
            // A transport success with a missing or wrongly typed response is reported as -1, so
            // listeners never see 0 for it; transport errors pass their own code.
            if (errorCode == 0){
                this.dispatchLoadFinish(this, -1, true, false);
            }else {
                this.dispatchLoadFinish(this, errorCode, true, false);
            }
        }
    }

}
