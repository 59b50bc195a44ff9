/*
 * Runnable that builds a new display-setup task for the callback's owner and runs it synchronously
 * on the current thread.
 */
package com.tencent.qqlive.mediaplayer.player;

class SystemMediaPlayer$18$1 implements Runnable {
    final SystemMediaPlayer$18 callback;

    SystemMediaPlayer$18$1(SystemMediaPlayer$18 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        new SystemMediaPlayer$1(this.callback.owner).run();
    }
}
