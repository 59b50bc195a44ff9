/*
 * Hides the replay list's loading overlay when run; 8 is View.GONE, so the frame also stops taking
 * layout space.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

class LiveBackHideLoadingTask implements Runnable {
    final LiveBackVideoActivity liveBackActivity;

    LiveBackHideLoadingTask(LiveBackVideoActivity liveBackActivity) {
        this.liveBackActivity = liveBackActivity;
    }

    @Override
    public void run() {
        this.liveBackActivity.mFrameLayoutLoading.setVisibility(8);
    }
}
