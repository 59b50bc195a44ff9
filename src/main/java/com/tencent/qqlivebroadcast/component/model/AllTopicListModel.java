/*
 * Loads hot and latest topics together and looks up topics that match a keyword, keeping three
 * separate lists. requestAllTopics and searchTopics send their requests through ProtocolManager2
 * with this model as the callback. onJceResult picks the branch by response type, rewrites the
 * affected lists under the model lock, and then calls dispatchLoadFinish. The getters hand out the
 * live lists, which later replies overwrite in place.
 */
package com.tencent.qqlivebroadcast.component.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.AllHotTopicRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.AllHotTopicResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SmartMatchTopicRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SmartMatchTopicResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class AllTopicListModel extends BaseDataModel implements JceResultCallback {
    /**
     * hotTopics and latestTopics are both filled from a single AllHotTopicResponse and are always
     * replaced together.
     */
    public ArrayList<TopicInfo> hotTopics = new ArrayList<>();
    public String keyword = null;
    public ArrayList<TopicInfo> latestTopics = new ArrayList<>();
    public ArrayList<TopicInfo> smartMatchTopics = new ArrayList<>();

    public ArrayList<TopicInfo> getHotTopics() {
        return this.hotTopics;
    }

    public ArrayList<TopicInfo> getLatestTopics() {
        return this.latestTopics;
    }

    public ArrayList<TopicInfo> getSmartMatchTopics() {
        return this.smartMatchTopics;
    }

    public void requestAllTopics() {
        // The id is generated but not stored; the reply is recognised only by its response class.
        int nextId = RequestIdGenerator.nextId();
        AllHotTopicRequest allHotTopicRequest = new AllHotTopicRequest();
        ProtocolManager2.getInstance().send(nextId, allHotTopicRequest, this);
        Logger.logDebug("LiveAllTopicListModel", "postAllTopicRequest ");
    }

    public void searchTopics(String searchText) {
        // Null text throws here. Empty text returns with no request and no dispatchLoadFinish, so
        // the old matches remain.
        if (searchText.isEmpty()) {
            return;
        }
        this.keyword = searchText;
        int nextId = RequestIdGenerator.nextId();
        // Unlike the category search, no version field is set on this request.
        SmartMatchTopicRequest smartMatchTopicRequest = new SmartMatchTopicRequest();
        smartMatchTopicRequest.keystring = this.keyword;
        ProtocolManager2.getInstance().send(nextId, smartMatchTopicRequest, this);
        Logger.logDebug("LiveAllTopicListModel", "postSmartMatchTopicRequest + keyValue: " + this.keyword);
    }

    @Override // com.tencent.qqlivebroadcast.net.net.JceResultCallback
    public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
        synchronized (this) {
            if (response instanceof AllHotTopicResponse) {
                AllHotTopicResponse allHotTopicResponse = (AllHotTopicResponse) response;
                // A null retcode skips both lists. Otherwise each list is cleared before
                // refilling, so a reply with hotTopicList null and two latest topics ends with
                // hotTopics empty and latestTopics holding those two.
                if (allHotTopicResponse.retcode != null) {
                    this.hotTopics.clear();
                    if (allHotTopicResponse.hotTopicList != null && !allHotTopicResponse.hotTopicList.isEmpty()) {
                        this.hotTopics.addAll(allHotTopicResponse.hotTopicList);
                    }
                    this.latestTopics.clear();
                    if (allHotTopicResponse.latestTopicList != null && !allHotTopicResponse.latestTopicList.isEmpty()) {
                        this.latestTopics.addAll(allHotTopicResponse.latestTopicList);
                    }
                }
            } else if (response instanceof SmartMatchTopicResponse) {
                SmartMatchTopicResponse smartMatchTopicResponse = (SmartMatchTopicResponse) response;
                // Same rule as above: with a retcode present, an empty or null smartMatchTopicList
                // empties smartMatchTopics.
                if (smartMatchTopicResponse.retcode != null) {
                    this.smartMatchTopics.clear();
                    if (smartMatchTopicResponse.smartMatchTopicList != null && !smartMatchTopicResponse.smartMatchTopicList.isEmpty()) {
                        this.smartMatchTopics.addAll(smartMatchTopicResponse.smartMatchTopicList);
                    }
                }
            }
            // Called once per reply whatever its type or retcode, with the raw transport
            // errorCode.
            dispatchLoadFinish(this, errorCode, true, false);
            Logger.logDebug("LiveAllTopicListModel", "onProtocoRequestFinish errorCode:" + errorCode);
        }
    }
}
