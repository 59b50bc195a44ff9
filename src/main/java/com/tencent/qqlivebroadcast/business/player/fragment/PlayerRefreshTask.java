/*
 * Runnable that calls hookTabIndicator on the captured VideoPlayerFragment each time it runs.
 */
package com.tencent.qqlivebroadcast.business.player.fragment;

class PlayerRefreshTask implements Runnable {
    final VideoPlayerFragment fragment;

    PlayerRefreshTask(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hookTabIndicator();
    }
}
