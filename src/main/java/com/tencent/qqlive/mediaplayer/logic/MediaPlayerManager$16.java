/*
 * Binds a PlaybackListener to its owning manager; the class body stores the manager and declares
 * no methods.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.PlaybackListener;

class MediaPlayerManager$16 implements PlaybackListener {
    final MediaPlayerManager manager;

    MediaPlayerManager$16(final MediaPlayerManager manager) {
        this.manager = manager;
    }
}
