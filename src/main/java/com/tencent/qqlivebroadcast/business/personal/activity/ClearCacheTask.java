/*
 * Deletes the whole cache directory, then schedules ClearCacheDoneTask on the activity's
 * mUiHandler to run one second later and update the screen.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.common.util.CacheWriter;

class ClearCacheTask implements Runnable{
   final SettingActivity activity;

   ClearCacheTask( SettingActivity rthis){
      activity = rthis;
   }

       @Override
       public void run()
       {
           CacheWriter.deleteDirectoryByPath(CacheWriter.getQqliveCacheDir());

           // With a null handler the files are still deleted, but no success message is shown.
           if (activity.mUiHandler != null)
           {
               activity.mUiHandler.postDelayed(new ClearCacheDoneTask(this), 1000);
           }
       }
   }
