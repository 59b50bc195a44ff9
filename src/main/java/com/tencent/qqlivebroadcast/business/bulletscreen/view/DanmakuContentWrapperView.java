/*
 * A container that inflates a vertical or landscape layout holding a bottom text strip and a top
 * gift strip, then fans every call out to one or both of them. Both strips share the same
 * presenter list: the JceDanmakuLoader and PushDanmakuLoader singletons, in that order. Both also
 * get the loader's buffer as their text buffer. showComments registers the bottom strip with the
 * loader and binds both strips; stop suspends them and removes that listener, so the two calls
 * bracket a session. Lifecycle names do not map one to one: start resumes the strips and resume
 * refreshes them.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.chickendinnerdanmaku.comment.AbstractPresenter;
import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.chickendinnerdanmaku.constant.DanmakuPresentType;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.business.bulletscreen.loader.JceDanmakuLoader;
import com.tencent.qqlivebroadcast.business.bulletscreen.loader.PushDanmakuLoader;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.Arrays;
import java.util.List;

public class DanmakuContentWrapperView extends RelativeLayout implements EventSource {
    private TopGiftDanmakuView topGiftView;
    private BottomTextDanmakuView bottomTextView;
    /**
     * A process-wide singleton, so every wrapper shares one loader's listeners, buffer and seek
     * position.
     */
    private JceDanmakuLoader danmakuManager;
    private PushDanmakuLoader danmakuSender;
    private Context context;
    private EventSink playerListener;

    public DanmakuContentWrapperView(final Context context) {
        super(context);
        init(context, null);
    }

    public DanmakuContentWrapperView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * 竖屏模式属性为 true 时使用竖屏布局，默认使用横屏布局。
     */
    private void init(final Context context, final AttributeSet attrs) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Only this branch inflates a layout. The one-argument constructor inflates nothing, so
        // findViewById below finds neither strip and both fields stay null.
        if (null != attrs) {
            final TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.danmakuView);

            // The orientation flag is read at index 4, the same index DanmakuView reads for its
            // own layout choice; it defaults to landscape.
            final boolean isVertical = a.getBoolean(4, false);

            if (isVertical) {
                inflater.inflate(R.layout.layout_vertical_comment_view, this);
            } else {
                inflater.inflate(R.layout.layout_landscape_comment_view, this);
            }

            // The TypedArray is given back once the flag is read.
            a.recycle();
        }
        bottomTextView = (BottomTextDanmakuView) findViewById(R.id.layout_common_comment_content);
        topGiftView = (TopGiftDanmakuView) findViewById(R.id.layout_gift_comment);

        this.context = context;
        this.danmakuManager = JceDanmakuLoader.getInstance();
        this.danmakuSender = PushDanmakuLoader.getInstance();
    }

    public void showComments(final String targetId, final CommentReqType type, final
    VideoPlayType playType, final String roomId, final String programId, final ActorInfo anchorInfo) {
        // Adds the bottom strip as a loader listener; stop removes it again.
        danmakuManager.addListener(bottomTextView);
        // A fixed-size list holding the pull loader first and the push sender second, given
        // unchanged to both strips.
        List<AbstractPresenter> loaders = Arrays.asList(danmakuManager, danmakuSender);
        // Only TYPE_LIVE picks the live bottom type; any other play type, including null, gets the
        // VOD type.
        if (playType == VideoPlayType.TYPE_LIVE) {
            bottomTextView.bindData(DanmakuPresentType.TYPE_BOTTOM_LIVE_TEXT, playType,
                                    roomId, programId, getTextBuffer(), targetId, type, loaders);
        } else {
            bottomTextView.bindData(DanmakuPresentType.TYPE_BOTTOM_VOD_TEXT, playType,
                                    roomId, programId, getTextBuffer(), targetId, type, loaders);
        }

        // The top strip always uses the text-and-image type, whatever the play type.
        topGiftView.bindData(DanmakuPresentType.TYPE_TOP_TEXT_IMG, playType,
                             roomId, programId, getTextBuffer(), targetId, type, loaders);
        // Anchor info is passed on only for a non-null request type other than TYPE_ANCHOR_LIVE;
        // DanmakuView's start event calls this with null anchor info.
        if (type != null && type != CommentReqType.TYPE_ANCHOR_LIVE) {
            topGiftView.setAnchorInfo(anchorInfo);
        }
    }

    public void start() {
        bottomTextView.resume();
        topGiftView.resume();
    }

    public void pause() {
        bottomTextView.pause();
        topGiftView.pause();
    }

    public void resume() {
        bottomTextView.refresh();
        topGiftView.refresh();
    }

    /**
     * Both strips are suspended before the bottom strip stops listening to the loader.
     */
    public void stop() {
        bottomTextView.suspend();
        topGiftView.suspend();

        danmakuManager.removeListener(bottomTextView);
    }

    public void sendComment(final String text) {
        // TextUtils.isEmpty drops null and empty text, so blank input never reaches the strip.
        if (!TextUtils.isEmpty(text)) {
            bottomTextView.sendSelfComment(text);
        }
    }

    public void sendGift(final RTDelta d) {
        // A null delta is dropped here; sendGiftComment would otherwise post an empty gift line.
        if (d != null) {
            bottomTextView.sendGiftComment(d);

        }
    }

    public void showSendFailed() {
        // The failure text comes from a string resource, not from the caller.
        final String text = getResources().getString(R.string.comment_send_comment_failed);
        bottomTextView.sendFailedComment(text);
    }

    public void showGift(final GiftItemLive giftItemLive, final ActorItem giftReceiver, final int
            count) {
        topGiftView.sendGiftDanmaku(giftItemLive, giftReceiver, count);
    }

    public void showGiftWithCount(final GiftItemLive giftItemLive, final ActorItem anchor,
                                  final int repeatCount,
                                  final int index, final String uuid) {
        topGiftView.sendGiftPushDanmaku(giftItemLive, anchor, repeatCount, index, uuid);
    }

    public void showKilledComment(final String text) {
        bottomTextView.sendKilledComment(text);
    }

    public void setTouchListener(final OnTouchListener listener) {
        // The same listener is set on both strips, so one gesture detector sees touches on either.
        bottomTextView.setOnTouchListener(listener);
        topGiftView.setOnTouchListener(listener);
    }

    /**
     * 用于控制弹幕view的显示。
     */
    public void setDanmakuVisible(final boolean show) {
        bottomTextView.setPlaying(show);
        topGiftView.setPlaying(show);
    }

    public void setTopGiftVisible(final boolean show) {
        topGiftView.setShowOwnGift(show);
    }

    /**
     * This method has no body. DanmakuView passes its danmaku switch state here, and the call has
     * no effect.
     */
    public void onOrientationChanged(final boolean landscape) {

    }

    public void addLocalComment(final String text) {
        // The text is the danmaku content key of the live stream; the loader ignores it for VOD.
        danmakuManager.setText(text);
    }

    public void setDanmakuShown(final boolean shown) {
        bottomTextView.setActive(shown);
        topGiftView.setActive(shown);
    }

    /**
     * While the gift panel asks the viewer to pick a receiver, the gift strip is hidden so it does
     * not cover the choice.
     */
    public void setConfirm(final boolean confirm) {
        topGiftView.setVisibility(confirm ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Windowed mode sets the gift strip to 75 dp and the text strip to 105 dp; fullscreen sets
     * them to 150 dp and 169 dp.
     */
    public void updateLayoutHeights(final boolean fullscreen) {

        // The cast expects both strips to hold RelativeLayout params, meaning the inflated layouts
        // must place them directly in a RelativeLayout.
        final RelativeLayout.LayoutParams giftLp = (LayoutParams) topGiftView
                .getLayoutParams();
        if (!fullscreen) {
            giftLp.height = CommonUtils.dp2px(context, 75.0F);
        } else {
            giftLp.height = CommonUtils.dp2px(context, 150.0F);
        }
        topGiftView.setLayoutParams(giftLp);

        final RelativeLayout.LayoutParams commentLp = (LayoutParams) bottomTextView
                .getLayoutParams();
        if (fullscreen) {
            commentLp.height = CommonUtils.dp2px(context, 169.0F);
        } else {
            commentLp.height = CommonUtils.dp2px(context, 105.0F);

        }
        bottomTextView.setLayoutParams(commentLp);
    }

    public StringBuffer getTextBuffer() {
        // The buffer comes from the shared loader, so both strips and DanmakuView.getTextContent
        // read the loader's text.
        return this.danmakuManager.getBuffer();
    }

    @Override
    public void attach(final EventSink playerListener) {
        this.playerListener = playerListener;
        // The sink is forwarded to both strips so that their events reach the player.
        bottomTextView.attach(playerListener);

        topGiftView.attach(playerListener);
    }

    public void setPlaybackPosition(final long offsetInMillis) {
        // Moves only the loader's position and does not reopen the strips.
        danmakuManager.seek(offsetInMillis);
    }

    public void seekTo(final long msec) {
        // After seeking, both strips are reopened with setPlaying(true), even if they were closed
        // before.
        danmakuManager.seekTo(msec);
        bottomTextView.setPlaying(true);
        topGiftView.setPlaying(true);
    }
}
