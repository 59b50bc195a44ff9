/*
 * Runnable that applies the current video width and height as the display view's fixed size. It is
 * used when the prepared callback arrives off the main thread.
 */
package com.tencent.qqlive.mediaplayer.player;

class SystemMediaPlayer$19$1 implements Runnable {
    final SystemMediaPlayer$19 listener;

    SystemMediaPlayer$19$1(SystemMediaPlayer$19 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.owner.mDispView != null) {
            this.listener.owner.mDispView.setFixedSize(this.listener.owner.mVideoWidth, this.listener.owner.mVideoHeight);
        }
    }
}
