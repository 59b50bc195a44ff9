/*
 * Fetches the full list of second-level live categories and the categories matching a search
 * keyword, keeping each result in its own list. requestAllCategories and searchCategories send
 * requests through ProtocolManager2 with this model as the callback. onJceResult tells replies
 * apart only by response type, replaces the matching list, and then reports through
 * dispatchLoadFinish. The getters return the live lists themselves, so callers see their contents
 * change when later replies overwrite them.
 */
package com.tencent.qqlivebroadcast.component.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.QuerySecondTypeRequest;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.QuerySecondTypeResponse;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SecondTypeInfo;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SmartMatchSecondTypeRequest;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SmartMatchSecondTypeResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class AllCategoryListModel extends BaseDataModel implements JceResultCallback {
    /**
     * Last non-empty search text; null until the first search that is actually sent.
     */
    public String keyword = null;
    public ArrayList<SecondTypeInfo> secondTypes = new ArrayList<>();
    public ArrayList<SecondTypeInfo> smartMatchSecondTypes = new ArrayList<>();

    public ArrayList<SecondTypeInfo> getSmartMatchSecondTypes() {
        return this.smartMatchSecondTypes;
    }

    public ArrayList<SecondTypeInfo> getSecondTypes() {
        return this.secondTypes;
    }

    public void requestAllCategories() {
        // Each request gets a fresh id, but the id is not kept, so replies are never matched to
        // the call that caused them.
        int nextId = RequestIdGenerator.nextId();
        QuerySecondTypeRequest querySecondTypeRequest = new QuerySecondTypeRequest();
        querySecondTypeRequest.version = 1;
        ProtocolManager2.getInstance().send(nextId, querySecondTypeRequest, this);
        Logger.logDebug("LiveAllCategoryListModel", "postAllTopicRequest ");
    }

    public void searchCategories(String searchText) {
        // A null argument throws NullPointerException here. Empty text returns without sending and
        // without any dispatchLoadFinish, so the previous matches and keyword stay as they were.
        if (searchText.isEmpty()) {
            return;
        }
        this.keyword = searchText;
        int nextId = RequestIdGenerator.nextId();
        SmartMatchSecondTypeRequest smartMatchSecondTypeRequest = new SmartMatchSecondTypeRequest();
        smartMatchSecondTypeRequest.keystring = this.keyword;
        smartMatchSecondTypeRequest.version = 1;
        ProtocolManager2.getInstance().send(nextId, smartMatchSecondTypeRequest, this);
        Logger.logDebug("LiveAllCategoryListModel", "postSmartMatchTopicRequest + keyValue: " + this.keyword);
    }

    @Override // com.tencent.qqlivebroadcast.net.net.JceResultCallback
    public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
        // Locks the model while a list is cleared and refilled, so a second reply arriving on
        // another thread cannot interleave its entries with this one.
        synchronized (this) {
            if (response instanceof QuerySecondTypeResponse) {
                QuerySecondTypeResponse querySecondTypeResponse = (QuerySecondTypeResponse) response;
                // A reply with a null retcode leaves the list untouched. Otherwise the list is
                // cleared first, so a null or empty secondTypeList leaves an empty list rather
                // than stale entries.
                if (querySecondTypeResponse.retcode != null) {
                    this.secondTypes.clear();
                    if (querySecondTypeResponse.secondTypeList != null && !querySecondTypeResponse.secondTypeList.isEmpty()) {
                        this.secondTypes.addAll(querySecondTypeResponse.secondTypeList);
                    }
                }
            } else if (response instanceof SmartMatchSecondTypeResponse) {
                SmartMatchSecondTypeResponse smartMatchSecondTypeResponse = (SmartMatchSecondTypeResponse) response;
                if (smartMatchSecondTypeResponse.retcode != null) {
                    this.smartMatchSecondTypes.clear();
                    if (smartMatchSecondTypeResponse.smartMatchSecondTypeList != null && !smartMatchSecondTypeResponse.smartMatchSecondTypeList.isEmpty()) {
                        this.smartMatchSecondTypes.addAll(smartMatchSecondTypeResponse.smartMatchSecondTypeList);
                    }
                }
            }
            // Runs for every reply, including unknown response types and a null retcode, and
            // passes the transport errorCode unchanged; listeners cannot tell from this call which
            // list changed.
            dispatchLoadFinish(this, errorCode, true, false);
            Logger.logDebug("LiveAllCategoryListModel", "onProtocoRequestFinish errorCode:" + errorCode);
        }
    }
}
