/*
 * Polls the comment server for a live, anchor or VOD room and passes the results to registered
 * listeners. requestComments must run first to set the room, the type and both models. start then
 * posts CommentFetchTask, and each finished load reaches onLoadFinish, which converts comments,
 * notifies listeners and reposts the fetch after a server-chosen delay. Anchor sessions also keep
 * each batch in pendingComments for CommentReportTask to send every 30 seconds. The
 * package-visible fields are read by those two tasks.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.loader;

import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.chickendinnerdanmaku.comment.AbstractPresenter;
import com.tencent.chickendinnerdanmaku.comment.CommentListener;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.business.bulletscreen.factory.DanmakuContentFactory;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.DMReportCommentModel;
import com.tencent.qqlivebroadcast.component.modelv2.DanmuCommentModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMComment;
import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 直播和点播弹幕加载
 */
public class JceDanmakuLoader extends AbstractPresenter implements LoadFinishListener {

    String roomId; // 观看直播或者点播的id
    CommentReqType reqType; // 请求type：点播、直播和开启直播

    DanmuCommentModel pollLoader;
    DMReportCommentModel reportLoader;

    /**
     * Filled by onLoadFinish and emptied by CommentReportTask; it keeps batches only for anchor
     * sessions.
     */
    List<DMComment> pendingComments = new ArrayList<>();

    private static JceDanmakuLoader sInstance;

    /**
     * Only the first requestComments after construction or stop sets the room and the models.
     */
    private boolean initialized = false; // 是否已初始化，请求弹幕所需数据
    private boolean polling = false; // 是否正在轮询

    private Runnable reportTask = new CommentReportTask(this);

    private Runnable fetchTask = new CommentFetchTask(this);

    /**
     * Delay in ms before the next fetch: 1000 at first, then taken from the server or set to 5000
     * after an error. stop sets it to 0 and requestComments does not restore it, so the first
     * fetch after a restart is posted with no delay.
     */
    private long pollInterval = 1000L;

    /**
     * VOD position in ms; seek writes it and the fetch task reads it on the executor thread.
     */
    AtomicLong vodPosition = new AtomicLong(0);

