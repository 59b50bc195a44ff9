/*
 * Base for the title bar above the player. Subclasses build their content in initView. Each event
 * passed to onGiftSent is wrapped in a TitleEventRunnable and posted to a TitleHandler bound to
 * this view, and attach keeps the EventSink for sending events back.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;

/**
 * 用户操作面板标题栏。表现界面为播放器上面的标题条内容。
 */
public abstract class BasePlayerTitleView extends RelativeLayout implements EventHandler, EventSource {

    public Context context;
    public EventSink eventListener;

    protected Handler handler = new TitleHandler(this);

    public BasePlayerTitleView(Context context) {
        super(context);
        // Called before context is assigned and before subclass field initializers run, so
        // implementations should rely on the parameter. handler is already created because this
        // class's field initializers run first.
        initView(context, null);
        this.context = context;
    }

    public BasePlayerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        this.context = context;
    }

    protected abstract void initView(Context context, AttributeSet attrs);

    @Override
    public boolean onGiftSent(Event event) {
        handler.post(new TitleEventRunnable(this, event));
        return false;
    }

    @Override
    public void attach(EventSink eventListener) {
        this.eventListener = eventListener;
    }

}
