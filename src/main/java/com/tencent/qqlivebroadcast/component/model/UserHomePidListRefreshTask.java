/*
 * Runs on the executor for UserHomePidListModel: it reports whatever list is already available and
 * then starts the network refresh. Existing items are dispatched again as they are. Otherwise, if
 * caching is enabled, a cached MyPidInfoResponse is restored into items, pageKey2 and hasMore.
 * Every path ends with refreshFromNetwork, and its request ID is stored on the model.
 */
package com.tencent.qqlivebroadcast.component.model;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MyPidInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;

import java.util.ArrayList;

class UserHomePidListRefreshTask implements Runnable {
   final UserHomePidListModel model;

   UserHomePidListRefreshTask(UserHomePidListModel model) {
      this.model = model;
   }

   @Override
   public void run() {
      ArrayList<PidInfo> pidList;
      // Existing items take priority; the cache file is read only when the list is empty and
      // cacheEnabled is true.
      if (this.model.items.size() > 0) {
         this.model.dispatchLoadFinish(this.model, 0, true, this.model.hasMore);
      } else if (this.model.cacheEnabled) {
         // show the cached list before the network refresh
         MyPidInfoResponse response = new MyPidInfoResponse();
         boolean readSuccess = ProtocolPackage.readFromCache(response, this.model.cachePath);
         // An empty or unreadable cache is skipped silently, so no early dispatch happens and only
         // the network result is shown.
         if (readSuccess && response.pidList != null && !response.pidList.isEmpty()) {
            pidList = this.model.parseItems(response, true);
            this.model.items.clear();
            this.model.pendingItems.clear();
            this.model.items.addAll(pidList);
            // Restoring the page context lets a later next-page request continue after the cached
            // first page.
            this.model.pageKey2 = response.pageContext;
            this.model.hasMore = response.hasNext;
            this.model.dispatchLoadFinish(this.model, 0, true, this.model.hasMore);
         }
      }

      // This is reached on every path, so any early display is always followed by a network
      // request.
      this.model.refreshRequestId = this.model.refreshFromNetwork();
   }
}
