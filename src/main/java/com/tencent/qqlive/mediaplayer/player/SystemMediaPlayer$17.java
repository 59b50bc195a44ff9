/*
 * Runnable that applies the current video size as the display view's fixed size. It skips the call
 * when there is no view or when either dimension is zero or negative.
 */
package com.tencent.qqlive.mediaplayer.player;

class SystemMediaPlayer$17 implements Runnable {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$17(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.mDispView != null && this.owner.mVideoHeight > 0 && this.owner.mVideoWidth > 0) {
            this.owner.mDispView.setFixedSize(this.owner.mVideoWidth, this.owner.mVideoHeight);
        }
    }
}
