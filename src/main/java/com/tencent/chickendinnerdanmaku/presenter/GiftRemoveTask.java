/*
 * Timed task that removes the oldest shown gift danmaku while the presenter is in START or PAUSE,
 * and repeats every 3500 ms while items remain.
 */
package com.tencent.chickendinnerdanmaku.presenter;

import com.tencent.chickendinnerdanmaku.config.Logger;

class GiftRemoveTask implements Runnable {
    final GiftDanmakuPresenter presenter;

    GiftRemoveTask(GiftDanmakuPresenter giftDanmakuPresenter) {
        this.presenter = giftDanmakuPresenter;
    }

    @Override
    public void run() {
        if ((this.presenter.presentState == IDanmakuPresenter.CommentPresentState.START || this.presenter.presentState == IDanmakuPresenter.CommentPresentState.PAUSE) && this.presenter.adapter.getDanmakuCount() > 0) {
            Logger.info("GiftDanmakuPresenter", "移除的弹幕，content:" + this.presenter.adapter.getItem(0).toString());
            this.presenter.adapter.removeItem(0);
            // Unlike the director task, this one leaves the list visible when the last item goes;
            // the chain ends until postDanmaku schedules it again.
            if (this.presenter.adapter.getDanmakuCount() > 0) {
                this.presenter.mainHandler.postDelayed(this, 3500);
            }
        }
    }
}
