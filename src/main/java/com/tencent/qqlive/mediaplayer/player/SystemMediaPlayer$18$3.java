/*
 * Runnable posted after surface creation that refreshes the owner's video view by passing in its
 * current display view.
 */
package com.tencent.qqlive.mediaplayer.player;

class SystemMediaPlayer$18$3 implements Runnable {
    final SystemMediaPlayer$18 callback;

    SystemMediaPlayer$18$3(SystemMediaPlayer$18 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.owner.updateVideoView(this.callback.owner.mDispView);
    }
}
