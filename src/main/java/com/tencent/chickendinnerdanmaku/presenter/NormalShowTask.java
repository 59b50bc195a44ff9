package com.tencent.chickendinnerdanmaku.presenter;

class NormalShowTask implements Runnable {
    final NormalDanmakuPresenter presenter;

    NormalShowTask(NormalDanmakuPresenter normalDanmakuPresenter) {
        this.presenter = normalDanmakuPresenter;
    }

    @Override
    public void run() {
        // Appends one queued comment per scrollInterval while started; an empty queue ends the
        // chain until the next batch.
        if (this.presenter.presentState == IDanmakuPresenter.CommentPresentState.START && this.presenter.danmakuQueue.size() > 0) {
            this.presenter.postDanmaku(this.presenter.danmakuQueue.remove(0));
            if (this.presenter.danmakuQueue.size() > 0) {
                this.presenter.mainHandler.postDelayed(this, this.presenter.scrollInterval);
            }
        }
    }
}
