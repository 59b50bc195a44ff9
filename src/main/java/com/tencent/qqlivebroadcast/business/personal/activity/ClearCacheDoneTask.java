/*
 * Final step of cache cleanup, posted by ClearCacheTask after the directory is deleted: it hides
 * the loading animation by passing View.GONE to showCleanAnimation and replaces the size text with
 * the success message.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.R;

class  ClearCacheDoneTask implements Runnable {
   final ClearCacheTask task;

   ClearCacheDoneTask( ClearCacheTask rthis){
      task = rthis;
   }

           @Override
           public void run()
           {
               task.activity.showCleanAnimation(task.activity.mLoadingImageView, View.GONE);
               String cleanup = task.activity.getString(R.string.cleanup_rubbish_success);
               task.activity.mTextViewCleanCacheCount.setText(cleanup);
           }
       }
