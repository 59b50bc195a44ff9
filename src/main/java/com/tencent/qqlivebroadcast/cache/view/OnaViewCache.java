/*
 * A process-wide singleton that fetches pooled list item views from the shared ObjectPool, with a
 * separate key for each view type.
 */
package com.tencent.qqlivebroadcast.cache.view;

import com.tencent.qqlivebroadcast.cache.ObjectPool;
import com.tencent.qqlivebroadcast.liveview.IONAView;

public class OnaViewCache {
   private static volatile OnaViewCache instance = null;
   private ObjectPool objectPool = ObjectPool.getInstance();

   private OnaViewCache() {

   }

   public static String getCacheKey(int viewType) {
      // For example, view type 3 gives the key ONA_VIEW3, so each type gets its own pool slot.
      return "ONA_VIEW" + viewType;
   }

   public static OnaViewCache getInstance() {
      if(instance == null) {
         synchronized(OnaViewCache.class) {
            // The volatile field and this second check inside the lock let threads race here and
            // still create only one instance.
            if(instance == null) {
               instance = new OnaViewCache();
            }
         }
      }

      return instance;
   }

   // Takes pooled objects for this view type until one of them is an IONAView.
   public IONAView getView(int viewType) {
      Object pooled;
      // Objects that are not IONAView are skipped. The loop ends when acquire returns null, and
      // then getView returns null.
      for(pooled = objectPool.acquire(ObjectPool.Type.View, getCacheKey(viewType)); pooled != null; pooled = objectPool.acquire(ObjectPool.Type.View, getCacheKey(viewType))) {
         if(pooled instanceof IONAView) {
            return (IONAView)pooled;
         }
      }

      return null;
   }
}
