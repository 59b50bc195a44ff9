/*
 * Shows middle-area text danmakus in a vertical list that does not scroll. onCommentsAdded sets
 * the pacing and queues each batch. DirectorShowTask then moves one queued item into the adapter
 * every scrollInterval ms. DirectorRemoveTask drops the oldest shown item after at least ten
 * seconds and hides the list when none remain. Both tasks run on the main handler and stop
 * rescheduling once the state leaves START.
 */
package com.tencent.chickendinnerdanmaku.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.chickendinnerdanmaku.adapter.SingleItemDanmakuAdapter;
import com.tencent.chickendinnerdanmaku.animator.SpaceItemDecoration;
import com.tencent.chickendinnerdanmaku.animator.VerticalSlideAnimator;
import com.tencent.chickendinnerdanmaku.config.Logger;
import com.tencent.chickendinnerdanmaku.comment.AbstractPresenter;
import com.tencent.chickendinnerdanmaku.component.LinearLayoutManagerWrapper;
import com.tencent.chickendinnerdanmaku.constant.DanmakuPresentType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.model.DirectorDanmakuContent;

import java.util.List;

public class DirectorDanmakuPresenter extends BaseDanmakuPresenter {
    /**
     * Taken from the last DirectorDanmakuContent in a batch; removal waits for the larger of this
     * and 10000 ms.
     */
    long displayDuration;
    SingleItemDanmakuAdapter adapter;
    private Runnable removeTask;
    private Runnable showTask;
    RecyclerView recyclerView;
    private SpaceItemDecoration itemDecoration;

    public DirectorDanmakuPresenter(Context context, View view, DanmakuEventListener danmakuEventListener, List<AbstractPresenter> list) {
        super(context, view, danmakuEventListener, list);
        this.removeTask = new DirectorRemoveTask(this);
        this.showTask = new DirectorShowTask(this);
        // The view must be a RecyclerView, otherwise this cast throws ClassCastException.
        this.recyclerView = (RecyclerView) view;
        this.adapter = new SingleItemDanmakuAdapter(context, DanmakuPresentType.TYPE_MIDDLE_TEXT);
        this.adapter.setRenderListener(this);
        this.recyclerView.setAdapter(this.adapter);
        this.scrollInterval = 0;
        setupRecyclerView(context);
    }

    private void setupRecyclerView(Context context) {
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(context);
        // Items stack from the bottom and scrolling and the view are disabled, so the list only
        // changes through adapter adds and removes, each animated for 300 ms.
        linearLayoutManagerWrapper.setStackFromEnd(true);
        linearLayoutManagerWrapper.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManagerWrapper.setScrollEnabled(false);
        this.recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(new VerticalSlideAnimator());
        this.recyclerView.setEnabled(false);
        this.recyclerView.setItemViewCacheSize(0);
        this.recyclerView.getItemAnimator().setAddDuration(300);
        this.recyclerView.getItemAnimator().setMoveDuration(300);
        this.recyclerView.getItemAnimator().setRemoveDuration(300);
    }

    @Override
    public void onCommentsAdded(List<DanmakuContent> list) {
        if (list != null && list.size() > 0) {
            // Example: a loadInterval of 3000 over 5 items gives 600 ms; 0 gives 0, raised to the
            // 200 ms floor; 10000 over 2 gives 5000, capped at 1000.
            this.scrollInterval = this.loadInterval / ((long) list.size());
            this.scrollInterval = Math.max(Math.min(1000L, this.scrollInterval), 200L);
            Logger.debug("DirectorDanmakuPresenter", "scroll interval:" + this.scrollInterval + ",loadInterval:" + this.loadInterval);
            boolean wasEmpty = this.danmakuQueue.size() == 0;
            for (DanmakuContent danmakuContent : list) {
                Logger.debug("DirectorDanmakuPresenter", "后台显示的弹幕，content:" + danmakuContent.toString());
                this.danmakuQueue.add(danmakuContent);
                if (danmakuContent instanceof DirectorDanmakuContent) {
                    this.displayDuration = ((DirectorDanmakuContent) danmakuContent).getDuration();
                }
            }
            // When the queue already held items the show chain is still running, so the chain is
            // only restarted when this batch fills an empty queue.
            if (wasEmpty && this.presentState == CommentPresentState.START) {
                this.mainHandler.removeCallbacks(this.showTask);
                this.mainHandler.post(this.showTask);
            }
            // Each batch restarts the removal countdown: a duration of 4000 still waits 10000 ms,
            // while 15000 waits 15000 ms.
            this.mainHandler.removeCallbacks(this.removeTask);
            this.mainHandler.postDelayed(this.removeTask, Math.max(this.displayDuration, 10000L));
            if (this.recyclerView.getVisibility() != View.VISIBLE) {
                this.recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void postDanmaku(DanmakuContent danmakuContent) {
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public void clearQueue() {
        super.clearQueue();
        // stop has already cleared the adapter, so after stop only the queue is emptied.
        if (this.presentState != CommentPresentState.STOP) {
            this.adapter.clear();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void start() {
        if (this.presentState != CommentPresentState.START) {
            // The first show waits scrollInterval, which stays 0 until a batch sets it. The task
            // is posted before super.start sets START, but it runs later on the main looper, so
            // when start is called on the main thread its START check passes.
            this.mainHandler.postDelayed(this.showTask, this.scrollInterval);
            super.start();
        }
    }

    @Override
    public void stop() {
        if (this.presentState != CommentPresentState.STOP) {
            super.stop();
            this.adapter.clear();
            this.adapter.notifyDataSetChanged();
            this.recyclerView.removeItemDecoration(this.itemDecoration);
            this.mainHandler.removeCallbacks(this.showTask);
        }
    }

    @Override
    public void pause() {
        // Only a running presenter pauses. The show chain is cancelled here. A pending removal
        // still fires but does nothing, because DirectorRemoveTask requires START.
        if (this.presentState == CommentPresentState.START) {
            super.pause();
            this.mainHandler.removeCallbacks(this.showTask);
        }
    }
}
