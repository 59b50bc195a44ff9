/*
 * Reloads the person page data and schedules itself again.
 */
package com.tencent.qqlivebroadcast.main.fragment;

/**
 * 循环刷新UI的Runnable
 */
class PersonMainRefreshRunnable implements Runnable {
    final PersonMainFragment fragment;

    PersonMainRefreshRunnable(final PersonMainFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void run() {
        fragment.loadData();
        // Reposting itself keeps the loop going every refreshTime ms until the runnable is removed
        // from the handler.
        fragment.handler.postDelayed(this, PersonMainFragment.refreshTime);
    }
}
