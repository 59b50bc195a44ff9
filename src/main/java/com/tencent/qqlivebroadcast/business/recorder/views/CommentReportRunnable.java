package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.common.account.LoginManager;

/**
 * Reports the comments shown since the last run, then comes back every 30 s while started.
 */
class CommentReportRunnable implements Runnable {
    final CommentLayout layout;

    CommentReportRunnable(CommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (!layout.comments.isEmpty()) {
            // The anchor's own id goes with the report; a missing or non-numeric id is sent as 0.
            long userId = 0;
            try {
                userId = Long.parseLong(LoginManager.getInstance().getInnerUserId());
            } catch (Exception e) {
            }
            layout.reporterModel.reportComments(layout.liveId, layout.comments, userId);
            layout.comments.clear();
        }
        if (layout.started) {
            layout.handler.postDelayed(this, 30000L);
        }
    }
}
