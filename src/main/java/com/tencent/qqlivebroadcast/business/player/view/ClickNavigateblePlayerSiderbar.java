/*
 * Sidebar view that hands its work to a ClickNavigableSidebarController. Events from onGiftSent
 * and the EventSink from attach reach the controller only when sideBar is set. The field is
 * protected and never assigned in this class, so subclasses supply it.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.overlay.ClickNavigableSidebarController;

public class ClickNavigateblePlayerSiderbar extends RelativeLayout implements EventHandler, EventSource {

    protected ClickNavigableSidebarController sideBar;

    protected EventSink eventListener;


    public ClickNavigateblePlayerSiderbar(Context context) {
        super(context);
    }

    public ClickNavigateblePlayerSiderbar(Context context, AttributeSet attrs) {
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
        // Only a controller present when attach is called gets the sink; one assigned later is
        // left without it.
        if (sideBar != null) {
            sideBar.attach(eventListener);
        }
    }

}
