package com.tencent.qqlivebroadcast.business.recorder.views;

/**
 * Reloads the shared notice list every refreshInterval while the layout is shown.
 */
class RefreshRunnable implements Runnable {
    final NoticeLayout layout;

    RefreshRunnable(NoticeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (NoticeLayout.sharedModel != null) {
            NoticeLayout.sharedModel.forceRefresh();
        }
        layout.handler.removeCallbacks(this);
        layout.handler.postDelayed(this, NoticeLayout.refreshInterval);
    }
}
