/*
 * Loads one user's preset configuration, a default category pair and default cover pictures, and
 * exposes it as a NoticeModel. load() delegates to requestUserPresetConfig, which records the
 * request object and id so that onJceResult accepts only the reply to the latest call. The getters
 * read the stored response and so need a successful load first. Before that, response is null and
 * they throw NullPointerException.
 */
package com.tencent.qqlivebroadcast.component.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.business.notice.bean.CategoryPair;
import com.tencent.qqlivebroadcast.business.notice.fragments.presenter.NoticeModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetUserPresetConfigRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetUserPresetConfigResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

public class GetUserPresetConfigModel extends BaseDataModel implements NoticeModel, JceResultCallback {
    /**
     * request and requestId together identify the single reply that will be accepted; each new
     * call replaces both.
     */
    private GetUserPresetConfigRequest request;
    private int requestId;
    /**
     * Only set when the reply matches the current request, errorCode is 0 and the type is right; a
     * later failure keeps the previous response.
     */
    private GetUserPresetConfigResponse response;

    public String getDefCoverPic() {
        return response.sDefCoverPic;
    }

    public String getDefCoverPicVertical() {
        return response.sDefCoverPicVertical;
    }

    @Override // com.tencent.qqlivebroadcast.business.notice.fragments.presenter.NoticeModel
    public CategoryPair getBean() {
        // Builds a new CategoryPair on each call, mapping firstLevelCategory to liveCategory and
        // secondLevelCategory to fansCategory.
        CategoryPair categoryPair = new CategoryPair();
        categoryPair.liveCategory = response.firstLevelCategory;
        categoryPair.fansCategory = response.secondLevelCategory;
        return categoryPair;
    }

    public void requestUserPresetConfig() {
        // The request is kept by reference so the identity check in onJceResult can compare it
        // with the request the reply carries.
        this.request = new GetUserPresetConfigRequest(0);
        this.requestId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(this.requestId, this.request, this);
    }

    @Override // com.tencent.qqlivebroadcast.business.notice.fragments.presenter.NoticeModel
    public void load() {
        requestUserPresetConfig();
    }

    @Override // com.tencent.qqlivebroadcast.net.net.JceResultCallback
    public void onJceResult(int seqId, int errorCode, JceStruct sentRequest, JceStruct reply) {
        Logger.logInfo("GetUserPresetConfigMode", "requestId = " + seqId + " errorCode = " + errorCode);
        // A reply whose id or request object differs from the latest call is treated as a failure.
        // A stale errorCode of 0 becomes -1, so listeners never read it as success while response
        // is unchanged; a stale errorCode of 5 is passed on as 5.
        if (seqId != this.requestId || sentRequest != this.request) {
            if (errorCode == 0) {
                errorCode = -1;
            }
            dispatchLoadFinish(this, errorCode, true, false);
        } else if (errorCode == 0 && (reply instanceof GetUserPresetConfigResponse)) {
            // The log line below calls toString on both category fields, so this path requires
            // both to be non-null.
            this.response = (GetUserPresetConfigResponse) reply;
            Logger.logInfo("GetUserPresetConfigMode", "getUserPresetConfig success = " + this.response.firstLevelCategory.toString() + " " + this.response.secondLevelCategory.toString() + " " + this.response.sDefCoverPic + " " + this.response.sDefCoverPicVertical);
            dispatchLoadFinish(this, 0, true, false);
        } else {
            // Reached on a nonzero errorCode, or on errorCode 0 with a reply of another type; in
            // that last case 0 is dispatched even though response was not updated.
            dispatchLoadFinish(this, errorCode, true, false);
        }
    }
}
