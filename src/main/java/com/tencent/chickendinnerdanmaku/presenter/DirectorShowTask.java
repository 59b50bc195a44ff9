/*
 * Timed task that moves the head of the presenter's queue into the adapter and repeats every
 * scrollInterval ms.
 */
package com.tencent.chickendinnerdanmaku.presenter;

import com.tencent.chickendinnerdanmaku.config.Logger;

class DirectorShowTask implements Runnable {
    final DirectorDanmakuPresenter presenter;

    DirectorShowTask(DirectorDanmakuPresenter directorDanmakuPresenter) {
        this.presenter = directorDanmakuPresenter;
    }

    @Override
    public void run() {
        // The chain ends when the queue empties or the state leaves START; onCommentsAdded and
        // start post it again.
        if (this.presenter.presentState == IDanmakuPresenter.CommentPresentState.START && this.presenter.danmakuQueue.size() > 0) {
            Logger.info("DirectorDanmakuPresenter", "前端显示的弹幕，content:" + this.presenter.danmakuQueue.get(0).toString());
            this.presenter.adapter.addItem(this.presenter.danmakuQueue.remove(0));
            this.presenter.mainHandler.postDelayed(this, this.presenter.scrollInterval);
        }
    }
}
