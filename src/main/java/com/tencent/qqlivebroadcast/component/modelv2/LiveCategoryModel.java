/*
 * Loads category lists for a platform and a set of category ids, and keeps the category map from
 * the last good reply. Each load stores its request and id before sending, and onJceResult
 * compares them with the callback's to spot stale replies. Listeners are notified on every path,
 * as a refresh with no more pages.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.business.notice.fragments.presenter.CategoryModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.QueryCategoryRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.QueryCategoryResponse;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfoList;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;
import java.util.Map;

public class LiveCategoryModel extends BaseDataModel implements
        CategoryModel,
        JceResultCallback {
    private volatile int requestSerial;
    private QueryCategoryRequest request;
    /**
     * Null until the first successful reply; a failure keeps the previous map.
     */
    private Map<Integer, CategoryInfoList> categoryMap;

    public LiveCategoryModel() {
    }

    @Override
    public void loadCategories(int platformID, ArrayList<Integer> categoryIds){
        // The id and request are stored before the send, so even an early callback is compared
        // against this request.
        requestSerial = RequestIdGenerator.nextId();
        request = new QueryCategoryRequest(platformID, categoryIds);
        ProtocolManager2.getInstance().send(requestSerial, request, this);
    }

    @Override
    public void onJceResult(int seqno, int result, JceStruct request, JceStruct response) {
        Logger.logInfo("LiveCategoryModel", "onProtocoRequestFinish = " + result);
        // A failed result, a missing response or a stale callback with a different request is reported
        // as an error. A zero result becomes -1 there so listeners do not read it as success.
        if(result != 0 || response == null || (seqno != requestSerial && this.request != request)) {
            if (result == 0) {
                dispatchLoadFinish(this, -1, true, false);
            } else {
                dispatchLoadFinish(this, result, true, false);
            }
        } else if (result == 0) {
            Logger.logInfo("LiveCategoryModel", "response = " + response.toString());
            final QueryCategoryResponse queryCategoryResponse = (QueryCategoryResponse) response;
            Logger.logInfo("LiveCategoryModel", "queryCategoryResponse = " + queryCategoryResponse.toString());
            categoryMap = queryCategoryResponse.categoryMap;
            dispatchLoadFinish(this, 0, true, false);
        }
    }

    @Override
    public Map<Integer, CategoryInfoList> getCategoryMap() {
        // Returns the reply's own map, which may be null.
        return categoryMap;
    }
}
