package com.tencent.qqlivebroadcast.cache.activity;

import android.os.Bundle;

import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.cache.CacheTaskListener;
import com.tencent.qqlivebroadcast.cache.LazyCacheTask;
import com.tencent.qqlivebroadcast.cache.TaskFactory;
import com.tencent.qqlivebroadcast.cache.TaskFactory.TaskTag;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * Gets its initial item from the LazyCacheTask named by getTaskTag and registers itself as that
 * task's listener.
 */
public abstract class CacheableActivity<T> extends BaseActivity implements CacheTaskListener {

   private static final String TAG = "CacheableActivity";
   protected T mCacheItem;


   // Registers for the task's cache and takes the item that is already cached, if any.
   protected final void checkInit(boolean isFirst) {
      Logger.logInfo("CacheableActivity", "checkInit:isFirst:" + isFirst);
      // The task behind getTaskTag() must be a LazyCacheTask, or this cast throws
      // ClassCastException.
      LazyCacheTask<?> task = (LazyCacheTask<?>) TaskFactory.getInstance().getTask(this.getTaskTag());
      // No task is registered for the tag: mCacheItem stays null, as when nothing is cached yet.
      if(task == null) {
         return;
      }
      task.addListener(this);
      // mCacheItem stays null when nothing is cached yet. The cast to T is unchecked.
      this.mCacheItem = (T) task.pollCache();
      Logger.logInfo("CacheableActivity", "checkInit pollACache:isFirst:" + isFirst + ",mCacheItem:" + this.mCacheItem);
   }

   protected abstract boolean initData(Bundle bundle);

   @Override
   protected final void onCreate(Bundle bundle) {
      Logger.logInfo("CacheableActivity", "onCreate");
      super.onCreate(bundle);
      if(this.initData(bundle)) {
         this.checkInit(true);
      }
   }

   protected abstract TaskTag getTaskTag();
}
