/*
 * Shows live comments in three on-screen areas: a RecyclerView list for ordinary rows, a top area
 * for director messages and a middle area for gift cards. Comments come from DanmuModel results in
 * onLoadFinish or from the add*Comment methods. They are grouped by CommentShowType into
 * pendingItems, and showComment puts each one on screen after recycleOverflow and animateComment
 * have trimmed the target area. One Handler drives the timing: showRunnable is posted after
 * interval ms and resumeRunnable after displayDuration ms, and both values are recomputed after
 * each load. initialize must run before every other method because it builds the views and models;
 * startComment then sets started. The static helpers showActionDialog, queryMuteState and
 * doForbiddenAction lead to a MuteModel query and a ShutUpModel write, and their results also
 * arrive in onLoadFinish.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.bulletscreen.adapter.AdapterScrollListener;
import com.tencent.qqlivebroadcast.business.bulletscreen.adapter.TempRecylerCommentAdapter;
import com.tencent.chickendinnerdanmaku.animator.SpaceItemDecoration;
import com.tencent.qqlivebroadcast.business.bulletscreen.model.CommentReqType;
import com.tencent.qqlivebroadcast.util.SnappingLinearLayoutManager;
import com.tencent.qqlivebroadcast.component.modelv2.GiftListener;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEvent;
import com.tencent.qqlivebroadcast.business.player.event.PlayerStateListener;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.component.model.loader.BaseModel;
import com.tencent.qqlivebroadcast.component.model.loader.LoadListener;
import com.tencent.qqlivebroadcast.component.modelv2.DanmuModel;
import com.tencent.qqlivebroadcast.component.modelv2.ListModel;
import com.tencent.qqlivebroadcast.component.modelv2.MuteModel;
import com.tencent.qqlivebroadcast.component.modelv2.ShutUpModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMComment;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * 公共类
 * 弹幕、礼物显示页面
 */
