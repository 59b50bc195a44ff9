/*
 * A posted task that lets the chapter fragment refresh if the list is at the top.
 */
package com.tencent.qqlivebroadcast.main.fragment;

class ChapterRefreshRunnable implements Runnable {

    final ChapterListFragment fragment;

    ChapterRefreshRunnable(final ChapterListFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void run() {
        fragment.triggerRefreshIfAtTop();
    }
}
