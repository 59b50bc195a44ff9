/*
 * Shows top-area gift danmakus with images in a vertical list that stacks from the bottom.
 * Appended push batches are filtered, merged by giftId or combo session and kept sorted in the
 * shared queue, while removed batches are queued as they come; both paths hold the queue's lock
 * and require the active flag. postDanmaku places one item in the adapter and schedules
 * GiftRemoveTask to drop the oldest shown item every 3500 ms. An item the adapter refuses goes
 * back to the head of the queue for a retry.
 */
package com.tencent.chickendinnerdanmaku.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.chickendinnerdanmaku.adapter.GiftDanmakuAdapter;
import com.tencent.chickendinnerdanmaku.animator.HorizontalSlideAnimator;
import com.tencent.chickendinnerdanmaku.animator.SpaceItemDecoration;
import com.tencent.chickendinnerdanmaku.config.Logger;
import com.tencent.chickendinnerdanmaku.comment.AbstractPresenter;
import com.tencent.chickendinnerdanmaku.component.LinearLayoutManagerWrapper;
import com.tencent.chickendinnerdanmaku.constant.DanmakuPresentType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.model.GiftDanmakuContent;
import com.tencent.chickendinnerdanmaku.model.PushGiftDanmakuContent;

import java.util.Collections;
import java.util.List;

public class GiftDanmakuPresenter extends BaseDanmakuPresenter {
    GiftDanmakuAdapter adapter;
    /**
     * Reposted after each successful add, and by itself every 3500 ms while items remain shown.
     */
    Runnable removeTask;
    private Runnable showTask;
    private RecyclerView recyclerView;
    private SpaceItemDecoration itemDecoration;

    public GiftDanmakuPresenter(Context context, View view, DanmakuEventListener danmakuEventListener, List<AbstractPresenter> list) {
        super(context, view, danmakuEventListener, list);
        this.removeTask = new GiftRemoveTask(this);
        this.showTask = new GiftDanmakuRunnable(this);
        this.recyclerView = (RecyclerView) view;
        this.adapter = new GiftDanmakuAdapter(context, this.recyclerView, DanmakuPresentType.TYPE_TOP_TEXT_IMG);
        this.adapter.setRenderListener(this);
        this.recyclerView.setAdapter(this.adapter);
        // Fixed 3500 ms pacing used for the first show after start and for the retry after a
        // refused item.
        this.scrollInterval = 3500;
        setupRecyclerView(context);
    }

    private void setupRecyclerView(Context context) {
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(context);
        // Row spacing is densityPixels, roughly one dp rounded to whole pixels.
        this.itemDecoration = new SpaceItemDecoration(densityPixels);
        linearLayoutManagerWrapper.setStackFromEnd(true);
        linearLayoutManagerWrapper.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManagerWrapper.setScrollEnabled(false);
        this.recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(new HorizontalSlideAnimator());
        // Unlike the director list, this view stays enabled and its rows get spacing.
        this.recyclerView.setEnabled(true);
        this.recyclerView.addItemDecoration(this.itemDecoration);
        this.recyclerView.setItemViewCacheSize(0);
        this.recyclerView.getItemAnimator().setAddDuration(300);
        this.recyclerView.getItemAnimator().setMoveDuration(300);
        this.recyclerView.getItemAnimator().setRemoveDuration(300);
    }

