/*
 * Tells each listener registered on the person fragment that the user center was hidden, in the
 * collection's iteration order.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import com.tencent.qqlivebroadcast.view.ShowHideListener;

/**
 * 通知其他Fragment个人中心被隐藏
 */
class PersonMainHideListenersRunnable implements Runnable {
    final PersonMainFragment fragment;

    PersonMainHideListenersRunnable(final PersonMainFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void run() {
        for (ShowHideListener listener : fragment.userCenterListeners) {
            listener.onHide();
        }

    }
}
