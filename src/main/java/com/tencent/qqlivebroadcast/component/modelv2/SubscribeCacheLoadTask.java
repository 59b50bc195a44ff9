/*
 * Worker for MySubscribeListModel.loadFromCache. If the model already has items, it re-notifies
 * listeners with them and skips the file. Otherwise it restores items, hasMore and the page key
 * from the cache file when the file holds a list. Both paths end with refreshIfIdle, so network
 * data follows the cached view.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MySubscribePidInfoResponse;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.util.CommonUtils;

class SubscribeCacheLoadTask implements Runnable {
    final MySubscribeListModel owner;

    SubscribeCacheLoadTask(MySubscribeListModel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!CommonUtils.isCollectionEmpty(owner.items)) {
            // load from cache only in the empty case
            owner.hasLoaded = false;
            owner.dispatchLoadFinish(this.owner, 0, true, owner.hasMore);
        } else {

            MySubscribePidInfoResponse response = new MySubscribePidInfoResponse();
            // A failed read or a null list sends no notification, and only refreshIfIdle runs.
            if (ProtocolPackage.readFromCache(response, owner.cacheKey)) {

                if (response.subscribeInfoList != null) {

                    owner.items.clear();
                    owner.items.addAll(response.subscribeInfoList);

                    owner.hasMore = response.hasNext;
                    owner.pageKey2 = response.pageContext;

                    owner.hasLoaded = false;
                    owner.dispatchLoadFinish(owner, 0, true, owner.hasMore);
                }
            }

        }

        owner.refreshIfIdle();
    }
}
