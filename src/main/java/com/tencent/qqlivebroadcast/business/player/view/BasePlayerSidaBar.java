/*
 * Base for sidebar views that delegates to a PlayerSidebarController. onGiftSent forwards each
 * event to the controller, and attach passes the EventSink on to it. While sideBar is null, both
 * calls leave the controller out. Subclasses assign sideBar.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.overlay.PlayerSidebarController;

/**
 * 侧栏交互界面显示管理类。
 */
public  abstract class BasePlayerSidaBar extends RelativeLayout implements EventHandler, EventSource {

    protected PlayerSidebarController sideBar;

    protected EventSink eventListener;

    public BasePlayerSidaBar(Context context) {
        super(context);
    }

    public BasePlayerSidaBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onGiftSent(Event event) {
        if (sideBar != null) {
            sideBar.onGiftSent(event);
        }
        return false;
    }

    @Override
    public void attach(EventSink eventListener) {
        this.eventListener = eventListener;
        // A controller assigned after attach never receives the sink, so sideBar should be set
        // first.
        if (sideBar != null) {
            sideBar.attach(eventListener);
        }
    }

}
