/*
 * Tells each listener registered on the person fragment that the user center was shown.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import com.tencent.qqlivebroadcast.view.ShowHideListener;

/**
 * 通知其他Fragment个人中心被显示
 */
class PersonMainShowListenersRunnable implements Runnable {

    final PersonMainFragment fragment;

    PersonMainShowListenersRunnable(final PersonMainFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void run() {
        for (ShowHideListener listener : fragment.userCenterListeners) {
            listener.onShow();
        }
    }
}
