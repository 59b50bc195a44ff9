/*
 * Ties a KeyListener to its owning manager; the body stores that manager and declares nothing
 * else.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.KeyListener;

class MediaPlayerManager$14 implements KeyListener {
    final MediaPlayerManager manager;

    MediaPlayerManager$14(final MediaPlayerManager manager) {
        this.manager = manager;
    }
}
