/*
 * Base for the bottom control bar. Subclasses build their content in initView. Each event passed
 * to onGiftSent is wrapped in a BottomViewEventRunnable and posted to a BottomControllerHandler
 * bound to this view, and attach stores the EventSink used to send events back out.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;

/**
 * 底部调节栏
 */

public abstract class BasePlayerBottomControllerView extends LinearLayout implements EventHandler, EventSource {

    protected Handler handler = new BottomControllerHandler(this);
    public Context context;
    public EventSink listener;

    public BasePlayerBottomControllerView(Context context) {
        super(context);
        // initView runs before context is assigned, and before any subclass field initializers, so
        // implementations should use the parameter rather than fields. handler already exists here
        // because this class's field initializers run first.
        initView(context, null);
        this.context = context;
    }

    public BasePlayerBottomControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        this.context = context;
    }

    protected abstract void initView(Context context, AttributeSet attrs);


    @Override
    public boolean onGiftSent(Event event) {
        handler.post(new BottomViewEventRunnable(this, event));
        return false;
    }

    @Override
    public void attach(EventSink eventListener) {
        listener = eventListener;
    }

}
