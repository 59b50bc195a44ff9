/*
 * Timed task that removes the oldest shown director danmaku, at adapter index 0, each time it runs
 * while the presenter is in START.
 */
package com.tencent.chickendinnerdanmaku.presenter;

import android.view.View;

import com.tencent.chickendinnerdanmaku.config.Logger;

class DirectorRemoveTask implements Runnable {
    final DirectorDanmakuPresenter presenter;

    DirectorRemoveTask(DirectorDanmakuPresenter directorDanmakuPresenter) {
        this.presenter = directorDanmakuPresenter;
    }

    @Override
    public void run() {
        if (this.presenter.presentState == IDanmakuPresenter.CommentPresentState.START && this.presenter.adapter.getDanmakuCount() > 0) {
            Logger.debug("DirectorDanmakuPresenter", "移除的弹幕，content:" + this.presenter.adapter.getItem(0).toString());
            this.presenter.adapter.removeItem(0);
            // An empty adapter hides the list and ends the chain until onCommentsAdded posts the
            // task again; otherwise the task repeats after max(displayDuration, 10000) ms.
            if (this.presenter.adapter.getDanmakuCount() == 0) {
                this.presenter.recyclerView.setVisibility(View.GONE);
            } else {
                this.presenter.mainHandler.postDelayed(this, Math.max(this.presenter.displayDuration, 10000L));
            }
        }
    }
}
