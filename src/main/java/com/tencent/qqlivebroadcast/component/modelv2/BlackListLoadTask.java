/*
 * Fills a SecurityAdminListModel's blacklist from its cache file and notifies listeners, then asks
 * the model to fetch a fresh list from the server.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.QueryBlackListResponse;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;

class BlackListLoadTask implements Runnable {
    final SecurityAdminListModel model;

    BlackListLoadTask(SecurityAdminListModel securityAdminListModel) {
        this.model = securityAdminListModel;
    }

    @Override // java.lang.Runnable
    public void run() {
        QueryBlackListResponse blackListResponse = new QueryBlackListResponse();
        // A cache miss, or a cached response whose blacks list is null, leaves blackList untouched
        // and sends no notification.
        if (ProtocolPackage.readFromCache(blackListResponse, this.model.cacheKey) && blackListResponse.blacks != null) {
            this.model.blackList.clear();
            this.model.blackList.addAll(blackListResponse.blacks);
            this.model.dispatchLoadFinish(this.model, 0, true, this.model.useCache);
        }
        // Runs whether or not the cache hit, so any cached list is shown first and then replaced
        // by the server's.
        this.model.requestBlackList();
    }
}
