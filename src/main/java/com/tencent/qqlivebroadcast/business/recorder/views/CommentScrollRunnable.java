package com.tencent.qqlivebroadcast.business.recorder.views;

import java.util.ArrayList;

/**
 * One display tick: shows the oldest queued comment of the first area that has one, and while
 * scrolling is on comes back after commentInterval.
 */
class CommentScrollRunnable implements Runnable {
    final CommentLayout layout;

    CommentScrollRunnable(CommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        CommentItem next = null;
        for (ArrayList<CommentItem> pending : layout.pendingComments.values()) {
            if (!pending.isEmpty()) {
                next = pending.remove(0);
                break;
            }
        }
        if (next != null) {
            CommentLayout.showComment(layout, next);
        }
        if (layout.running) {
            layout.handler.removeCallbacks(this);
            layout.handler.postDelayed(this, layout.commentInterval);
        }
    }
}
