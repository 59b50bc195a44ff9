/*
 * Loads the current user's blacklist into blackList, taking a cached copy first and then the
 * server's. loadBlackListAsync runs a BlackListLoadTask on TaskExecutor. That task fills blackList
 * from the file at cacheKey and then calls requestBlackList. onJceResult replaces blackList on
 * success, notifies listeners and writes the response back to that file. requestId marks a request
 * in flight, so repeated calls do not send twice.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.TokenInfo;
import com.tencent.common.util.CacheWriter;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.cache2.CacheFilePaths;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.QueryBlackListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.QueryBlackListResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class SecurityAdminListModel extends BaseDataModel implements JceResultCallback {
    /**
     * The cache file path, read by BlackListLoadTask and written by onJceResult.
     */
    String cacheKey;
    public ArrayList<ActorInfo> blackList = new ArrayList<>();
    /**
     * -1 means no request is in flight; any other value is the id of the pending request.
     */
    private int requestId = -1;
    /**
     * Passed as the last dispatchLoadFinish argument on a cache hit. Nothing here sets it to true.
     */
    boolean useCache = false;

    public SecurityAdminListModel() {
        this.cacheKey = null;
        this.cacheKey = CacheFilePaths.getSecurityBlackListPath();
    }

    public void loadBlackListAsync() {
        TaskExecutor.getInstance().execute(new BlackListLoadTask(this));
    }

    /**
     * Returns the pending id if a request is in flight. Returns -1 if the account id is empty or
     * not numeric. Otherwise it returns the newly sent id.
     */
    public synchronized int requestBlackList() {
        // A duplicate call while waiting reuses the pending id instead of sending a second
        // request.
        if (this.requestId != -1) {
            return this.requestId;
        }
        // The id is claimed before the checks below, and each early return resets it to -1 so a
        // later call can try again.
        this.requestId = RequestIdGenerator.nextId();
        TokenInfo tokenInfo = LoginManager.getInstance().getInnerUserAccount();
        Account account = new Account(0, tokenInfo != null ? tokenInfo.getToken() : "");
        Logger.logInfo("SecurityAdminListModel", "id" + account.id + "mType" + account.type);
        // These early failures return -1 without notifying listeners, so a caller relying only on
        // listeners gets no callback.
        if (TextUtils.isEmpty(account.id)) {
            this.requestId = -1;
            return -1;
        }
        QueryBlackListRequest request = new QueryBlackListRequest();
        try {
            request.vuid = Long.parseLong(account.id);
        } catch (NumberFormatException e) {
            Logger.logInfo("SecurityAdminListModel", "帐号信息异常 account.id" + account.id);
            this.requestId = -1;
            return -1;
        }
        ProtocolManager2.getInstance().send(this.requestId, request, this);
        return this.requestId;
    }

    @Override // com.tencent.qqlivebroadcast.net.net.JceResultCallback
    public void onJceResult(int requestId, int errorCode, JceStruct sentObj, JceStruct recvedObj) {
        synchronized (this) {
            Logger.logInfo("SecurityAdminListModel", "errorCode" + errorCode);
            // Cleared first, whatever the outcome, so the next requestBlackList is free to send.
            this.requestId = -1;
            if (errorCode != 0 || recvedObj == null) {
                Logger.logInfo("SecurityAdminListModel", "errMSG" + errorCode);
                dispatchLoadFinish(this, errorCode, true, false);
            } else {
                // The cast assumes any non-null response is a QueryBlackListResponse.
                QueryBlackListResponse infoResponse = (QueryBlackListResponse) recvedObj;
                if (infoResponse.errCode != 0 || infoResponse.blacks == null) {
                    dispatchLoadFinish(this, -865, true, false);
                } else {
                    Logger.logInfo("SecurityAdminListModel", "infoResponse" + infoResponse);
                    this.blackList.clear();
                    this.blackList.addAll(infoResponse.blacks);
                    dispatchLoadFinish(this, 0, true, false);
                    // The cache is written only for a good response, after listeners are notified.
                    // A failed request leaves the old cache file in place.
                    CacheWriter.writeBytesToFile(ProtocolPackage.jceStructToUTF8Byte(infoResponse), this.cacheKey);
                }
            }
        }
    }
}
