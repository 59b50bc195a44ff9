/*
 * Posted by HomeIdleHandler; it reaches HomeActivity through that handler and shows the fragment
 * at index 0.
 */
package com.tencent.qqlivebroadcast.main;

class IdleRefreshRunnable implements Runnable {
    final HomeIdleHandler listener;

    IdleRefreshRunnable(HomeIdleHandler listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.showFragment(0);
    }
}
