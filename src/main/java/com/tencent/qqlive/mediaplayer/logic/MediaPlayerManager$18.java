/*
 * Binds a PlayerInfoListener to its owning manager; the class body stores the manager and declares
 * no methods.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.PlayerInfoListener;

class MediaPlayerManager$18 implements PlayerInfoListener {
    final MediaPlayerManager manager;

    MediaPlayerManager$18(final MediaPlayerManager manager) {
        this.manager = manager;
    }
}
