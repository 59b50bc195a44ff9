/*
 * Registers a one-shot main-thread idle task that asks the chapter fragment to check whether its
 * timed refresh is due.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.os.MessageQueue;

/**
 * 主线程空闲时加载可见内容，只执行一次
 */
class ChapterIdleHandler implements MessageQueue.IdleHandler {
    final ChapterListFragment fragment;

    ChapterIdleHandler(final ChapterListFragment parent) {
        this.fragment = parent;
    }

    @Override
    public boolean queueIdle() {
        fragment.checkTimeRefresh();
        // Returning false tells the MessageQueue to remove this handler, so the check runs on the
        // first idle moment only.
        return false;
    }
}