    private JceDanmakuLoader() {

    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized JceDanmakuLoader getInstance() {
        if (sInstance == null) {
            sInstance = new JceDanmakuLoader();
        }
        return sInstance;
    }

    @Override
    public void setText(String text) {
        // The text is ignored for VOD and before requestComments has set a model.
        if ((reqType != null) && reqType != CommentReqType.TYPE_VOD && (pollLoader != null)) {
            super.setText(text);
            // onLoadFinish delivers comments only while the model's dmContentKey is non-empty.
            pollLoader.setDmContentKey(text);
        }
    }

    /**
     * 请求数据
     *
     */
    @Override
    public void requestComments(String roomId, CommentReqType reqType) {

        // Later calls with another room are ignored until stop resets initialized.
        if (!initialized) {
            this.roomId = roomId;
            this.reqType = reqType;
            initialized = true;

            pollLoader = new DanmuCommentModel();
            reportLoader = new DMReportCommentModel();

            // Both models report to onLoadFinish, which acts only on pollLoader.
            pollLoader.addListener(this);
            reportLoader.addListener(this);
        }
    }

    /**
     * 启动定时器
     */
    @Override
    public void start() {

        // A start before requestComments, or while already polling, returns early, so the fetch
        // task is never posted twice.
        if (roomId == null || reqType == null || polling || !initialized) {
            return;
        }
        TaskExecutor.getInstance().postDelayed(fetchTask, pollInterval);
        polling = true;

        // 只有开播端上报弹幕
        if (reqType == CommentReqType.TYPE_ANCHOR_LIVE) {
            // The first report goes out 30 seconds after start.
            TaskExecutor.getInstance().postDelayed(reportTask, 30 * 1000L);
        }
    }

    @Override
    public void pause() {
        if (roomId == null || reqType == null || !polling) {
            return;
        }

        // A fetch already in flight still reaches onLoadFinish, which does not repost once polling
        // is false.
        TaskExecutor.getInstance().removeCallbacks(fetchTask);
        polling = false;

        if (reqType == CommentReqType.TYPE_ANCHOR_LIVE) {
            TaskExecutor.getInstance().removeCallbacks(reportTask);
        }
    }

    @Override
    public void stop() {
        // roomId and reqType keep their old values; the next requestComments overwrites them.
        initialized = false;
        polling = false;

        pollInterval = 0;

        // Clears the key held since the last start, so the next successful load stores a fresh
        // one.
        super.buffer.setLength(0);
        TaskExecutor.getInstance().removeCallbacks(fetchTask);
        if (reqType == CommentReqType.TYPE_ANCHOR_LIVE) {
            TaskExecutor.getInstance().removeCallbacks(reportTask);
        }

        if (pollLoader != null) {
            pollLoader.removeListener(this);
            pollLoader = null;
        }
        if (reportLoader != null) {
            reportLoader.removeListener(this);
            reportLoader = null;
        }
    }

    @Override
    public void seek(long millions) {
        // Only records the position; the next scheduled fetch uses it.
        vodPosition.set(millions);
    }

    @Override
    public void seekTo(long millions) {
        super.seekTo(millions);
        // Drops the pending fetch and runs one now, so comments for the new position arrive
        // without waiting out the interval. That fetch reposts itself only if polling is on.
        TaskExecutor.getInstance().removeCallbacks(fetchTask);
        TaskExecutor.getInstance().execute(fetchTask);
    }

    @Override
    public void onLoadFinish(BaseDataModel dataModel, int errCode, boolean isDirty, boolean dataValid) {

        if (!(dataModel instanceof DanmuCommentModel)) {
            return;
        }
        // Ignores loads from a model that stop has already dropped.
        if (dataModel != pollLoader) {
            return;
        }
        if (errCode == 0) {
            // Listeners are held weakly, and ones that have been collected are skipped.
            for (WeakReference<CommentListener> listener : listeners) {
                if (listener.get() != null) {
                    listener.get().onLoadingChanged(pollLoader.dmDisplayed);
                }
            }

            // Without a content key nothing is delivered, but the fetch is still reposted below.
            if ((pollLoader.dmContentKey != null) && !(pollLoader.dmContentKey.isEmpty())) {
                Logger.logDebug("JcePollJceDanmakuLoader", "拉取成功!" + super.buffer);
                // The buffer keeps the first key received since the last stop.
                if (super.buffer.length() == 0) {
                    super.buffer.append(pollLoader.dmContentKey);
                }
                synchronized (pollLoader.commentLock) {
                    // The server interval is in seconds and is used only when it is above 0 and
                    // below 3600. For example, 10 gives 10000 ms, while 0 or 3600 falls back to
                    // 5000 ms.
                    if ((pollLoader.nextLoopInterval > 0) && (pollLoader.nextLoopInterval < 3600)) {
                        pollInterval = pollLoader.nextLoopInterval * 1000;
                    } else {
                        pollInterval = 5 * 1000;
                    }
                    for (WeakReference<CommentListener> listener : listeners) {
                        if (listener.get() != null) {
                            CommentListener danmakuListener = listener.get();
                            // onSeek receives the poll delay in ms.
                            danmakuListener.onSeek(pollInterval);
                            // Each call converts the list again, so every listener gets its own
                            // new list.
                            danmakuListener.onCommentsLoaded(
                                    DanmakuContentFactory.toDanmakuList(pollLoader.getNormalComments()));
                            danmakuListener.onCommentsAdded(
                                    DanmakuContentFactory.toDanmakuList(pollLoader.getOpComments()));
                            danmakuListener.onCommentsRemoved(
                                    DanmakuContentFactory.toDanmakuList(pollLoader.getPropComments()));
                        }
                    }

                    // Moves each batch into pendingComments and empties the model's lists.
                    if (pollLoader.getNormalComments() != null) {
                        pendingComments.addAll(pollLoader.getNormalComments());
                        pollLoader.getNormalComments().clear(); // 放到的某种发送回包用list中
                    }
                    if (pollLoader.getPropComments() != null) {
                        pendingComments.addAll(pollLoader.getPropComments());
                        pollLoader.getPropComments().clear();
                    }
                    if (pollLoader.getOpComments() != null) {
                        pendingComments.addAll(pollLoader.getOpComments());
                        pollLoader.getOpComments().clear();
                    }
                    // Only anchors report, so other session types discard the batch at once.
                    if (reqType != CommentReqType.TYPE_ANCHOR_LIVE) {
                        pendingComments.clear();
                    }
                }
            }
        } else {
            Logger.logError("JcePollJceDanmakuLoader",
                    "onLoadFinish， 弹幕获取失败，错误码：" + errCode);
            // After any error, the next try waits 5 seconds.
            pollInterval = 5 * 1000;
        }
        if (polling) {
            // Removing the fetch first keeps a single one pending even when seekTo has already run
            // one.
            TaskExecutor.getInstance().removeCallbacks(fetchTask);
            TaskExecutor.getInstance().postDelayed(fetchTask, pollInterval);
        }
    }
}