    // Returns true if the push danmaku is already queued or was merged into a queued one of the same session
    private boolean mergeDuplicate(PushGiftDanmakuContent pushGiftDanmakuContent) {
        if (pushGiftDanmakuContent != null) {
            // Callers hold the queue's lock while this scans and may change a queued item; the
            // first match by giftId or session decides the result.
            for (int i = 0; i < this.danmakuQueue.size(); i++) {
                DanmakuContent danmakuContent = this.danmakuQueue.get(i);
                if (danmakuContent instanceof PushGiftDanmakuContent) {
                    PushGiftDanmakuContent queuedPush = (PushGiftDanmakuContent) danmakuContent;
                    if (pushGiftDanmakuContent.getGiftId().equals(queuedPush.getGiftId())) {
                        Logger.info("GiftDanmakuPresenter", "duplicate the same push danmaku:" + pushGiftDanmakuContent.toString());
                        return true;
                    }
                    // Only queued pushes with a non-zero count, and combos on both sides, can
                    // merge. Example: a queued totalNum of 5 and an incoming 8 in the same session
                    // raise the queued total to 8 and refresh its time; an incoming 3 leaves it at
                    // 5. Both return true, so the incoming item is not queued.
                    if (queuedPush.getCount() != 0 && pushGiftDanmakuContent.getCombo() != null && queuedPush.getCombo() != null) {
                        Logger.debug("GiftDanmakuPresenter", "merge same session push danmaku: " + pushGiftDanmakuContent.toString());
                        if (pushGiftDanmakuContent.getCombo().sessionId.equals(queuedPush.getCombo().sessionId)) {
                            if (pushGiftDanmakuContent.getCombo().totalNum > queuedPush.getCombo().totalNum) {
                                queuedPush.getCombo().totalNum = pushGiftDanmakuContent.getCombo().totalNum;
                                queuedPush.setCurrentTime(System.currentTimeMillis());
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Only the flag is recorded; unlike the base class, loading changes never show or hide the
        // list.
        this.visible = loading;
    }

    @Override
    public void onCommentsAppended(List<DanmakuContent> list) {
        // The base call first removes up to the overflow count of priority-0 items from list
        // itself, so the loop below sees the trimmed batch.
        super.onCommentsAppended(list);
        if (this.active && list != null && list.size() > 0) {
            synchronized (this.danmakuQueue) {
                int queuedAny = 0;
                for (DanmakuContent danmakuContent : list) {
                    // Each item here must be a PushGiftDanmakuContent, otherwise this cast throws
                    // ClassCastException.
                    PushGiftDanmakuContent pushGiftDanmakuContent = (PushGiftDanmakuContent) danmakuContent;
                    Logger.info("GiftDanmakuPresenter", "后台吐出的弹幕，content:" + pushGiftDanmakuContent.toString());
                    // A count of 0 is reported to the listener as hidden, and the check below can
                    // still queue that same item.
                    if (this.listener != null && pushGiftDanmakuContent.getCount() == 0) {
                        this.listener.onDanmakuHidden(danmakuContent);
                    }
                    // Items with count 2, with no gift detail, with a num of 0 or less, or
                    // absorbed by mergeDuplicate are dropped. The rest are queued, and the whole
                    // queue is re-sorted by the DanmakuContent ordering after each insert. A
                    // failed sort is logged.
                    if (!(pushGiftDanmakuContent.getCount() == 2 || pushGiftDanmakuContent.getGiftDetail() == null || pushGiftDanmakuContent.getGiftDetail().num <= 0 || mergeDuplicate(pushGiftDanmakuContent))) {
                        this.danmakuQueue.add(danmakuContent);
                        queuedAny = 1;
                        try {
                            Collections.sort(this.danmakuQueue);
                        } catch (Exception e) {
                            Logger.errorWithThrowable("GiftDanmakuPresenter", e);
                            logSortError(e);
                        }
                    }
                }
                // Unlike onCommentsRemoved, the show task restarts whenever anything was queued,
                // not only when the queue had been empty.
                if (this.presentState == CommentPresentState.START && queuedAny != 0) {
                    this.mainHandler.removeCallbacks(this.showTask);
                    this.mainHandler.post(this.showTask);
                }
            }
        }
    }

    private void logSortError(Exception exception) {
        // Called with the queue's lock held; anything thrown while walking the queue is caught and
        // printed.
        if (exception != null) {
            try {
                new RuntimeException("CatchedException", exception);
                StringBuilder stringBuilder = new StringBuilder("排序异常：\n");
                if (this.danmakuQueue.size() < 100) {
                    for (DanmakuContent danmakuContent : this.danmakuQueue) {
                        stringBuilder.append(danmakuContent.toString()).append("\n");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCommentsRemoved(List<DanmakuContent> list) {
        super.onCommentsRemoved(list);
        // Removed batches skip filtering and merging: each item is cast to GiftDanmakuContent,
        // reported hidden, queued, and the queue is re-sorted.
        if (this.active && list != null && list.size() > 0) {
            synchronized (this.danmakuQueue) {
                boolean wasEmpty = this.danmakuQueue.size() == 0;
                for (DanmakuContent danmakuContent : list) {
                    Logger.info("GiftDanmakuPresenter", "后台吐出的弹幕，content:" + danmakuContent.toString());
                    GiftDanmakuContent giftDanmakuContent = (GiftDanmakuContent) danmakuContent;
                    if (giftDanmakuContent.getGiftInfo() != null) {
                    }
                    if (this.listener != null) {
                        this.listener.onDanmakuHidden(giftDanmakuContent);
                    }
                    this.danmakuQueue.add(danmakuContent);
                    try {
                        Collections.sort(this.danmakuQueue);
                    } catch (Exception e) {
                        Logger.errorWithThrowable("GiftDanmakuPresenter", e);
                        logSortError(e);
                    }
                }
                // The show task is restarted only when the batch landed in an empty queue.
                if (wasEmpty && this.presentState == CommentPresentState.START) {
                    this.mainHandler.removeCallbacks(this.showTask);
                    this.mainHandler.post(this.showTask);
                }
            }
        }
    }

    @Override
    public void postDanmaku(DanmakuContent danmakuContent) {
        if (this.presentState == CommentPresentState.START && danmakuContent != null) {
            // A false return means the adapter did not take the item; on success the removal
            // countdown restarts at 3500 ms.
            if (this.adapter.addItem(danmakuContent)) {
                Logger.info("GiftDanmakuPresenter", "前端显示的弹幕，content:" + danmakuContent.toString());
                this.mainHandler.removeCallbacks(this.removeTask);
                this.mainHandler.postDelayed(this.removeTask, 3500);
                return;
            }
            Logger.info("GiftDanmakuPresenter", "can't post danmaku now!" + danmakuContent.toString());
            synchronized (this.danmakuQueue) {
                // A refused item goes back to index 0 rather than the tail, and the show task is
                // posted again after scrollInterval; a later sort can still move it.
                this.danmakuQueue.add(0, danmakuContent);
            }
            this.mainHandler.postDelayed(this.showTask, this.scrollInterval);
        }
    }

    @Override
    public void start() {
        if (this.presentState != CommentPresentState.START) {
            // The first show waits the 3500 ms scrollInterval, and by then super.start has set
            // START when start runs on the main thread.
            this.mainHandler.postDelayed(this.showTask, this.scrollInterval);
            super.start();
        }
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
        // Pausing cancels only the show task; GiftRemoveTask also runs in PAUSE, so shown gifts
        // keep expiring every 3500 ms.
        if (this.presentState == CommentPresentState.START) {
            super.pause();
            this.mainHandler.removeCallbacks(this.showTask);
        }
    }
}
