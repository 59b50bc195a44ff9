/*
 * Refreshes the layout's poll model with a key that buildLivePollKey builds anew on each run.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

class LayoutRefreshRunnable implements Runnable {
    final LivingLayout layout;

    LayoutRefreshRunnable(LivingLayout livingLayout) {
        layout = livingLayout;
    }

    @Override
    public void run() {
        layout.pollModel.refresh(layout.buildLivePollKey());
    }
}
