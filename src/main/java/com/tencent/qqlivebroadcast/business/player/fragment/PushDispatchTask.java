/*
 * Runnable that hands a captured interactivity push to the fragment's player view so it can show
 * its interactive entrance. At run time the player view must be a VerticalPlayerView, or the cast
 * throws ClassCastException.
 */
package com.tencent.qqlivebroadcast.business.player.fragment;

import com.tencent.qqlivebroadcast.business.vertical.VerticalPlayerView;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveInteractivityPush;

class PushDispatchTask implements Runnable {
    final VideoPlayerFragment fragment;
    final LiveInteractivityPush push;

    PushDispatchTask(VideoPlayerFragment fragment, LiveInteractivityPush push) {
        this.fragment = fragment;
        this.push = push;
    }

    @Override
    public void run() {
        ((VerticalPlayerView) fragment.mPlayerView).showInteractEntrance(push);
    }
}
