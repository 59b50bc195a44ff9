package com.tencent.qqlive.mediaplayer.player;

class SystemMediaPlayer$17 implements Runnable {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$17(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The size is applied only when a view exists and both dimensions are positive.
        if (this.owner.view != null && this.owner.videoHeight > 0 && this.owner.videoWidth > 0) {
            this.owner.view.setFixedSize(this.owner.videoWidth, this.owner.videoHeight);
        }
    }
}
