/*
 * Measures the total size of the cache directory, then hands the number to a CacheSizeResultTask
 * posted on the activity's mUiHandler, which updates the views.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.common.util.CacheWriter;

class CacheSizeTask  implements Runnable{
   final SettingActivity activity;

   CacheSizeTask( SettingActivity rthis){
      activity = rthis;
   }

       @Override
       public void run()
       {
           String filePath = CacheWriter.getQqliveCacheDir();
           final long cacheSize = CacheWriter.getDirSize(filePath);
           // The directory walk happens in this run; all view changes are left to the posted task.
           activity.mUiHandler.post(new CacheSizeResultTask(this,cacheSize));
       }
   }
