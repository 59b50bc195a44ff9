/*
 * Turns the end of an animation into event 10025 sent to the praise icon view's player controller;
 * when no controller is set, the animation end is ignored.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.overlay.AnimationEndCallback;

class PraiseEventForwarder implements AnimationEndCallback {

    final LivePraiseIconView praiseIconView;

    PraiseEventForwarder(LivePraiseIconView praiseIconView) {
        this.praiseIconView = praiseIconView;
    }

    @Override
    public void onAnimationFinished() {
        if (praiseIconView.playerController != null) {
            praiseIconView.playerController.consume(Event.create(10025));
        }
    }
}
