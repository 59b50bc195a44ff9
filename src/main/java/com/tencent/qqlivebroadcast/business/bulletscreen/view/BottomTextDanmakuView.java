/*
 * A strip of comments along the bottom of the player. It builds a NormalDanmakuContent for the
 * viewer's own text, a gift, a failed send or a killed comment, and hands each one to the
 * inherited presenter. bindData starts that presenter through startPresenter and stores the play
 * type, ids and text buffer. The send methods, setPlaying, onTouchEvent and onDanmakuShown all use
 * what bindData set, so bindData has to run first. A touch pauses scrolling, and the auto-hide
 * task is scheduled 3 seconds after the finger lifts. Loading changes go to the attached EventSink
 * as event 32000, and each shown item is reported with the room id, the program id and the shared
 * buffer text.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.tencent.chickendinnerdanmaku.comment.AbstractPresenter;
import com.tencent.chickendinnerdanmaku.comment.CommentListener;
import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.chickendinnerdanmaku.constant.DanmakuContentType;
import com.tencent.chickendinnerdanmaku.constant.DanmakuPresentType;
import com.tencent.chickendinnerdanmaku.model.NormalDanmakuContent;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.presenter.NormalDanmakuPresenter;
import com.tencent.chickendinnerdanmaku.view.BaseDanmakuContentView;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.throttle.AccountReporter;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.List;

/**
 * Bottom text strip. It posts the viewer's own, gift, failed and killed comments to the inherited
 * presenter, and opens the manage dialog for a tapped item with the bound room and program ids.
 */
