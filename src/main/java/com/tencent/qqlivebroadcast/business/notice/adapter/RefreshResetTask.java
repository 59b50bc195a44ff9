/*
 * Posted by StartClickListener with a 3-second delay; resets tapped start buttons through
 * resetClickStates.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

class RefreshResetTask implements Runnable {
    final NoticeAdapter adapter;

    RefreshResetTask(NoticeAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        this.adapter.resetClickStates();
    }
}
