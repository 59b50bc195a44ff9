/*
 * Adapter that turns a WatchFinishedListener callback into a call to finishFragment on the
 * VideoPlayerFragment it was built with.
 */
package com.tencent.qqlivebroadcast.business.player.fragment;

import com.tencent.qqlivebroadcast.business.player.view.WatchFinishedListener;

class PlayerEventForwarder implements WatchFinishedListener {
    final VideoPlayerFragment fragment;

    PlayerEventForwarder(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        fragment.finishFragment();
    }
}