public class CommentLayout extends RelativeLayout implements ImageLoadingListener,
        PlayerStateListener, LoadListener {
    private static final String TAG = "CommentLayout";

    /**
     * Gap between list rows, converted from 2dp once when the class loads, using the application
     * context rather than the view's context.
     */
    private static final int itemSpacing = DisplayUtils.dpToPx(BroadcastApplication.getAppContext(), 2F);


    Context context;

    RecyclerView commentList;      // 弹幕列表

    RelativeLayout directorLayout;  // 主持人弹幕列表

    RelativeLayout giftLayout;      // 礼物弹幕列表

    TempRecylerCommentAdapter adapter;

    CommentReqType reqType;


    DanmuModel danmuModel;          // 弹幕加载类

    MuteModel muteModel;            // 禁言加载类

    ListModel listModel;

    ShutUpModel shutUpModel;        // 写禁言信息类

    private boolean visible;        // 总开关

    private boolean fullScreen;

    private boolean giftEnabled = true; // 礼物是否展示

    private CommentCallback callback; // 弹幕回调

    private View.OnTouchListener touchListener;             // 触摸监听器

    private ActorInfo actorInfo;

    /**
     * Derived as interval / 2 + 100, so the default interval of 2000 gives 1100. It sets the
     * middle-area slide time, and 300 more than it gives the fade-in time in showComment.
     */
    int animDuration;  // 动画时长
    /**
     * Delay in ms before resumeRunnable runs again; it is 5000 by default or refreshInterval
     * seconds from a load.
     */
    private int displayDuration;  // 显示时长

    /**
     * 动画集合
     */
    private AnimatorSet animatorSet;
    /**
     * Fades out the previous top-area view when a new top message interrupts a running
     * animatorSet.
     */
    private ObjectAnimator fadeAnimator;

    /**
     * 正在展示的弹幕视图
     */
    Map<CommentShowType, ArrayList<ViewGroup>> displayedItems =
            new TreeMap<CommentShowType, ArrayList<ViewGroup>>();
    /**
     * 展示完毕之后回收池
     */
    private Map<CommentShowType, ArrayList<ViewGroup>> recycledItems =
            new TreeMap<CommentShowType, ArrayList<ViewGroup>>();
    /**
     * 即将展示的弹幕
     */
    Map<CommentShowType, ArrayList<BulletComment>> pendingItems =
            new TreeMap<CommentShowType, ArrayList<BulletComment>>();

    /**
     * 主播直播时收到的弹幕
     */

    List<DMComment> anchorComments = new ArrayList<DMComment>();
    /**
     * Delay in ms that startShowLoop uses when posting showRunnable. onLoadFinish resets it from
     * the pending count.
     */
    int interval;

    /**
     * Set by showActionDialog and read when the mute query result comes back, so the dialog acts
     * on the comment the user picked.
     */
    BulletComment selectedComment;

    com.tencent.qqlivebroadcast.view.dialog.ActionDialog actionDialog;
    private com.tencent.qqlivebroadcast.view.dialog.GiftDialog giftDialog;

    private Runnable showRunnable = new ShowRunnable(this, (byte) 0);

    Handler handler = new Handler();

    String roomId = "";

    private Runnable resumeRunnable = new ResumeRunnable(this);

    private Runnable timeoutRunnable = new TimeoutRunnable(this);

    /**
     * Opens at most one action dialog at a time. Only an anchor-live layout gets the "管理" button
     * wired to ManageClickListener; other types get a dialog with no action.
     */
    static void showActionDialog(CommentLayout layout, BulletComment comment) {
        layout.selectedComment = comment;
        if (layout.actionDialog == null || !layout.actionDialog.isShowing()) {
            if (layout.reqType == CommentReqType.TYPE_ANCHOR_LIVE) {
                layout.actionDialog = new com.tencent.qqlivebroadcast.view.dialog.ActionDialog(layout.getContext(),
                        comment.headUrl, comment.nickName, "管理", new ManageClickListener(layout, comment));
            } else {
                layout.actionDialog = new com.tencent.qqlivebroadcast.view.dialog.ActionDialog(layout.getContext(),
                        comment.headUrl, comment.nickName, null, null);
            }
            layout.actionDialog.show();
        }
    }

    /**
     * 查询用户禁言状态
     */
    static void queryMuteState(CommentLayout layout, BulletComment comment) {
        layout.muteModel = new MuteModel();
        layout.muteModel.register(layout);
        layout.muteModel.loadMuteState(new Account(0, "" + comment.vuserId),
                new Account(0, LoginManager.getInstance().getInnerUserId()), layout.danmuModel.targetId);
    }

    /**
     * The constructors do no setup; initialize must be called before use, or the views, models and
     * adapter stay null.
     */
    public CommentLayout(Context context) {
        super(context);
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setCallback(CommentCallback callback) {
        this.callback = callback;
    }


    /**
     * Clears paused, so the requeue in onLoadFinish works again. It restarts the show loop and, if
     * startComment has already run, queues resumeRunnable.
     */
    public final void resume() {
        Logger.logInfo("", "resume comment!");
        paused = false;
        startShowLoop();
        scheduleNext();
    }

    /**
     * Setting paused stops onLoadFinish from queuing resumeRunnable again; the pending one is also
     * cancelled here.
     */
    public final void pause() {
        Logger.logInfo("", "pause comment!");
        paused = true;
        stopShowLoop();
        handler.removeCallbacks(resumeRunnable);
    }

    /**
     * Removing before posting keeps at most one resumeRunnable queued. Before startComment, or
     * after reset, nothing is posted.
     */
    private void scheduleNext() {
        if (started) {
            handler.removeCallbacks(resumeRunnable);
            handler.postDelayed(resumeRunnable, displayDuration);
        }
    }

    /**
     * timeoutRunnable is only posted for anchor live in startComment, so only that type needs it
     * cancelled. Unregistering stops further DanmuModel results from reaching onLoadFinish.
     */
    public final void release() {
        stopShowLoop();
        danmuModel.unregister(this);
        if (reqType == CommentReqType.TYPE_ANCHOR_LIVE) {
            handler.removeCallbacks(timeoutRunnable);
        }
        handler.removeCallbacks(showRunnable);
    }

    /**
     * The context field is set only when the passed context is a BaseActivity. The timing values
     * start at interval 2000, animDuration 1100 and displayDuration 5000, and reset restores the
     * same values.
     */
    public final void initialize(Context context, final CommentReqType type) {
        if (context instanceof BaseActivity) {
            this.context = (BaseActivity) context;
        }
        reqType = type;
        interval = 2000;
        animDuration = interval / 2 + 100;
        displayDuration = 5000;
        LayoutInflater.from(context).inflate(R.layout.layout_view_comment_main, this);
        visible = true; // 默认显示弹幕
        commentList = (RecyclerView) findViewById(R.id.layout_common_comment_content);
        directorLayout = (RelativeLayout) findViewById(R.id.layout_director_comment_content);
        giftLayout = (RelativeLayout) findViewById(R.id.layout_gift_comment);
        listModel = new ListModel();
        danmuModel = new DanmuModel();
        shutUpModel = new ShutUpModel();
        // This layout registers as listener on both models, so their results come back through
        // onLoadFinish.
        shutUpModel.register(this);
        danmuModel.register(this);
        SnappingLinearLayoutManager layoutManager = new SnappingLinearLayoutManager(context);
        // Stacking from the end keeps the newest rows at the bottom of the list.
        layoutManager.setStackFromEnd(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(layoutManager);
        commentList.setEnabled(true);
        commentList.addItemDecoration(new SpaceItemDecoration(itemSpacing));
        // Adds, moves and removes in the list each animate over 300 ms (1000 * 3 / 10).
        commentList.getItemAnimator().setAddDuration(DateUtils.SECOND_IN_MILLIS * 3 / 10);
        commentList.getItemAnimator().setMoveDuration(DateUtils.SECOND_IN_MILLIS * 3 / 10);
        commentList.getItemAnimator().setRemoveDuration(DateUtils.SECOND_IN_MILLIS * 3 / 10);

        // 弹幕列表监听器
        adapter = new TempRecylerCommentAdapter(context);
        adapter.setListener(new CommentItemListener(this));

        commentList.setAdapter(adapter);

        commentList.addOnScrollListener(new AdapterScrollListener(Objects.requireNonNull(adapter)));

        // The layout stays unstarted until startComment, so scheduleNext and the requeue in
        // onLoadFinish do nothing before then.
        started = false;
    }

    /**
     * 设置触摸监听器
     *
     * @param listener
     */
    public final void setTouchListener(View.OnTouchListener listener) {
        // The same listener is attached to all three display areas.
        touchListener = listener;
        commentList.setOnTouchListener(touchListener);
        directorLayout.setOnTouchListener(touchListener);
        giftLayout.setOnTouchListener(touchListener);
    }

    /**
     * The flag is read by getMaxNum, so full screen allows more messages at once in the bottom and
     * middle areas. The gift area gets a fixed 90dp height in full screen and wraps its content
     * otherwise.
     */
    public final void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftLayout.getLayoutParams();
        if (!fullScreen) {
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = DisplayUtils.dpToPx(context, 90);
        }
        giftLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) commentList.getLayoutParams();
        if (fullScreen) {
            layoutParams1.height = DisplayUtils.dpToPx(context, 169);
        } else {
            layoutParams1.height = DisplayUtils.dpToPx(context, 104);
        }
    }

    volatile Long startTime = new Long(0);

    public final void setStartTime(final long startTime) {
        synchronized (this.startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * VOD layouts keep their targetId. For other types the id becomes the room that loads and mute
     * calls use, and an empty id makes onLoadFinish skip the result.
     */
    public final void setRoomId(String segId) {
        if (danmuModel != null && reqType != CommentReqType.TYPE_VOD) {
            ((DanmuModel) danmuModel).targetId = segId;
        }
    }

    /**
     * Resets the model and marks the layout started. An empty id is stored as roomId "0". With
     * showStraight the loops start at once; otherwise they wait for resume.
     */
    public final void startComment(final String id, ActorInfo info, boolean showStraight) {
        danmuModel.reset();
        actorInfo = info;
        started = true;
        if (TextUtils.isEmpty(id)) {
            roomId = "0";
        } else {
            roomId = id;
        }
        Logger.logInfo("", "Start Comment!id:" + id);
        if (reqType == CommentReqType.TYPE_ANCHOR_LIVE) {
            // Anchor live arms a 30-second timeout, which release cancels.
            handler.postDelayed(timeoutRunnable, 30000);
        }

        if (showStraight) {
            paused = false;
            startShowLoop();
            scheduleNext();
        }
    }

    /**
     * Clears pending comments, adapter rows and both overlay areas, and restores the default
     * timings. With started false, no load queues resumeRunnable until startComment runs again.
     */
    public final void reset() {
        danmuModel.reset();
        started = false;
        stopShowLoop();
        commentList.removeAllViews();
        pendingItems.clear();
        adapter.clearComments();
        giftLayout.removeAllViews();
        directorLayout.removeAllViews();
        interval = 2000;
        animDuration = interval / 2 + 100;
        displayDuration = 5000;
    }

    /**
     * The head image always comes from the logged-in user. A null or empty nickname, as passed by
     * system and notice comments, falls back to the login nickname.
     */
    private void addComment(int showType, String comment, String nickname, String gift, boolean floatUp) {
        BulletComment c = new BulletComment(CommentLayout.this);
        c.content = comment;
        c.opType = showType;
        if (TextUtils.isEmpty(nickname)) {
            c.nickName = LoginManager.getInstance().getNickName();
        } else {
            c.nickName = nickname;
        }
        c.headUrl = LoginManager.getInstance().getHeadImgUrl();
        c.giftUrl = gift;
        enqueueComment(c, true, floatUp);
    }


    /**
     * Empty text is ignored. Self comments use opType 0, go to the front of their pending list and
     * are shown at once.
     */
    public final void addSelfComment(String comment) {
        if (!TextUtils.isEmpty(comment)) {
            String nickname = context.getResources().getString(R.string.comment_self_nickname);
            addComment(0, comment, nickname, "", true);
        }
    }

    /**
     * System comments (opType -1) go to the front of the bottom queue but wait for the regular
     * show loop.
     */
    public final void addSystemComment(String comment) {
        addComment(-1, comment, null, "", false);
    }

    /**
     * Uses opType 4, so the comment lands in the middle gift area and is shown at once with the
     * given gift image.
     */
    public final void addGiftComment(String comment, String url) {
        String nickname = context.getResources().getString(R.string.comment_self_nickname);
        addComment(4, comment, nickname, url, true);
    }

    /**
     * Notice comments (opType -3) are queued at the front of the bottom list without forcing an
     * immediate show.
     */
    public final void addNoticeComment(String comment) {
        addComment(-3, comment, null, "", false);
    }

    /**
     * addHead puts the comment at index 0 of its area's list, ahead of loaded comments, which are
     * appended. The lock on pendingItems guards the map against other threads.
     */
    private void enqueueComment(BulletComment comment, boolean addHead, boolean directly) {
        CommentShowType showType = CommentShowType.fromType(comment.opType);
        synchronized (pendingItems) {
            if (!pendingItems.containsKey(showType)) {
                ArrayList<BulletComment> pendingList = new ArrayList<>();
                if (!addHead) {
                    pendingList.add(comment);
                } else {
                    pendingList.add(0, comment);
                }

                pendingItems.put(showType, pendingList);
            } else {
                if (!addHead) {
                    pendingItems.get(showType).add(comment);
                } else {
                    pendingItems.get(showType).add(0, comment);
                }
            }
        }
        // 直接展示，加到消息头部
        if (directly) {
            // Any delayed post of showRunnable is dropped and the runnable is put at the front of
            // the message queue. It then runs on the next looper turn instead of after the full
            // interval.
            handler.removeCallbacks(showRunnable);
            handler.postAtFrontOfQueue(showRunnable);
        }
    }

    /**
     * Only the bottom list is hidden. INVISIBLE keeps its layout space, and the top and gift areas
     * stay as they are.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            if (commentList.getVisibility() != View.VISIBLE) {
                commentList.setVisibility(View.VISIBLE);
            }
        } else {
            if (commentList.getVisibility() == View.VISIBLE) {
                commentList.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Read when loads are processed, so it only affects gift comments from later results.
     */
    public final void setGiftEnabled(boolean enabled) {
        Logger.logInfo(TAG, "setting gift switch:" + enabled);
        this.giftEnabled = enabled;
    }

    /**
     * True while a showRunnable post from startShowLoop is pending; stopShowLoop clears it.
     */
    boolean scheduled = false;

    boolean started = false;

    private boolean paused = false;

    /**
     * 弹幕循环显示
     */
    private void startShowLoop() {
        // While scheduled is set, further calls post nothing, so repeated resume or start calls do
        // not stack posts.
        if (!scheduled) {
            scheduled = true;
            handler.postDelayed(showRunnable, interval);
        }
    }

    private void stopShowLoop() {
        handler.removeCallbacks(showRunnable);
        scheduled = false;
    }

    /**
     * Fades in over 800 ms, holds, then fades out over 800 ms. A positive delay is read as
     * seconds, so 5 gives 5000 ms; 0 or negative holds for 3 s. The set is kept in animatorSet so
     * animateComment can cancel it.
     */
    private void fadeInOut(final View animView, long delay) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(animView, "alpha", 0.0F, 1.0F);
        anim1.setDuration(800);
        anim1.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(animView, "alpha", 1.0F, 0.0F);
        anim2.setDuration(800);
        anim2.setInterpolator(new AccelerateDecelerateInterpolator());

        if (delay > 0) {
            delay *= DateUtils.SECOND_IN_MILLIS;
            anim2.setStartDelay(delay);
        } else {
            anim2.setStartDelay(DateUtils.SECOND_IN_MILLIS * 3);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(anim1, anim2);
        animatorSet.start();
    }

    /**
     * 各显示区域同时展示的消息上限
     */
    private static int getMaxNum(CommentShowType type, boolean fullScreen) {
        switch (type) {
            case SHOW_TYPE_STICK_TOP:
                return 1;
            case SHOW_TYPE_BOTTOM:
                return fullScreen ? 5 : 4;
            case SHOW_TYPE_MIDDLE:
                return fullScreen ? 2 : 1;
            default:
                return 5;
        }
    }

    /**
     * 当显示的消息达到上限，将旧消息从展示区移除，移到回收池
     */
    private void recycleOverflow(BulletComment comment) {
        if (comment == null) {
            comment = new BulletComment(CommentLayout.this);
        }

        // When nothing has been displayed yet, no trimming is done and animateComment is not
        // called.
        if (!displayedItems.isEmpty()) {
            for (CommentShowType type : displayedItems.keySet()) {
                // Bottom items live in the RecyclerView adapter; their unattached records are
                // dropped here.
                if (type == CommentShowType.SHOW_TYPE_BOTTOM) {
                    displayedItems.get(type).clear();
                    continue;
                }
                ArrayList<ViewGroup> views = displayedItems.get(type);
                // Moves the oldest views into the pool until the cap holds. For example, 3 middle
                // views outside full screen send two to the pool.
                while (views.size() > getMaxNum(type, fullScreen)) {
                    ViewGroup recycled = views.get(0);
                    if (!recycledItems.containsKey(type)) {
                        ArrayList<ViewGroup> list = new ArrayList<>();
                        list.add(recycled);
                        recycledItems.put(type, list);
                    } else {
                        recycledItems.get(type).add(recycled);
                    }
                    views.remove(0);
                }
                // Only one pooled view, the oldest, is detached from its area's container per
                // call.
                if (recycledItems.get(type) != null && recycledItems.get(type).size() > 0) {
                    ViewGroup container = null;
                    if (type != null) {
                        switch (type) {
                            case SHOW_TYPE_STICK_TOP:
                                container = directorLayout;
                                break;
                            case SHOW_TYPE_MIDDLE:
                                container = giftLayout;
                                break;
                            case SHOW_TYPE_BOTTOM:
                                container = commentList;
                                break;
                            default:
                                break;
                        }
                    }
                    if (container != null) {
                        View rView = recycledItems.get(type).remove(0);
                        container.removeView(rView);
                    }
                }
            }
            animateComment(comment, CommentShowType.fromType(comment.opType));
        }
    }

    /**
     * 根据弹幕显示类型添加动画
     *
     * @param comment 弹幕
     * @param type    弹幕类型
     */
    private void animateComment(BulletComment comment, CommentShowType type) {
        switch (type) {
            case SHOW_TYPE_STICK_TOP: {
                ArrayList<ViewGroup> views = displayedItems.get(CommentShowType.SHOW_TYPE_STICK_TOP);
                if ((!comment.content.isEmpty()) && views != null && views.size() > 0) {
                    ViewGroup recycled = views.remove(0);
                    if (!recycledItems.containsKey(type)) {
                        ArrayList<ViewGroup> list = new ArrayList<>();
                        list.add(recycled);
                        recycledItems.put(type, list);
                    } else {
                        recycledItems.get(type).add(recycled);
                    }
                    if (animatorSet != null && animatorSet.isRunning()) {
                        animatorSet.cancel();
                        fadeAnimator = ObjectAnimator.ofFloat(recycled, "alpha", 1.0F, 0.0F);
                        fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        fadeAnimator.setDuration(800).start();
                    }
                }
                break;
            }
            case SHOW_TYPE_MIDDLE: {
                ArrayList<ViewGroup> views = displayedItems.get(type);
                if ((!comment.content.isEmpty()) && views != null) {
                    for (int i = 0; i < views.size(); i++) {
                        ViewGroup itemView = views.get(i);
                        ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "translationY", (int) itemView.getTranslationY(),
                                ((int) itemView.getTranslationY()) - itemView.getHeight());
                        anim.setInterpolator(new AccelerateDecelerateInterpolator());
                        anim.setDuration(animDuration).start();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 显示禁言操作弹框
     *
     * @param comment     被选中弹幕
     * @param shutUpState 是否被禁言
     */
    private void showGiftDialog(BulletComment comment, boolean shutUpState) {
        if (giftDialog == null || !giftDialog.isShowing()) {
            giftDialog = new com.tencent.qqlivebroadcast.view.dialog.GiftDialog(getContext(), shutUpState,
                    new ForbiddenActionListener(this, comment, shutUpState));
            giftDialog.show();
        }
    }


    /**
     * All three models share this listener. The identity checks make sure only the current
     * danmuModel, muteModel or shutUpModel instance is handled.
     */
    @Override
    public void onLoadFinish(BaseModel model, int errCode,
                             boolean hasNextPage, boolean success) {
        // 获取普通弹幕
        if (model instanceof DanmuModel && model == danmuModel) {
            if (errCode == 0) {
                // An empty targetId skips all processing, though the requeue below still runs.
                if (danmuModel.targetId == null || danmuModel.targetId.isEmpty()) {
                } else {
                    if (callback != null
                            && reqType == CommentReqType.TYPE_ANCHOR_LIVE) {
                        // Only anchor live receives the raw result data through the callback.
                        callback.onCommentsLoaded(danmuModel.resultData);
                    }
                    // Each list is read and then cleared under the model's lock, so an entry is
                    // enqueued only once.
                    synchronized (danmuModel.lock) {
                        List<DMComment> dmList = danmuModel.getNormalComments();
                        if (dmList != null) {
                            for (DMComment danmuItem : dmList) {
                                Logger.logInfo(TAG, "后台返回的普通弹幕 content:" + danmuItem.sContent
                                        + ", dwIsOp:" + danmuItem.dwIsOp + ",dmCommentID:" + danmuItem.ddwCommentId
                                        + ",timePoint:" + danmuItem.dwTimePoint);
                                if (danmuItem.dwIsOp == 4) {
                                    if (!giftEnabled) {
                                        continue;
                                    }
                                    // Gifts from the normal list are turned into opType -2, which
                                    // maps to the bottom list. They appear as rows rather than
                                    // gift cards, and are dropped entirely while gifts are
                                    // disabled.
                                    danmuItem.dwIsOp = -2;
                                }
                                enqueueComment(new BulletComment(CommentLayout.this, danmuItem.strHeadUrl, danmuItem.strNickName,
                                                danmuItem.sContent, danmuItem.strGiftUrl, danmuItem.dwHoldTime, danmuItem.dwIsOp,
                                                danmuItem.ddwVuserId, danmuItem.stGiftInfo), false,
                                        false);
                                if (reqType == CommentReqType.TYPE_ANCHOR_LIVE) {
                                    anchorComments.add(danmuItem);
                                }
                            }
                        }
                        addComments(danmuModel.getSecondaryComments());
                        addComments(danmuModel.getExtraComments());
                        if (danmuModel.getNormalComments() != null) {
                            danmuModel.getNormalComments().clear();
                        }
                        if (danmuModel.getSecondaryComments() != null) {
                            danmuModel.getSecondaryComments().clear();
                        }
                        if (danmuModel.getExtraComments() != null) {
                            danmuModel.getExtraComments().clear();
                        }
                    }

                    // A refresh interval from 1 to 3599 s is used as given, for example 6 gives
                    // 6000 ms; any other value falls back to 5000 ms.
                    if ((danmuModel.refreshInterval > 0) && (danmuModel.refreshInterval < 3600)) {
                        displayDuration = danmuModel.refreshInterval * 1000;
                    } else {
                        displayDuration = 5000;
                    }

                    interval = 2000;
                    int pendingNum = 0;
                    if (pendingItems != null && pendingItems.size() > 0) {
                        for (ArrayList<BulletComment> ele : pendingItems.values()) {
                            if (ele != null) {
                                pendingNum += ele.size();
                            }
                        }
                    }
                    if (pendingNum > 0) {
                        // Spreads the pending comments over one refresh period. For example, 6000
                        // ms with 10 pending gives 600, and animDuration becomes 400. 30 pending
                        // gives 200, which the clamp raises to 375. An empty queue keeps 2000.
                        interval = displayDuration / pendingNum;
                    }
                    // 展示间隔限制在 375ms 到 5000ms 之间
                    interval = Math.max(Math.min(5000, interval), 375);
                    animDuration = interval / 2 + 100;
                }
            } else {
                Logger.logError(TAG, "onLoadFinish， 弹幕获取失败，错误码：" + errCode);
                displayDuration = 5000;
            }
            // The next fetch is queued after success, an empty room id and failure alike, but only
            // while started and not paused.
            if (started && !paused) {
                handler.removeCallbacks(resumeRunnable);
                handler.postDelayed(resumeRunnable, displayDuration);
            }
            // 查询用户禁言
        } else if (model instanceof MuteModel && model == muteModel) {
            Logger.logInfo(TAG, "拉取禁言信息成功 errCode = " + errCode);
            muteModel = (MuteModel) model;
            if (errCode == 0) {

                // A mute state of 1 means the author is already muted, so the dialog offers the
                // unmute action.
                if (muteModel.getMuteState() == 1) {
                    showGiftDialog(selectedComment, true);
                } else {
                    showGiftDialog(selectedComment, false);
                }
            } else {
                if (AppConfig.isDebug()) {
                    ToastUtils.showShort(getContext(), "拉取禁言状态失败:" + errCode);
                }
            }
            // 写禁言信息
        } else if (model instanceof ShutUpModel && model == shutUpModel) {
            Logger.logInfo(TAG, "写禁言信息成功 errCode = " + errCode);
            shutUpModel = (ShutUpModel) model;
            // 禁言
            if (errCode == 0) {
                // Operation 1 is the unmute path taken by cancelForbid; any other value is
                // reported as a mute.
                if (shutUpModel.operation == 1) {
                    ToastUtils.showShort(getContext(), "取消禁言成功");
                } else {
                    ToastUtils.showShort(getContext(), "禁言成功");
                }
            } else {
                ToastUtils.showShort(getContext(), "禁言操作错误:" + errCode);
            }
        }
    }

    /**
     * Handles the secondary and extra lists. Unlike the normal list, gifts keep opType 4, so they
     * are shown as gift cards in the middle area, and the gift listener is also notified when it
     * is set.
     */
    private void addComments(List<DMComment> comments) {
        if (comments != null) {
            for (DMComment danmuItem : comments) {
                Logger.logInfo(TAG, "后台返回的弹幕 content:" + danmuItem.sContent + ", dwIsOp:" + danmuItem.dwIsOp + ",dmCommentID:" + danmuItem.ddwCommentId);
                if (danmuItem.dwIsOp == 4) {
                    if (!giftEnabled) {
                        continue;
                    }
                    if (giftListener != null) {
                            /* 回调礼物事件
                               1、礼物信息
                               2、主播信息
                               3、发弹幕用户昵称
                               4、发弹幕用户头像
                             */
                        giftListener.onEvent(PlayerEvent.create(30605, new Object[]{danmuItem.stGiftInfo, actorInfo, danmuItem.strNickName, danmuItem.strHeadUrl}));
                    }
                }

                // Anchor live keeps every received comment in anchorComments as well as queuing
                // it.
                if (reqType == CommentReqType.TYPE_ANCHOR_LIVE) {
                    anchorComments.add(danmuItem);
                }
                enqueueComment(new BulletComment(CommentLayout.this, danmuItem.strHeadUrl, danmuItem.strNickName,
                                danmuItem.sContent, danmuItem.strGiftUrl, danmuItem.dwHoldTime, danmuItem.dwIsOp,
                                danmuItem.ddwVuserId, danmuItem.stGiftInfo), false,
                        false);
            }
        }
    }

    private GiftListener giftListener;

    @Override
    public final void setGiftListener(GiftListener giftListener1) {
        this.giftListener = giftListener1;
    }


    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        // Logs the URL with the full stack trace of the failure cause.
        Logger.logError("", "failed to load img!url:" + imageUri + " fail reason:" + Log.getStackTraceString(failReason.getCause()));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    /**
     * 写禁言信息
     */
    static void doForbiddenAction(CommentLayout layout, BulletComment comment, boolean isForbidden) {
        Logger.logInfo(TAG, "doForbiddentAction isForbidden = " + isForbidden);
        layout.shutUpModel = new ShutUpModel();
        layout.shutUpModel.register(layout);
        if (isForbidden) {
            layout.shutUpModel.cancelForbid(new Account(0, "" + comment.vuserId),
                    new Account(0, LoginManager.getInstance().getInnerUserId()), layout.danmuModel.targetId);
        } else {
            layout.shutUpModel.forbid(new Account(0, "" + comment.vuserId),
                    new Account(0, LoginManager.getInstance().getInnerUserId()), layout.danmuModel.targetId);
        }
    }

    /**
     * 按弹幕显示类型将弹幕加入对应的展示区
     */
    static void showComment(CommentLayout layout, BulletComment comment) {
        if (TextUtils.isEmpty(comment.content)) {
            layout.recycleOverflow(new BulletComment(layout));
        } else {
            layout.recycleOverflow(comment);
            LayoutInflater inflater = LayoutInflater.from(layout.context);
            // Inflated without a parent, so layout params are given explicitly when the view is
            // added.
            ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.comment_list_item, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView textView = (TextView) itemView.findViewById(R.id.comment_item_text);
            // Text is capped at four fifths of the screen width.
            textView.setMaxWidth(DisplayUtils.getScreenWidth(layout.getContext()) * 4 / 5);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(itemView, "alpha", 0.0F, 1.0F);
            fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
            fadeIn.setDuration(layout.animDuration + 300);
            Logger.logInfo(TAG, "显示的弹幕 content:" + comment.content + ", dwIsOp:" + comment.opType);
            // opType 1 goes to the top area with a fixed 3 s hold, 8 goes there with holdTime
            // seconds, 4 becomes a gift card, and every other value becomes a list row in the
            // adapter.
            switch (comment.opType) {
                case 1:
                    textView.setText(comment.content);
                    textView.setTextColor(layout.getResources().getColor(R.color.white));
                    itemView.setBackgroundDrawable(layout.getResources().getDrawable(R.drawable.live_btn_daobo));
                    layout.directorLayout.addView(itemView, params);
                    layout.fadeInOut(itemView, 0L);
                    break;
                case 4: {
                    itemView = (RelativeLayout) inflater.inflate(R.layout.comment_list_gift_item, null);
                    LiveTXImageView avatarView = (LiveTXImageView) itemView.findViewById(R.id.imageViewCommentAvatar);
                    if (!TextUtils.isEmpty(comment.headUrl)) {
                        avatarView.loadImage(comment.headUrl, R.drawable.profile_ic_norhead);
                    }
                    // Nicknames longer than 8 characters are cut to 7 plus "...". For example,
                    // "abcdefghij" becomes "abcdefg...", while an 8-character name stays whole.
                    String nickName = comment != null && !TextUtils.isEmpty(comment.nickName)
                            ? comment.nickName.length() > 8 ? comment.nickName.substring(0, 7) + "..." : comment.nickName : "";
                    ((TextView) itemView.findViewById(R.id.text_gift_comment_nickName)).setText(nickName);
                    LiveTXImageView giftView = (LiveTXImageView) itemView.findViewById(R.id.imageGift);
                    giftView.setVisibility(View.VISIBLE);
                    giftView.loadImage(comment.giftUrl, R.drawable.default_gift);
                    layout.giftLayout.addView(itemView, params);
                    ObjectAnimator giftFadeIn = ObjectAnimator.ofFloat(itemView, "alpha", 0.0F, 1.0F);
                    giftFadeIn.setDuration(layout.animDuration + 300);
                    giftFadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
                    ObjectAnimator giftFadeOut = ObjectAnimator.ofFloat(itemView, "alpha", 1.0F, 0.0F);
                    giftFadeOut.setDuration(layout.animDuration + 300);
                    giftFadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
                    // The gift card fades in, stays for 5 s, then fades out; GiftFadeOutListener
                    // is attached to the fade-out.
                    giftFadeOut.setStartDelay(5000L);
                    giftFadeOut.addListener(new GiftFadeOutListener(layout, itemView));
                    AnimatorSet set = new AnimatorSet();
                    set.playSequentially(giftFadeIn, giftFadeOut);
                    set.start();
                    break;
                }
                case 8:
                    textView.setText(comment.content);
                    textView.setTextColor(layout.getResources().getColor(R.color.white));
                    itemView.setBackgroundDrawable(layout.getResources().getDrawable(R.drawable.live_btn_daobo));
                    layout.directorLayout.addView(itemView, params);
                    layout.fadeInOut(itemView, comment.holdTime);
                    break;
                default:
                    layout.adapter.addComment(layout.commentList, comment);
                    break;
            }
            // Records the view under its area so the next recycleOverflow can trim it. For gift
            // cards this is the re-inflated card view.
            CommentShowType showType = CommentShowType.fromType(comment.opType);
            if (!layout.displayedItems.containsKey(showType)) {
                ArrayList<ViewGroup> list = new ArrayList<>();
                list.add(itemView);
                layout.displayedItems.put(showType, list);
            } else {
                layout.displayedItems.get(showType).add(itemView);
            }
        }
    }


}
