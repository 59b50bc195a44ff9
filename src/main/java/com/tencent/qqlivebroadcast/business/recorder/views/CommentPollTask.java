package com.tencent.qqlivebroadcast.business.recorder.views;

/**
 * One comment fetch for the current live id. The next fetch is posted from onLoadFinish().
 */
class CommentPollTask implements Runnable {
    final CommentLayout layout;

    CommentPollTask(CommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.started) {
            layout.commentModel.loadComments(layout.liveId);
        }
    }
}
