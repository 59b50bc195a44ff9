/*
 * Runnable that, while HomeActivity has no recommend fragment yet, queues a LoadFirstFragmentTask
 * as AppInitManager's pending runnable and asks it to run its resume tasks.
 */
package com.tencent.qqlivebroadcast.main;

import com.tencent.qqlivebroadcast.base.AppInitManager;
import com.tencent.qqlivebroadcast.log.Logger;

class StartHomeTask implements Runnable {
    final QQLiveOpenActivity activity;

    StartHomeTask(QQLiveOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Once a fragment exists nothing is queued, so repeated runs do not add more fragments.
        if (HomeActivity.recommendFragment == null) {
            Logger.logInfo("QQLiveOpenActivity", "startHome, Load First Fragment for HomeActivity");
            AppInitManager.setPendingRunnable(new LoadFirstFragmentTask(this));
            AppInitManager.runActivityResumeTasks();
        }
    }
}
