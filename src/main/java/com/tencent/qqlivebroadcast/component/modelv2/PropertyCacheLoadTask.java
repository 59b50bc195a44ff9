/*
 * Worker for MyPropertyModel.loadCache. It fills the given response from the current account's
 * property cache file. Only when the cached errCode is 0 and the list is non-empty does it replace
 * the owner's items. It notifies no listener, so readers see the new items on their next
 * getMainProperty call.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.cache2.CacheFilePaths;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PropertyMineResponse;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;

class PropertyCacheLoadTask implements Runnable {
    final MyPropertyModel owner;
    final PropertyMineResponse response;

    PropertyCacheLoadTask(MyPropertyModel owner, PropertyMineResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        ProtocolPackage.readFromCache(response,
                CacheFilePaths.getRemainingPropertyPath(LoginManager.getInstance().getMainLoginId()));
        if (response.errCode == 0 && response.myProperty != null
                && !response.myProperty.isEmpty()) {
            owner.propertyItems.clear();
            owner.propertyItems.addAll(response.myProperty);
        }
    }
}
