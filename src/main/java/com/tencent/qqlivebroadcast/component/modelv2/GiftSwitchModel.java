/*
 * Sends the user's gift switch setting to the server as an account modification and only logs the
 * outcome; no listener is notified.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.bean.ModifyNode;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ModifyAccountRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ModifyAccountResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class GiftSwitchModel extends BaseDataModel implements JceResultCallback {

    public void setGiftSwitch(boolean enable) {
        int requestId = RequestIdGenerator.nextId();
        ModifyAccountRequest request = new ModifyAccountRequest();
        request.vecModifyInfo = new ArrayList<>();
        // The setting travels as a single ModifyNode whose first argument is 1 and whose value is
        // "1" when enabled or "0" when disabled.
        ModifyNode node = new ModifyNode(1, String.valueOf(enable ? 1 : 0));
        request.vecModifyInfo.add(node);
        ProtocolManager2.getInstance().send(requestId, request, this);
    }

    @Override
    public void onJceResult(int reqId, int retCode, JceStruct req, JceStruct rsp) {
        // Replies of any other type, null included, are ignored; on failure both the transport
        // code and the response's own errCode are logged.
        if (rsp instanceof ModifyAccountResponse) {
            ModifyAccountResponse response = (ModifyAccountResponse) rsp;
            if (retCode == 0 && response.errCode == 0) {
                Logger.logInfo("Modify gift switch ok");
            } else {
                Logger.logError("Modify gift switch failed!" +
                        "errCode:" + retCode + " responese errcode:" + response.errCode);
            }
        }
    }
}