public class BottomTextDanmakuView extends BaseDanmakuContentView implements CommentListener,
        EventSource {
    /**
     * Shared text buffer from the wrapper, read with toString in onDanmakuShown. bindData sets it
     * together with playType and roomId, so the null checks on those two fields also cover it
     * unless a null buffer was passed in.
     */
    private StringBuffer danmakuTextBuffer;
    private VideoPlayType playType;
    private String roomId;
    private String programId;
    /**
     * Kept for resource lookups in the send methods and as the context given to AccountReporter.
     */
    private Context context2;
    /**
     * Null until attach is called, which is why onLoadingChanged checks it before sending.
     */
    private EventSink playerListener;

    public BottomTextDanmakuView(final Context context) {
        super(context);
        setContext(context, null);
    }

    public BottomTextDanmakuView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setContext(context, attrs);
    }

    /**
     * Both constructors run this, so the bottom-text layout is inflated into this view whichever
     * one builds it.
     */
    private void setContext(final Context context, final AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_text_danmaku, this);

        context2 = context;
    }

    /**
     * The present type, target id, request type and loader list go to the base class; the other
     * four values are kept for reporting in onDanmakuShown.
     */
    public void bindData(final DanmakuPresentType presentType, final VideoPlayType playType, final
    String roomId, final String programId, final StringBuffer danmakuTextBuffer, final
                         String
            targetId, final CommentReqType type, final List<AbstractPresenter> loaders) {
        super.startPresenter(presentType, targetId, type, loaders);

        this.playType = playType;
        this.roomId = roomId;
        this.programId = programId;
        this.danmakuTextBuffer = danmakuTextBuffer;
    }

    @Override
    public void attach(final EventSink playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void setPlaying(final boolean isPlaying) {
        // Opens the presenter's view while playing and closes it otherwise; it calls the inherited
        // presenter directly, so bindData must have run first.
        if (isPlaying) {
            this.presenter.openView();
        } else {
            this.presenter.closeView();
        }
    }

    public void sendSelfComment(final String text) {
        // The uid stays 0 when the stored inner id is missing or not a number; the failure is only
        // logged and the item is still posted.
        long uid = 0L;

        try {
            uid = Long.parseLong(LoginSpConfig.getInstance().getInnerId());
        } catch (Exception e) {
            Logger.logError("BottomTextDanmakuView", e);
        }
        // The nickname comes from a string resource rather than the account, and the time is the
        // current clock. The last argument is 0 here but 1 in sendGiftComment.
        final NormalDanmakuContent item = new NormalDanmakuContent(DanmakuContentType.TYPE_COMMENT_NORMAL,
                                                             this.context2.getResources().getString(R.string
                                                                                                           .comment_self_nickname),
                                                             text, System.currentTimeMillis(), uid,
                                                             0);
        this.presenter.postDanmaku(item);
    }

    public void sendGiftComment(final RTDelta d) {
        long uid = 0L;
        // Unlike the other send methods, this reads the id from LoginManager and drops a parse
        // failure without logging it.
        try {
            uid = Long.parseLong(LoginManager.getInstance().getInnerUserId());
        } catch (Exception e) {
        }
        // The gift text joins the insert of every op from index 1 on, skipping the first op. For
        // example, three ops give ops[1].insert + ops[2].insert. A null delta, a null op list or a
        // single op leaves the text empty.
        String gift = "";
        if (d != null && d.ops != null && d.ops.size() > 1) {
            for (int i = 1; i < d.ops.size(); i++) {
                gift += d.ops.get(i).insert;
            }
        }
        // Same shape as the self comment, but with the gift-text type, this view's own resources
        // and 1 as the last argument.
        final NormalDanmakuContent item = new NormalDanmakuContent(DanmakuContentType.TYPE_COMMENT_GIFT_TEXT,
                                                             this.getResources().getString(R.string
                                                                                                   .comment_self_nickname), gift,
                                                             System.currentTimeMillis(), uid,
                                                             1);
        this.presenter.postDanmaku(item);
    }

    public void sendFailedComment(final String text) {
        long uid = 0L;

        try {
            uid = Long.parseLong(LoginSpConfig.getInstance().getInnerId());
        } catch (Exception e) {
            Logger.logError("BottomTextDanmakuView", e);
        }
        // Shows the failure notice as the viewer's own item with the failed type; the uid handling
        // is the same as in sendSelfComment.
        final NormalDanmakuContent item = new NormalDanmakuContent(DanmakuContentType.TYPE_COMMENT_FAILED,
                                                             this.context2.getResources().getString(R.string
                                                                                                           .comment_self_nickname),
                                                             text, System.currentTimeMillis(), uid,
                                                             0);
        this.presenter.postDanmaku(item);
    }

    public void sendKilledComment(final String text) {
        long uid = 0L;

        try {
            uid = Long.parseLong(LoginSpConfig.getInstance().getInnerId());
        } catch (Exception e) {
            Logger.logError("BottomTextDanmakuView", e);
        }
        // Same as sendFailedComment except for the content type, which marks a comment that was
        // killed.
        final NormalDanmakuContent item =
                new NormalDanmakuContent(DanmakuContentType.TYPE_COMMENT_FAILED_BE_KILLED,
                                         this.context2.getResources().getString(R.string
                                                                                       .comment_self_nickname),
                                         text, System.currentTimeMillis(), uid, 0);
        this.presenter.postDanmaku(item);
    }

    /**
     * One instance is kept so that removeCallbacks cancels the same Runnable that postDelayed
     * queued.
     */
    private Runnable autoHideTask = new BottomTextDanmakuTask(this);

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final int action = event.getAction();
        // When the finger lifts or the gesture is cancelled, the hide task is queued for 3000 ms
        // later. Any other action, such as down or move, cancels a pending hide and turns off
        // presenter scrolling, so the presenter must be a NormalDanmakuPresenter here.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            postDelayed(autoHideTask, 3000);
        } else {
            removeCallbacks(autoHideTask);
            ((NormalDanmakuPresenter) presenter).setScrollEnabled(false);
        }
        // The base class still gets every touch event, and its return value decides whether the
        // gesture is consumed.
        return super.onTouchEvent(event);
    }

    @Override
    public void onLoadingChanged(final boolean data) {
        // The base class handles the change first; the flag then goes to the player sink as event
        // 32000 when a sink is attached.
        super.onLoadingChanged(data);
        if (playerListener != null) {
            playerListener.consume(Event.create(32000,
                                                data));
        }
    }

    @Override
    public void onDanmakuShown(final DanmakuContent danmakuContent) {
        // Nothing is reported for a null item, or before bindData has set playType and roomId.
        if (danmakuContent != null && playType != null && roomId != null) {
            // Either id falls back to 0 when it does not parse. A null programId also lands here,
            // because Long.parseLong(null) throws a NumberFormatException, which is caught and
            // logged.
            long vid = 0;
            long pid = 0;
            try {
                vid = Long.parseLong(roomId);
            } catch (Exception e) {
                Logger.logError("BottomTextDanmakuView", e);
            }
            try {
                pid = Long.parseLong(programId);
            } catch (Exception e) {
                Logger.logError("BottomTextDanmakuView", e);
            }

            // The account carries 0 and the item's vuid as a string.
            final Account content = new Account(0, String.valueOf(danmakuContent.getVuid()));
            // The event name is "danmaku-" followed by the item's content type. The whole shared
            // buffer text is sent with each shown item.
            AccountReporter.report(this.context2,
                    "danmaku-" + danmakuContent.getContentType(),
                    vid, pid, content, this.danmakuTextBuffer.toString());
        }
    }
}
