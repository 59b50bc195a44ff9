/*
 * Runnable that, when run, scrolls the given view's presenter to its end, but only when that
 * presenter is a NormalDanmakuPresenter.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import com.tencent.chickendinnerdanmaku.presenter.NormalDanmakuPresenter;

class BottomTextDanmakuTask implements Runnable {
	final BottomTextDanmakuView view;

	BottomTextDanmakuTask(BottomTextDanmakuView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.presenter instanceof NormalDanmakuPresenter) {
			((NormalDanmakuPresenter) view.presenter).scrollToEnd();
		}
	}
}
