/*
 * Fetches the admin list for the logged-in user and keeps it in adminList for load listeners.
 * loadAdminList takes the account from LoginManager, parses its id as the request's vuid and sends
 * the query. onJceResult replaces adminList and reports 0 only on full success. Otherwise it
 * leaves the old list and reports either the transport code or -865.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.TokenInfo;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.QueryAdminListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.QueryAdminListResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class QueryAdminListModel extends BaseDataModel implements JceResultCallback {
    public ArrayList<ActorInfo> adminList = new ArrayList<>();

    public void loadAdminList() {
        int id = RequestIdGenerator.nextId();
        QueryAdminListRequest request = new QueryAdminListRequest();
        TokenInfo tokenInfo = LoginManager.getInstance().getInnerUserAccount();
        // Without a login an empty token is passed to Account.
        Account account = new Account(0, tokenInfo != null ? tokenInfo.getToken() : "");
        // If account.id is not a decimal long, nothing is sent and listeners are told it failed.
        try {
            request.vuid = Long.parseLong(account.id);
        } catch (NumberFormatException e) {
            Logger.logInfo("QueryAdminListModel", "帐号信息异常 account.id" + account.id);
            // Uses the same -865 code as a bad server response, and no request is sent.
            dispatchLoadFinish(this, -865, true, false);
            return;
        }
        Logger.logInfo("QueryAdminListModel", "QueryAdminListRequest" + request.toString());
        ProtocolManager2.getInstance().send(id, request, this);
    }

    @Override // com.tencent.qqlivebroadcast.net.net.JceResultCallback
    public void onJceResult(int requestId, int errorCode, JceStruct sentObj, JceStruct recvedObj) {
        // The lock is held while adminList is cleared and refilled, so other code synchronized on
        // this model never sees a half-filled list.
        synchronized (this) {
            Logger.logInfo("QueryAdminListModel", "errorCode" + errorCode);
            if (errorCode != 0 || recvedObj == null) {
                Logger.logInfo("QueryAdminListModel", "errMSG" + errorCode);
                dispatchLoadFinish(this, errorCode, true, false);
            } else {
                // The cast assumes any non-null response is a QueryAdminListResponse, because no
                // type check is made first.
                QueryAdminListResponse infoResponse = (QueryAdminListResponse) recvedObj;
                if (infoResponse.errCode != 0 || infoResponse.admins == null) {
                    // A server error or a null admins list keeps the previous adminList and is
                    // reported as -865.
                    dispatchLoadFinish(this, -865, true, false);
                } else {
                    Logger.logInfo("QueryAdminListModel", "infoResponse" + infoResponse);
                    this.adminList.clear();
                    this.adminList.addAll(infoResponse.admins);
                    // Listeners are called after the refill, so they read the new adminList.
                    dispatchLoadFinish(this, 0, true, false);
                }
            }
        }
    }
}
