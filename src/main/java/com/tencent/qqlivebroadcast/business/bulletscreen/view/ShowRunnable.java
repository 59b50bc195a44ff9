package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import java.util.ArrayList;

/**
 * One step of the display loop: shows the oldest pending comment of the first area that has one,
 * then, while the loop is on, comes back after the layout's interval.
 */
class ShowRunnable implements Runnable {
    final CommentLayout layout;

    ShowRunnable(CommentLayout layout, byte unused) {
        this.layout = layout;
    }

    @Override
    public void run() {
        BulletComment next = null;
        synchronized (layout.pendingItems) {
            for (ArrayList<BulletComment> pending : layout.pendingItems.values()) {
                if (!pending.isEmpty()) {
                    next = pending.remove(0);
                    break;
                }
            }
        }
        if (next != null) {
            CommentLayout.showComment(layout, next);
        }
        if (layout.scheduled) {
            layout.handler.removeCallbacks(this);
            layout.handler.postDelayed(this, layout.interval);
        }
    }
}
