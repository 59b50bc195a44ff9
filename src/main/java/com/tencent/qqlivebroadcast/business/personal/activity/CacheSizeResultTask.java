/*
 * Runs through the activity's mUiHandler with a cache size measured by CacheSizeTask and updates
 * the setting screen. Above SettingActivity.cacheSizeThreshold it shows the loading animation and
 * a message with the formatted size, then starts clearing. Otherwise it shows the no-cleanup
 * message.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;

import com.tencent.common.util.StorageUtil;
import com.tencent.qqlivebroadcast.R;

class CacheSizeResultTask  implements Runnable{
   final CacheSizeTask task;
   final long cacheSize;

   CacheSizeResultTask( CacheSizeTask rthis, long arg_cacheSize){
      task = rthis;
   cacheSize = arg_cacheSize;
   }

               @Override
               public void run()
               {
                   // The comparison is strict, so a size equal to the threshold counts as not
                   // needing cleanup.
                   if(cacheSize > SettingActivity.cacheSizeThreshold)
                   {
                       task.activity.showCleanAnimation(task.activity.mLoadingImageView, View.VISIBLE);
                       String cacheSizeStr = StorageUtil.formatSize(cacheSize);
                       task.activity.mTextViewCleanCacheCount.setText(task.activity.getString(R.string.chean_cache_tips, cacheSizeStr));
                       // Clearing starts only in this branch, after the size message has been set.
                       task.activity.clearCache();
                   }
                   else
                   {
                       task.activity.mTextViewCleanCacheCount.setText(R.string.no_need_cleanup);
                   }
               }
           }
