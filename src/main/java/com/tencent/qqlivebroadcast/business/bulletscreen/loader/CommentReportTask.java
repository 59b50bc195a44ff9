/*
 * Sends the comments collected by JceDanmakuLoader through its report model, then empties that
 * list. It reposts itself every 30 seconds until pause or stop removes it from the TaskExecutor.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.loader;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.TaskExecutor;

/**
 * 汇报弹幕消息
 */
class CommentReportTask implements Runnable {

    final JceDanmakuLoader Owner;

    CommentReportTask(JceDanmakuLoader owner) {
        Owner = owner;
    }

    @Override
    public void run() {
        if (Owner.pendingComments != null) {
            long userId = 0;
            // Falls back to 0 when there is no inner user id or it is not a number.
            if (LoginManager.getInstance().getInnerUserId() != null) {
                try {
                    userId = Long.parseLong(LoginManager.getInstance().getInnerUserId());
                } catch (Exception e) {
                }
            }
            // reportLoader must still be set; this task is only posted for anchor sessions, and
            // stop removes it for those sessions before dropping the model.
            Owner.reportLoader.reportComments(Owner.roomId, Owner.pendingComments, userId);

            // Clearing the list after each report means the next run sends only comments gathered
            // since this one.
            Owner.pendingComments.clear();
        }
        // Reposts even when nothing was pending, so the loop keeps running until it is removed.
        TaskExecutor.getInstance().postDelayed(this, 30 * 1000L);
    }

}
