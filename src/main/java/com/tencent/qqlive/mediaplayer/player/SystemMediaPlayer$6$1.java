/*
 * Runnable that sets the display view's fixed size from the recorded video size. It is used when
 * the size-change listener runs off the main thread.
 */
package com.tencent.qqlive.mediaplayer.player;

class SystemMediaPlayer$6$1 implements Runnable {
    final SystemMediaPlayer$6 listener;

    SystemMediaPlayer$6$1(SystemMediaPlayer$6 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.owner.mDispView != null) {
            this.listener.owner.mDispView.setFixedSize(this.listener.owner.mVideoWidth, this.listener.owner.mVideoHeight);
        }
    }
}
