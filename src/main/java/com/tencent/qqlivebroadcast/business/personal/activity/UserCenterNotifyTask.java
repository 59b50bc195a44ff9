package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.view.ShowHideListener;

/**
 * 任务：通知用户中心的监听器
 */
final class UserCenterNotifyTask implements Runnable {

    final PersonalMainActivity activity;

    UserCenterNotifyTask(final PersonalMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls onShow on each registered listener in list order. An empty list does nothing.
     */
    @Override
    public void run() {
        for (ShowHideListener it : activity.userCenterListeners) {
            it.onShow();
        }
    }

}
