/*
 * Shows and hides one player controller view with slide animations in response to player events.
 * Each event is posted to the main thread as a ShowHideEventTask. That task updates this object's
 * shown flag, view and animations, and tells the optional listener when hiding starts. The fields
 * are package-visible so those tasks can reach them.
 */
package com.tencent.qqlivebroadcast.business.player.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEvent;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEventHandler;
import com.tencent.qqlivebroadcast.business.player.event.PlayerEventListener;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView.ShowType;

public final class ControllerAnimator implements PlayerEventListener {

    /**
     * Shared by every instance, so that event handling and delayed hides run on the UI thread
     * whatever thread delivered the event.
     */
    final static Handler mainHandler = new Handler(Looper.getMainLooper());

    Animation showAnimation;
    Animation hideAnimation;
    final ShowType showType;
    PlayerEventHandler listener;

    boolean shown = false;
    View view;

    public ControllerAnimator(Context context, View controller, ShowType showType) {
        this.view = controller;
        this.showType = showType;
        this.view.setClickable(true);

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.control_extends_in);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.control_extends_out);
    }

    @Override
    public final boolean handleEvent(PlayerEvent event) {
        mainHandler.post(new ShowHideEventTask(this, event));
        // The event is reported as not consumed.
        return false;
    }

    public final void setListener(PlayerEventHandler listener) {
        this.listener = listener;
    }
}
