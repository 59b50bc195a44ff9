/*
 * Shows comments in a vertical RecyclerView that fills from the bottom, adding them one at a time.
 * Loaded or added batches go into the shared danmakuQueue through queueComments. queueComments
 * sets scrollInterval from loadInterval and the batch size, and starts NormalShowTask if the queue
 * was empty. That task calls postDanmaku for the head of the queue and re-posts itself on
 * mainHandler until the queue is drained. start, pause and stop move presentState through the base
 * class and post or cancel the task; stop also clears the adapter.
 */
package com.tencent.chickendinnerdanmaku.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.chickendinnerdanmaku.adapter.CommentScrollListener;
import com.tencent.chickendinnerdanmaku.adapter.RecyclerNormalCommentAdapter;
import com.tencent.chickendinnerdanmaku.config.Logger;
import com.tencent.chickendinnerdanmaku.comment.AbstractPresenter;
import com.tencent.chickendinnerdanmaku.component.LinearLayoutManagerWrapper;
import com.tencent.chickendinnerdanmaku.constant.DanmakuPresentType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.util.DanmakuUtils;

import java.util.List;

/**
 * Bottom text list: each polled batch of comments, and the director's lines, are appended one by
 * one over the poll interval, and the list follows the newest until the user scrolls it.
 */
public class NormalDanmakuPresenter extends BaseDanmakuPresenter {
    RecyclerNormalCommentAdapter adapter;
    RecyclerView recyclerView;
    private Runnable showTask;

    public NormalDanmakuPresenter(DanmakuPresentType presentType, Context context, View view, DanmakuEventListener danmakuEventListener, List<AbstractPresenter> list) {
        super(context, view, danmakuEventListener, list);
        this.showTask = new NormalShowTask(this);
        // The view must be a RecyclerView; any other view fails this cast with a
        // ClassCastException.
        this.recyclerView = (RecyclerView) view;
        this.adapter = new RecyclerNormalCommentAdapter(context, presentType);
        this.adapter.setRenderListener(this);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Stacking from the end keeps a short list against the bottom edge, where new rows appear.
        layoutManager.setStackFromEnd(true);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new CommentScrollListener(this.adapter));
    }

    @Override
    public void onCommentsLoaded(List<DanmakuContent> list) {
        super.onCommentsLoaded(list);
        queueComments(list);
    }

    @Override
    public void onCommentsAdded(List<DanmakuContent> list) {
        queueComments(list);
    }

    /**
     * Spreads the batch over the poll interval, 200 to 1000 ms apart.
     */
    private void queueComments(List<DanmakuContent> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // With a loadInterval of 5000 and a batch of 10 comments, 500 goes to clampInterval, so
        // the batch is spread across about one poll.
        this.scrollInterval = DanmakuUtils.clampInterval(this.loadInterval / list.size());
        // This is read before addAll because only an empty queue means no show chain is running;
        // otherwise the running NormalShowTask picks up the new items at the new scrollInterval.
        boolean idle = this.danmakuQueue.size() == 0;
        this.danmakuQueue.addAll(list);
        if (idle && this.presentState == CommentPresentState.START) {
            // Cancelling first leaves a single pending task, so two chains don't drain the queue
            // at double speed.
            this.mainHandler.removeCallbacks(this.showTask);
            this.mainHandler.post(this.showTask);
        }
    }

    @Override
    public void postDanmaku(DanmakuContent danmakuContent) {
        // Only null items and the STOP state are dropped; a direct call while paused still adds
        // the row.
        if (danmakuContent != null && this.presentState != CommentPresentState.STOP) {
            Logger.debug("NormalDanmakuPresenter", "前端显示的弹幕，content:" + danmakuContent.toString());
            this.adapter.addDanmaku(this.recyclerView, danmakuContent);
        }
    }

    /**
     * False stops following new comments while the user touches the list.
     */
    public void setScrollEnabled(boolean enabled) {
        this.adapter.setAtBottom(enabled);
    }

    public void scrollToEnd() {
        this.adapter.scrollToBottom(this.recyclerView);
    }

    @Override
    public void start() {
        // A started presenter may already have a chain running, and posting again would start a
        // second one.
        if (this.presentState != CommentPresentState.START) {
            super.start();
            this.mainHandler.post(this.showTask);
        }
    }

    @Override
    public void pause() {
        if (this.presentState == CommentPresentState.START) {
            super.pause();
            // Cancelling the pending run halts the chain but keeps the queue, so start resumes
            // from its head.
            this.mainHandler.removeCallbacks(this.showTask);
        }
    }

    @Override
    public void stop() {
        if (this.presentState != CommentPresentState.STOP) {
            super.stop();
            this.mainHandler.removeCallbacks(this.showTask);
            // Unlike pause, stop also empties the shown list through the adapter.
            this.adapter.clear();
        }
    }
}
