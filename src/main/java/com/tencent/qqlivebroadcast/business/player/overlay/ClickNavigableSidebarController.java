/*
 * A sidebar controller that does not act on events during dispatch: each received event is posted
 * to its handler as a SidebarEventRunnable and applied later on the handler's thread. It also
 * keeps an optional SidebarVisibilityCallback that the runnable checks before toggling.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView;

public class ClickNavigableSidebarController extends PlayerSidebarController {
    public ClickNavigableSidebarController(Context context, View view, BasePlayerControllerView.ShowType showType,
            Animation slideIn, Animation slideOut, SidebarVisibilityCallback callback) {
        super(context, view, showType, slideIn, slideOut);
        this.callback = callback;
    }

    @Override
    public boolean onGiftSent(Event event) {
        handler.post(new SidebarEventRunnable(this, event));
        // Returns false for every event.
        return false;
    }

    SidebarVisibilityCallback callback;

}
