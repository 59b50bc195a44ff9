/*
 * Base for the player's control overlay, which holds a title bar and a bottom bar. attach hands
 * the EventSink to this view and to both bars. onGiftSent posts the event to the main thread for
 * this view and passes it straight to each bar. show asks the sink to display a panel type by
 * emitting event 10006, and setLocked reports lock changes as event 10007. Subclasses create the
 * bars in initView.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 播放器用户操作界面管理基类，承载标题栏、底部控制栏等交互界面。
 */
public abstract class BasePlayerControllerView extends RelativeLayout implements EventHandler, EventSource {

    /**
     * Bound to the main looper so ControllerEventRunnable runs on the UI thread whichever thread
     * delivered the event.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    protected BasePlayerTitleView titleView;
    protected BasePlayerBottomControllerView bottomView;

    protected VideoInfo videoInfo;

    String tag = "BasePlayerControllerView";

    /**
     * show compares the requested type against this field; it starts as Nothing, so the first
     * request for any other type is sent.
     */
    public ShowType showType = ShowType.Nothing;

    public PlayerInfo playerInfo;

    public int showState;

    protected EventSink eventListener;

    public BasePlayerControllerView(Context context) {
        super(context);
        initView(context, null);
    }

    public BasePlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BasePlayerControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    protected abstract void initView(Context context, AttributeSet attrs);

    public void setLocked(boolean locked) {
        if (eventListener != null) {
            eventListener.consume(Event.create(10007, Boolean.valueOf(locked)));
        }
    }

    public void show(ShowType showType) {
        Logger.logDebug(tag, "show showType =" + showType);
        // Nothing is shown without player info, or while an ad runs on a video set to auto-play.
        if(playerInfo==null||(playerInfo.isAdRunning()&&videoInfo!=null&&videoInfo.isAutoPlay()))
            return;
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        // 当前显示类型默认为大布局。
        if (showType == null) {
            showType = ShowType.Large;
        }
        // The event is skipped only when showState is 1 and the stored type already equals the
        // request, so a repeated request for the current panel is dropped.
        if ((showState != 1 || this.showType != showType) && this.eventListener != null) {
            eventListener.consume(Event.create(10006, showType));
        }
    }

    @Override
    public void attach(EventSink eventListener) {
        this.eventListener = eventListener;
        // Bars created after this call do not receive the sink, so subclasses must build them in
        // initView before attach is called.
        if (titleView != null) {
            titleView.attach(eventListener);
        }
        if (bottomView != null) {
            bottomView.attach(eventListener);
        }
    }

    @Override
    public boolean onGiftSent(Event event) {
        handler.post(new ControllerEventRunnable(this, event));
        // The bars get the event synchronously on the calling thread, before the runnable posted
        // for this view has run.
        if (bottomView != null) {
            bottomView.onGiftSent(event);
        }
        if (titleView != null) {
            titleView.onGiftSent(event);
        }
        return false;
    }

    /**
     * 显示类型
     */
    public enum ShowType {

        Nothing,
       /**
         * 底部控制栏和标题栏。
         */
        Large,

        /**
         * 清晰度列表。
         */
        Definition,

        /**
         * 分享面板。
         */
        Share,

        /**
         * 专辑选集列表。
         */
        CidList,

        /**
         * 礼物面板。
         */
        GiftList,

        /**
         * 人气值详情面板
         */
        PopRank,

        /**
         * 更多面板。
         */
        More,

        /**
         * 快捷弹幕列表。
         */
        ShortcutDanmakuList,

        /**
         * 直播互动。
         */
        LiveInteraction
    }

}
