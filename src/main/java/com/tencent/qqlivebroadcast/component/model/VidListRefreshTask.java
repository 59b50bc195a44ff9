/*
 * Runs on the executor for UserHomeVidListModel: it shows the list already at hand and then starts
 * a network refresh. Existing items are dispatched again as they are. Otherwise, with caching
 * enabled, a cached MyVidInfoResponse is restored into items, pageKey2 and hasMore. Every path
 * ends with refreshFromNetwork, and its request ID is stored on the model.
 */
package com.tencent.qqlivebroadcast.component.model;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MyVidInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;

import java.util.ArrayList;

class VidListRefreshTask implements Runnable {
   final UserHomeVidListModel model;

   VidListRefreshTask(UserHomeVidListModel model) {
      this.model = model;
   }

   @Override
   public void run() {
      ArrayList<VidInfo> vidList;
      // Existing items take priority; the cache is read only when the list is empty and
      // cacheEnabled is true.
      if (this.model.items.size() > 0) {
         this.model.dispatchLoadFinish(this.model, 0, true, this.model.hasMore);
      } else if (this.model.cacheEnabled) {
         // show the cached list before the network refresh
         MyVidInfoResponse response = new MyVidInfoResponse();
         boolean readSuccess = ProtocolPackage.readFromCache(response, this.model.cachePath);
         // An unreadable or empty cache produces no early dispatch, so only the network result is
         // shown.
         if (readSuccess && response.vidList != null && !response.vidList.isEmpty()) {
            vidList = this.model.parseItems(response, true);
            this.model.items.clear();
            this.model.pendingItems.clear();
            this.model.items.addAll(vidList);
            // Restoring the cached page context lets the next-page request continue after the
            // cached first page.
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
