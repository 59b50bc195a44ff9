/*
 * Binds a ControlListener to its owning manager; the class body stores the manager and declares no
 * methods.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.ControlListener;

class MediaPlayerManager$17 implements ControlListener {
    final MediaPlayerManager manager;

    MediaPlayerManager$17(final MediaPlayerManager manager) {
        this.manager = manager;
    }
}
