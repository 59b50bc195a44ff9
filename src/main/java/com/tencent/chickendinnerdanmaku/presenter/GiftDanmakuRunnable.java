package com.tencent.chickendinnerdanmaku.presenter;

import com.tencent.chickendinnerdanmaku.model.DanmakuContent;

class GiftDanmakuRunnable implements Runnable {
    final GiftDanmakuPresenter presenter;

    GiftDanmakuRunnable(GiftDanmakuPresenter giftDanmakuPresenter) {
        this.presenter = giftDanmakuPresenter;
    }

    @Override
    public void run() {
        // Hands the head of the sorted queue to postDanmaku, which shows it or puts it back and
        // retries after scrollInterval. Further items wait for the next run.
        if (this.presenter.presentState == IDanmakuPresenter.CommentPresentState.START) {
            DanmakuContent next = null;
            synchronized (this.presenter.danmakuQueue) {
                if (this.presenter.danmakuQueue.size() > 0) {
                    next = this.presenter.danmakuQueue.remove(0);
                }
            }
            if (next != null) {
                this.presenter.postDanmaku(next);
                if (this.presenter.danmakuQueue.size() > 0) {
                    // A refused item has already re-posted this task; one pending run is enough.
                    this.presenter.mainHandler.removeCallbacks(this);
                    this.presenter.mainHandler.postDelayed(this, this.presenter.scrollInterval);
                }
            }
        }
    }
}
