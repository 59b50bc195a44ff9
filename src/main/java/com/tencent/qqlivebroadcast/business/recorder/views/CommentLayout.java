/*
 * Runs a comment overlay for a broadcast screen: it polls two data models on a Handler, queues the
 * returned comments by display type, and animates them as bubbles in two containers. init must run
 * first, because it inflates the layout, finds both containers and creates the models; start then
 * posts the polling and display runnables, and reset or release removes them. Both models report
 * through onLoadFinish, which fills pendingComments, forwards poll stats to the record listener
 * and retunes the timing fields. showComment and arrangeViews share activeViews and recycledViews,
 * which track the bubbles on screen and the bubbles waiting to be detached, per CommentShowType.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.component.model.DMCommentModel;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMComment;
import com.tencent.qqlivebroadcast.component.reporter.bean.SwitchReporterObj;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentLayout extends RelativeLayout implements ImageLoadingListener, com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener
{
    /**
     * Created on the constructing thread, so every posted runnable runs on that thread's looper.
     */
    Handler handler;
    private Runnable tickRunnable;
    /**
     * Guards tickRunnable so it is posted at most once from startScrolling or start until it is
     * stopped.
     */
    boolean running;
    private Runnable refreshRunnable;
    private Runnable normalRunnable;
    private Runnable pollRunnable;
    private OnStateChangeListener callback;
    com.tencent.qqlivebroadcast.component.model.DMCommentModel commentModel;
    RelativeLayout commonContent;
    RelativeLayout directorContent;
    /**
     * TreeMaps keyed by the enum iterate in declaration order, so stick-top views are processed
     * before normal ones.
     */
    Map<CommentShowType, ArrayList<ViewGroup>> activeViews;
    private Map<CommentShowType, ArrayList<ViewGroup>> recycledViews;
    /**
     * Set from the poll model's giftUse; when false, type 4 (gift) comments are left out of the
     * display queue.
     */
    private boolean showAll;
    private int normalTimeout;
    private int pollDelay;
    private ObjectAnimator stickTopAnimator;
    AnimatorSet directorAnimatorSet;
    Context activity;
    com.tencent.qqlivebroadcast.component.modelv2.DMReportCommentModel reporterModel;
    List<DMComment> comments;
    /**
     * Comments waiting to be shown, grouped by show type; the normal queue's size sets
     * commentInterval in onLoadFinish.
     */
    Map<CommentShowType, ArrayList<CommentItem>> pendingComments;
    /**
     * Delay before the first tick, in ms; kept between 350 and 5000 after each successful comment
     * load.
     */
    int commentInterval;
    /**
     * Slide and fade duration, always derived as commentInterval / 2 + 100 (2600 ms at the default
     * 5000).
     */
    int fadeDuration;
    private boolean visible;
    private com.tencent.qqlivebroadcast.business.recorder.callback.EventCallback recordListener;
    LivePollModel livePollModel;
    CommentReqType reqType;
    /**
     * Cleared by reset; onLoadFinish reposts the polling runnables only while it is true.
     */
    boolean started;
    String liveId;
    volatile Long reqId;

    // Inflates one comment bubble and shows it in the matching container.
    static void showComment(CommentLayout layout, CommentItem item) {
        if (TextUtils.isEmpty(item.avatar)) {
            layout.arrangeViews(new CommentItem(layout));
        } else {
            layout.arrangeViews(item);
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(layout.activity)
                    .inflate(R.layout.comment_list_item, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            TextView textView = (TextView) itemView.findViewById(R.id.comment_item_text);
            CircleImageView avatarView = (CircleImageView) itemView.findViewById(R.id.imageViewCommentAvatar);
            if (!TextUtils.isEmpty(item.headUrl)) {
                ImageLoader.getInstance().displayImage(item.headUrl, avatarView, layout);
            }
            CommentShowType type = CommentShowType.typeOf(item.type);
            if (!layout.activeViews.containsKey(type)) {
                ArrayList<ViewGroup> activeList = new ArrayList<>();
                activeList.add(itemView);
                layout.activeViews.put(type, activeList);
            } else {
                layout.activeViews.get(type).add(itemView);
            }
            ObjectAnimator animShow = ObjectAnimator.ofFloat(itemView, "alpha", new float[] { 0.0F, 1.0F });
            animShow.setInterpolator(new AccelerateDecelerateInterpolator());
            // Fade-in for normal and gift bubbles; at the default interval this is 2600 + 300 =
            // 2900 ms.
            animShow.setDuration(layout.fadeDuration + 300);
            Logger.log("", "显示的弹幕 content:" + item.avatar + ", dwIsOp:" + item.type, 2);
            switch (item.type) {
                case 0:
                    textView.setText(getDisplayText(item));
                    layout.commonContent.addView(itemView, params);
                    animShow.start();
                    break;
                case 4:
                    {
                        // drop the 【...】 part from gift messages
                        StringBuffer buffer = new StringBuffer(item.avatar);
                        // The pattern is greedy, so it spans from the first opening bracket to the
                        // last closing one. Because of the index > 0 check, a bracketed part at
                        // the very start of the text is kept. For example, "Ann【rose】x1" loses
                        // "【rose】" and becomes "Annx1".
                        Matcher matcher = Pattern.compile("【.*】").matcher(buffer);
                        if (matcher.find()) {
                            String found = matcher.group();
                            int index = buffer.indexOf(found);
                            if (index > 0 && index < buffer.length()) {
                                buffer.delete(index, found.length() + index);
                                item.avatar = buffer.toString();
                            }
                        }
                        textView.setText(getDisplayText(item));
                        ImageView giftView = (ImageView) itemView.findViewById(R.id.imageGift);
                        giftView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(item.giftUrl, giftView, layout);
                        // Gift bubbles get a white background and black text so they stand apart
                        // from plain comments.
                        itemView.setBackground(layout.getResources().getDrawable(R.drawable.zb_barrage_bj_white));
                        textView.setTextColor(layout.getResources().getColor(R.color.black));
                        layout.commonContent.addView(itemView, params);
                        animShow.start();
                        break;
                    }
                case 8:
                    {
                        // Director text is shown as is, with no nickname prefix and no avatar.
                        textView.setText(item.avatar);
                        avatarView.setVisibility(View.GONE);
                        itemView.setBackground(layout.getResources().getDrawable(R.drawable.barrage_bg_director));
                        layout.directorContent.addView(itemView, params);
                        animShow.setDuration(800L);
                        ObjectAnimator animIn = ObjectAnimator.ofFloat(itemView, "alpha", new float[] { 0.0F, 1.0F });
                        animIn.setDuration(800L);
                        animIn.setInterpolator(new AccelerateDecelerateInterpolator());
                        ObjectAnimator animOut = ObjectAnimator.ofFloat(itemView, "alpha", new float[] { 1.0F, 0.0F });
                        animOut.setDuration(800L);
                        animOut.setInterpolator(new AccelerateDecelerateInterpolator());
                        // The bubble stays fully visible for holdTime seconds between the two 800
                        // ms fades; a holdTime of 5 gives a 5000 ms hold.
                        animOut.setStartDelay(item.holdTime * 1000);
                        // Stored in a field so that arrangeViews can cancel it when the next
                        // director comment replaces this one.
                        layout.directorAnimatorSet = new AnimatorSet();
                        layout.directorAnimatorSet.playSequentially(animIn, animOut);
                        layout.directorAnimatorSet.start();
                        break;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Only sets up timers, view maps and default state; views and models are not created until
     * init runs.
     */
    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        tickRunnable = new CommentScrollRunnable(this);
        running = false;

        // Same setup as the two-argument constructor; keep the two in step when fields are added.
        activeViews = new TreeMap();
        recycledViews = new TreeMap();
        showAll = true;

        comments = new ArrayList();
        pendingComments = new TreeMap();

        started = false;
        liveId = "";
        reqId = new Long(0L);

        refreshRunnable = new CommentReportRunnable(this);

        normalRunnable = new CommentPollTask(this);
        pollRunnable = new LivePollRunnable(this);

    }

    public CommentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new Handler();
        tickRunnable = new CommentScrollRunnable(this);

        running = false;

        activeViews = new TreeMap();
        recycledViews = new TreeMap();
        showAll = true;

        comments = new ArrayList();
        pendingComments = new TreeMap();

        started = false;
        liveId = "";
        reqId = new Long(0L);

        refreshRunnable = new CommentReportRunnable(this);

        normalRunnable = new CommentPollTask(this);
        pollRunnable = new LivePollRunnable(this);

    }

    public final void setCallback(OnStateChangeListener CallbackListener) {
        callback = CallbackListener;
    }

    /**
     * Posts a single tick after commentInterval; calling it again while running posts nothing
     * more.
     */
    public final void startScrolling() {
        if (!running) {
            running = true;
            handler.postDelayed(tickRunnable, commentInterval);
        }
    }

    public final void stopScrolling() {
        handler.removeCallbacks(tickRunnable);
        running = false;
    }

    /**
     * commentModel is only created in init, so calling this before init throws a
     * NullPointerException.
     */
    public final void release() {
        handler.removeCallbacks(tickRunnable);
        running = false;
        commentModel.removeListener(this);
        if (livePollModel != null) {
            livePollModel.removeListener(this);
        }
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(tickRunnable);
    }

    public final void init(Context context, CommentReqType type) {
        // activity stays null unless the context is a BaseActivity; showComment and arrangeViews
        // both use it to inflate views and convert dp.
        if ((context instanceof BaseActivity)) {
            activity = ((BaseActivity)context);
        }
        reqType = type;
        commentInterval = 5000;
        // 5000 / 2 + 100 = 2600 ms.
        fadeDuration = (commentInterval / 2 + 100);
        normalTimeout = 7000;
        pollDelay = 7000;

        // Inflates into this layout; the two containers looked up next exist only after this call.
        LayoutInflater.from(context).inflate(R.layout.layout_view_comment_main, this);

        visible = true;
        commonContent = ((RelativeLayout)findViewById(R.id.layout_common_comment_content));
        directorContent = ((RelativeLayout)findViewById(R.id.layout_director_comment_content));

        // Only live requests create the poll model, so every poll path checks livePollModel for
        // null or only runs for TYPE_LIVE.
        if (type == CommentReqType.TYPE_LIVE) {
            livePollModel = new LivePollModel();
            livePollModel.addListener(this);
        }
        commentModel = new com.tencent.qqlivebroadcast.component.model.DMCommentModel();
        commentModel.addListener(this);

        reporterModel = new com.tencent.qqlivebroadcast.component.modelv2.DMReportCommentModel();

        started = false;
    }

    public final void setReqId(long currentLocalId) {
        synchronized (reqId) {
            reqId = Long.valueOf(currentLocalId);
        }
    }

    /**
     * An empty id falls back to "0". The first comment and poll loads are posted 2 s out, the
     * report runnable 30 s out, and the display tick after commentInterval.
     */
    public final void start(String id) {
        // The comment model is reset first, so the new session's loads do not continue the
        // previous paging state.
        commentModel.reset();
        started = true;
        if (TextUtils.isEmpty(id))
            liveId = "0";
        else {
            liveId = id;
        }
        if (reqType == CommentReqType.TYPE_LIVE) {
            handler.postDelayed(pollRunnable, 2000L);
        }
        Logger.log("", "Start Comment!id:" + id, 2);
        handler.postDelayed(normalRunnable, 2000L);
        handler.postDelayed(refreshRunnable, 30000L);
        if (!running) {
            running = true;
            handler.postDelayed(tickRunnable, commentInterval);
        }
    }

    /**
     * Clearing started as well as removing callbacks matters: a load already in flight will see
     * started == false in onLoadFinish and will not repost its runnable. All timing fields go back
     * to their init defaults.
     */
    public final void reset() {
        commentModel.reset();
        started = false;
        handler.removeCallbacks(tickRunnable);
        handler.removeCallbacks(pollRunnable);
        handler.removeCallbacks(normalRunnable);
        handler.removeCallbacks(refreshRunnable);
        running = false;
        // Only the common container is emptied; the director container is left as is.
        commonContent.removeAllViews();
        pendingComments.clear();

        commentInterval = 5000;
        fadeDuration = (commentInterval / 2 + 100);
        normalTimeout = 7000;
        pollDelay = 7000;
    }

    /**
     * Only the common container is toggled; director bubbles remain visible either way.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
        if (this.visible) {
            if (commonContent.getVisibility() != View.VISIBLE) {
                commonContent.setVisibility(View.VISIBLE);
            }
        } else if (commonContent.getVisibility() != View.GONE)
            commonContent.setVisibility(View.GONE);
    }

    public final void setRecordListener(com.tencent.qqlivebroadcast.business.recorder.callback.EventCallback listener) {
        if (listener == null) {
            throw new RuntimeException("cannot set a null listener to RecordLayout");
        }
        this.recordListener = listener;
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean firstRequest, boolean lastPage) {
        // The same listener serves both models, so each branch checks identity as well as type.
        if ((model instanceof LivePollModel) && model == livePollModel) {
            LivePollModel pollModel = livePollModel;
            if (errCode == 0) {
                Logger.log("CommentLayout", "onLoadFinish, LivePollModel获取成功，下次时间间隔" + pollModel.pollTimeOut + ", iErrCode " + pollModel.errCode, 2);
                showAll = pollModel.giftUse;
                if (recordListener != null) {
                    long likeNum = pollModel.likeNum;
                    long popularity = pollModel.popularity;
                    // -1 is passed instead of the real count when likes are closed or gifts are
                    // off.
                    if (!pollModel.likeOpen) {
                        likeNum = -1L;
                    }
                    if (!pollModel.giftUse) {
                        popularity = -1L;
                    }
                    recordListener.onEvent(21, 0L, 0L, new com.tencent.qqlivebroadcast.business.recorder.b.Timing(pollModel.playCount, likeNum, popularity));
                }

                // The server value is in seconds and is accepted only in the range 1..3599; for
                // example 15 gives 15000 ms, while 0 or 3600 falls back to 7000 ms.
                if ((pollModel.pollTimeOut > 0) && (pollModel.pollTimeOut < 3600))
                    pollDelay = (pollModel.pollTimeOut * 1000);
                else {
                    pollDelay = 7000;
                }
                // Each of these live status codes is forwarded as its own record event; other
                // codes are ignored.
                switch (pollModel.liveStatus) {
                    case -10002:
                        if (recordListener != null) {
                            recordListener.onEvent(22, 0L, 0L, null); }
                        break;
                    case -10001:
                        if (recordListener != null) {
                            recordListener.onEvent(27, 0L, 0L, null); }
                        break;
                    case -10003:
                        if (recordListener != null) {
                            recordListener.onEvent(28, 0L, 0L, null); }
                        break;
                    default:
                        break;
                }
            }
            else {
                pollDelay = 7000;
                Logger.log("CommentLayout", "onLoadFinish，LivePollModel获取失败，错误码：" + errCode, 4);
            }
            // The next poll is scheduled from this callback, so polling goes on only while started
            // stays true.
            if (started)
                handler.postDelayed(pollRunnable, pollDelay);
        }
        else if ((model instanceof DMCommentModel) && model == commentModel) {
            if (errCode == 0) {
                // A successful load with empty responseData leaves the queue and all timing fields
                // unchanged, but the next load is still scheduled below.
                if ((commentModel.responseData != null) && (!commentModel.responseData.isEmpty()))
                {
                    if (callback != null) {
                        callback.onStateChanged(commentModel.isOpened);
                    }
                    boolean isOpened = commentModel.isOpened;
                    com.tencent.qqlivebroadcast.component.reporter.api.ReportHub.reportEventJson("event_switch_server_bullet", new SwitchReporterObj(isOpened).toJson());

                    ArrayList<DMComment> receivedComments = commentModel.commentList;
                    if (receivedComments != null) {
                        for (DMComment c : receivedComments) {
                            if (c.sContent != null) {
                                Logger.log("", "后台返回的弹幕 content:" + c.sContent + ", dwIsOp:" + c.dwIsOp, 2);
                                CommentItem item = new CommentItem(this, c.strHeadUrl, c.strNickName, c.sContent, c.strGiftUrl, c.dwIsOp, c.dwHoldTime);
                                // Gift comments are skipped from the display queue when showAll is
                                // off, but every comment with content is still added to comments
                                // at the end of the loop.
                                if (showAll || item.type != 4) {
                                    CommentShowType type = CommentShowType.typeOf(item.type);
                                    if (!pendingComments.containsKey(type)) {
                                        ArrayList pendingList = new ArrayList();
                                        pendingList.add(item);
                                        pendingComments.put(type, pendingList);
                                    }
                                    else {
                                        (pendingComments.get(type)).add(item);
                                    }
                                }
                                comments.add(c);
                            }
                        }
                    }
                    // Same range rule as the poll delay: 1..3599 s is used, anything else gives
                    // 7000 ms.
                    if ((commentModel.loopInterval > 0) && (commentModel.loopInterval < 3600))
                        normalTimeout = (commentModel.loopInterval * 1000);
                    else {
                        normalTimeout = 7000;
                    }
                    commentInterval = 5000;
                    // The normal queue's length includes items left over from earlier loads,
                    // because the queue is not cleared here.
                    if ((pendingComments.get(CommentShowType.SHOW_TYPE_NORMAL) != null) && (pendingComments.get(CommentShowType.SHOW_TYPE_NORMAL)).size() > 0) {
                        // Spreads the queued normal comments across one load period; for example,
                        // 7000 ms / 10 items gives 700 ms.
                        commentInterval = (normalTimeout / (pendingComments.get(CommentShowType.SHOW_TYPE_NORMAL)).size());
                    }
                    // Clamps the result; 1 item gives 7000, capped to 5000, and 30 items give 233,
                    // raised to 350.
                    commentInterval = Math.max(Math.min(5000, commentInterval), 350);

                    fadeDuration = (commentInterval / 2 + 100);
                }
            } else {
                Logger.log("CommentLayout", "onLoadFinish， 弹幕获取失败，错误码：" + errCode, 4);
                normalTimeout = 7000;
            }
            if (started)
                handler.postDelayed(normalRunnable, normalTimeout);
            Logger.log("CommentLayout", "onLoadFinish, 弹幕 errCode=" + errCode + "，弹幕数：" + (commentModel.commentList != null ? commentModel.commentList.size() : 0) + "，时间间隔" + commentModel.loopInterval, 2);
        }
    }

    /**
     * Returns "" for a null item and for types other than 0 and 4. With no nickname, the body is
     * returned alone. Names longer than 8 characters keep their first 7 and gain "...", so a
     * 10-character name shows as 7 characters plus "..."; an 8-character name is kept whole.
     */
    private static String getDisplayText(CommentItem itemInfo) {
        String itemText = "";
        if (itemInfo != null) {
            String name;
            if (TextUtils.isEmpty(itemInfo.nickName)) {
                itemText = itemInfo.avatar;
                return itemText;
            }
            if (itemInfo.nickName.length() > 8)
                name = itemInfo.nickName.substring(0, 7) + "...";
            else {
                name = itemInfo.nickName;
            }
            switch (itemInfo.type) {
                case 0:
                    // Normal comments separate name and body with a full-width colon; gift text is
                    // appended straight after the name.
                    itemText = name + "："+itemInfo.avatar;
                    break;
                case 4:
                    itemText = name + itemInfo.avatar;
                    break;
                default:
                    break;

            }

        }
        return itemText;
    }

    /**
     * Does nothing when no views are active. First it trims each type to maxCount, moving the
     * oldest views to recycledViews, and detaches one recycled view per type from its container.
     * Then it slides or retires views for the incoming item's type.
     */
    final void arrangeViews(CommentItem item) {
        if (item == null) {
            item = new CommentItem(this);
        }
        if (!activeViews.isEmpty())
        {
            for (CommentShowType currentType : activeViews.keySet()) {
                ArrayList<ViewGroup> currentViews = (ArrayList)activeViews.get(currentType);
                // Trims oldest-first: more than 4 normal bubbles or more than 1 director bubble
                // are moved to the recycled list.
                while (currentViews.size() > CommentShowType.maxCount(currentType)) {
                    ViewGroup removeItem = (ViewGroup)currentViews.get(0);
                    if (!recycledViews.containsKey(currentType)) {
                        ArrayList recycledList = new ArrayList();
                        recycledList.add(removeItem);
                        recycledViews.put(currentType, recycledList);
                    } else {
                        (recycledViews.get(currentType)).add(removeItem);
                    }
                    currentViews.remove(0);
                }
                // At most one recycled view per type is detached from its container per call.
                if ((recycledViews.get(currentType) != null) && (recycledViews.get(currentType)).size() > 0) {
                    if (currentType == CommentShowType.SHOW_TYPE_STICK_TOP) {
                        directorContent.removeView(recycledViews.get(currentType).remove(0));
                    } else {
                        commonContent.removeView(recycledViews.get(currentType).remove(0));
                    }
                }
            }
            final CommentShowType type = CommentShowType.typeOf(item.type);
            switch (type) {
                case SHOW_TYPE_NORMAL:
                    ArrayList content = (ArrayList)activeViews.get(CommentShowType.SHOW_TYPE_NORMAL);
                    // Each active normal bubble moves up by its own height plus 7 dp over
                    // fadeDuration, which makes room for the incoming bubble.
                    if ((!item.avatar.isEmpty()) && (content != null)) {
                        int i = 0;
                        while (i < content.size()) {
                            final ViewGroup currentView = (ViewGroup)content.get(i);

                            ObjectAnimator animY = ObjectAnimator.ofFloat(currentView, "translationY",
                                    new float[] { (int)currentView.getTranslationY(), (int)currentView.getTranslationY() - currentView.getHeight() - com.tencent.common.util.DisplayUtils.dpToPx(activity, 7.0F) });

                            animY.setInterpolator(new AccelerateDecelerateInterpolator());
                            animY.setDuration(fadeDuration).start();

                            ++i;
                        }
                    }

                    if ((content != null) && (content.size() > 0)) {
                        final ViewGroup currentView = (ViewGroup)content.get(0);
                        // Breaks out, keeping the oldest bubble, only when the item has text, the
                        // bubble has risen less than 3 heights, and either the interval is not the
                        // default or the bubble is within 2 heights. For example, with height 40
                        // the bubble is kept at -100 and retired at -130. An empty item always
                        // retires the oldest bubble.
                        if ((commentInterval != 5000) ||
                                (currentView.getTranslationY() >= currentView.getHeight() * -2)) {
                            if ((!(item.avatar.isEmpty())) &&
                                    (currentView.getTranslationY() >= currentView.getHeight() * -3)) {
                                break;
                            }
                        }
                        // The retired bubble fades out here but stays attached to its container
                        // until a later call detaches it from recycledViews.
                        content.remove(0);
                        if (!recycledViews.containsKey(type)) {
                            ArrayList recycledList = new ArrayList();
                            recycledList.add(currentView);
                            recycledViews.put(type, recycledList);
                        } else {
                            (recycledViews.get(type)).add(currentView);
                        }
                        ObjectAnimator animHide = ObjectAnimator.ofFloat(currentView, "alpha", new float[] { 1.0F, 0.0F });

                        animHide.setInterpolator(new AccelerateDecelerateInterpolator());
                        animHide.setDuration(fadeDuration).start();
                    }

                    break;
                case SHOW_TYPE_STICK_TOP:
                    ArrayList recycledList;
                    ArrayList currentViews = (ArrayList)activeViews.get(CommentShowType.SHOW_TYPE_STICK_TOP);
                    // A director item with text replaces the current director bubble, which moves
                    // to the recycled list.
                    if ((!item.avatar.isEmpty()) && (currentViews != null) && (currentViews.size() > 0)) {
                        ViewGroup removeItem = (ViewGroup)currentViews.remove(0);
                        if (!recycledViews.containsKey(type)) {
                            recycledList = new ArrayList();
                            recycledList.add(removeItem);
                            recycledViews.put(type, recycledList);
                        } else {
                            (recycledViews.get(type)).add(removeItem);
                        }
                        // When the director animation has already finished, the bubble is already
                        // transparent, so there is nothing to fade.
                        if ((directorAnimatorSet == null) || (!(directorAnimatorSet.isRunning())))
                            return;
                        directorAnimatorSet.cancel();

                        stickTopAnimator = ObjectAnimator.ofFloat(removeItem, "alpha",
                                new float[] { 1.0F, 0.0F });

                        stickTopAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        stickTopAnimator.setDuration(800L).start();
                    }
            }
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
    }

    /**
     * Avatar and gift image loads both report here; only failures are logged.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Logger.log("", "failed to load img!url:" + imageUri + " fail reason:" + Log.getStackTraceString(failReason.getCause()), 4);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
    }

    enum CommentShowType {
        SHOW_TYPE_STICK_TOP, SHOW_TYPE_NORMAL;

        /**
         * Code 8 maps to the stick-top (director) slot; 0, 4 and any other code map to the normal
         * slot.
         */
        public static CommentShowType typeOf(int type) {
            CommentShowType result;
            switch (type) {
                case 0:
                case 4:
                    result = SHOW_TYPE_NORMAL;
                    break;
                case 8:
                    result = SHOW_TYPE_STICK_TOP;
                    break;
                default:
                    result = SHOW_TYPE_NORMAL;
            }
            return result;
        }

        /**
         * Largest number of bubbles kept active per type: 1 for stick-top and 4 for normal.
         */
        public static int maxCount(CommentShowType type) {
            int result = 4;
            switch (type) {
                case SHOW_TYPE_STICK_TOP:
                    result = 1;
                    break;
                default:
                    break;
            }
            return result;
        }
    }

    /**
     * TYPE_LIVE also enables the live poll model in init and start; TYPE_VOD loads comments only.
     */
    public static enum CommentReqType {
        TYPE_LIVE, TYPE_VOD;
    }
}
