/*
 * Click handler for the danmaku input control: for a watcher it opens the comment input, notifies
 * the player listener and reports the opening.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.view.View;

import com.tencent.chickendinnerdanmaku.constant.CommentUserType;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.BulletScreenViewOpenCommentInputReportObj;

/**
 * 弹幕输入点击事件
 */
class DanmakuClickListener implements View.OnClickListener {
	final DanmakuView view;

	DanmakuClickListener(DanmakuView view) {
		this.view = view;
	}

	@Override public void onClick(View v) {
		// Clicks from any other user type are ignored.
		if (view.userType == CommentUserType.TYPE_WATCHER) {
			view.danmakuManager.show();
			// The player listener may be unset, so event 10108 is sent only when one exists.
			if (view.playerListener != null) {
				view.playerListener.consume(Event.create(10108));
			}
			new BulletScreenViewOpenCommentInputReportObj(view.videoInfo.isLive() ? 0 : 1,
					view.videoInfo.getPid(), true).report();
		}

	}
}
