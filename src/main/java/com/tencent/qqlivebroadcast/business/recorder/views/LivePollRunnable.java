package com.tencent.qqlivebroadcast.business.recorder.views;

/**
 * One live-status poll for the current live id. The next poll is posted from onLoadFinish().
 */
class LivePollRunnable implements Runnable {
    final CommentLayout layout;

    LivePollRunnable(CommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.started && layout.livePollModel != null) {
            layout.livePollModel.requestPoll(layout.liveId);
        }
    }
}
