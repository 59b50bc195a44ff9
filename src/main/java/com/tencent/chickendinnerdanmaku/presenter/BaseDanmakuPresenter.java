/*
 * Base class that the danmaku presenters extend. It holds the pending queue, a handler on the main
 * looper, the lifecycle state and the pacing values. Lifecycle calls change the state and are
 * passed on to each component that supplies comments. loadComments registers this object as the
 * components' CommentListener and stop unregisters it, so comment batches only arrive between
 * those two calls. Loaded, appended and removed batches are trimmed here before subclasses queue
 * them. Subclasses implement postDanmaku and schedule their own display tasks.
 */
package com.tencent.chickendinnerdanmaku.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.chickendinnerdanmaku.config.Logger;
import com.tencent.chickendinnerdanmaku.comment.AbstractPresenter;
import com.tencent.chickendinnerdanmaku.comment.CommentListener;
import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public abstract class BaseDanmakuPresenter implements CommentListener, DanmakuClickListener, IDanmakuPresenter {
    /**
     * GiftDanmakuPresenter checks this flag before queuing incoming batches; setActive sets it and
     * stop clears it, and it is volatile so a write on one thread is seen by others.
     */
    protected volatile boolean active;
    protected Context context;
    protected List<AbstractPresenter> components;
    protected View danmakuView;
    /**
     * Items not yet handed to a view, oldest at index 0; GiftDanmakuPresenter locks on this list,
     * while DirectorDanmakuPresenter and its tasks read and write it without a lock.
     */
    protected final List<DanmakuContent> danmakuQueue;
    protected DanmakuEventListener listener;
    protected Handler mainHandler;
    protected IDanmakuPresenter.CommentPresentState presentState;
    protected volatile boolean visible;
    /**
     * Delay in ms between showing queued items; DirectorDanmakuPresenter derives it from
     * loadInterval and GiftDanmakuPresenter fixes it at 3500.
     */
    protected long scrollInterval;
    /**
     * Holds the last position passed to onSeek and is reset to 0 by stop.
     */
    protected long loadInterval;

    public abstract void postDanmaku(DanmakuContent danmakuContent);

    public BaseDanmakuPresenter(Context context, View view, DanmakuEventListener danmakuEventListener, List<AbstractPresenter> list) {
        this.presentState = IDanmakuPresenter.CommentPresentState.UNINIT;
        // Tasks posted here run on the UI thread, where the view and adapter changes they make
        // must happen.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.danmakuView = view;
        this.listener = danmakuEventListener;
        this.danmakuQueue = new LinkedList<>();
        this.components = list;
    }

    /**
     * Moves to INIT, then for each component requests comments for the room and registers this
     * presenter, so later batches arrive through the onComments callbacks.
     */
    public void loadComments(String roomId, CommentReqType commentReqType) {
        this.presentState = IDanmakuPresenter.CommentPresentState.INIT;
        if (this.components != null) {
            for (AbstractPresenter component : this.components) {
                component.requestComments(roomId, commentReqType);
                component.addListener(this);
            }
        }
    }

    public void start() {
        this.presentState = IDanmakuPresenter.CommentPresentState.START;
        if (this.components != null) {
            for (AbstractPresenter component : this.components) {
                component.start();
            }
        }
    }

    /**
     * Pending items and pacing are reset first, then each component is unregistered before it is
     * stopped, so no batch is delivered after this call.
     */
    public void stop() {
        this.presentState = IDanmakuPresenter.CommentPresentState.STOP;
        if (this.danmakuQueue != null) {
            this.danmakuQueue.clear();
            this.loadInterval = 0;
            this.scrollInterval = 0;
            this.active = false;
        }
        if (this.components != null) {
            for (AbstractPresenter component : this.components) {
                component.removeListener(this);
                component.stop();
            }
        }
    }

    public void clearQueue() {
        if (this.danmakuQueue != null) {
            this.danmakuQueue.clear();
        }
    }

    public void pause() {
        this.presentState = IDanmakuPresenter.CommentPresentState.PAUSE;
        if (this.components != null) {
            for (AbstractPresenter component : this.components) {
                component.pause();
            }
        }
    }

    public void openView() {
        Logger.info("BaseDanmakuPresenter", "open danmaku view!");
        if (this.danmakuView != null && this.danmakuView.getVisibility() != View.VISIBLE) {
            this.danmakuView.setVisibility(View.VISIBLE);
        }
    }

    public void closeView() {
        if (this.danmakuView != null && this.danmakuView.getVisibility() == View.VISIBLE) {
            this.danmakuView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentsLoaded(List<DanmakuContent> list) {
        trimQueue(list);
    }

    @Override
    public void onCommentsAdded(List<DanmakuContent> list) {
    }

    @Override
    public void onCommentsAppended(List<DanmakuContent> list) {
        trimQueue(list);
    }

    @Override
    public void onCommentsRemoved(List<DanmakuContent> list) {
        trimQueue(list);
    }

    // Drops incoming danmakus with priority 0 once queue plus new items exceed 100
    private void trimQueue(List<DanmakuContent> list) {
        int clearedNum;
        if (this.danmakuQueue != null && list != null && this.danmakuQueue.size() + list.size() > 100) {
            int clearedSoFar = 0;
            // Example: with 90 queued and 20 incoming, size is 10, so up to ten priority-0 items
            // are removed from the incoming list in order; items with any other priority stay, the
            // queue is never touched, and the total can still exceed 100.
            int size = (this.danmakuQueue.size() + list.size()) - 100;
            Logger.warn("BaseDanmakuPresenter", "removing marked as abonded danmakus in new danmakus!clearedDanmakuNum:" + 0 + ",needClearDanmakuSize:" + size + " mDanmakuContentQueue size:" + this.danmakuQueue.size() + " danmakuContentList size:" + list.size());
            ListIterator<DanmakuContent> listIterator = list.listIterator();
            while (true) {
                clearedNum = clearedSoFar;
                if (!listIterator.hasNext() || clearedNum >= size) {
                    break;
                }
                DanmakuContent next = listIterator.next();
                if (next.getPriority() == 0) {
                    Logger.warn("BaseDanmakuPresenter", "removing danmakus!:" + next.toString());
                    listIterator.remove();
                    clearedNum++;
                }
                clearedSoFar = clearedNum;
            }
            Logger.warn("BaseDanmakuPresenter", "removing marked as abonded danmakus in old danmakus!clearedDanmakuNum:" + clearedNum + ",needClearDanmakuSize:" + size);
            // The second pass only runs when the first reached the end of the list with fewer than
            // size removals.
            if (clearedNum < size) {
                ListIterator<DanmakuContent> listIterator2 = list.listIterator();
                while (listIterator2.hasNext() && clearedNum < size) {
                    DanmakuContent next2 = listIterator2.next();
                    if (next2.getPriority() == 0) {
                        Logger.warn("BaseDanmakuPresenter", "removing danmakus!:" + next2.toString());
                        listIterator2.remove();
                        clearedNum++;
                    }
                }
            }
            if (clearedNum < size) {
                Logger.warn("BaseDanmakuPresenter", "clearing all new danmakus!clearedDanmakuNum:" + clearedNum + ",needClearDanmakuSize:" + size);
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // True shows the view and false hides it with GONE; the director and gift presenters
        // override this.
        this.visible = loading;
        if (this.visible) {
            openView();
        } else {
            closeView();
        }
    }

    @Override
    public void onSeek(long pos) {
        // DirectorDanmakuPresenter divides this stored seek position across each added batch to
        // set its pacing.
        this.loadInterval = pos;
    }

    public void setActive(boolean isActive) {
        this.active = isActive;
    }

    @Override
    public void onDanmakuClick(DanmakuContent danmakuContent) {
        // A click is reported to the listener through onDanmakuShown; with no listener it is
        // ignored.
        if (this.listener != null) {
            this.listener.onDanmakuShown(danmakuContent);
        }
    }
}
