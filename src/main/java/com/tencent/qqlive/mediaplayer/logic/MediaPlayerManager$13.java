/*
 * Binds a FullPlayerListener to its owning manager; the body only stores the manager and declares
 * no methods.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.FullPlayerListener;

class MediaPlayerManager$13 implements FullPlayerListener {
    final MediaPlayerManager manager;

    MediaPlayerManager$13(final MediaPlayerManager manager) {
        this.manager = manager;
    }
}
