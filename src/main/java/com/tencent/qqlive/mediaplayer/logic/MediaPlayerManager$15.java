/*
 * Binds a SurfaceListener to its owning manager; the class body stores the manager and declares no
 * methods.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.SurfaceListener;

class MediaPlayerManager$15 implements SurfaceListener {
    final MediaPlayerManager manager;

    MediaPlayerManager$15(final MediaPlayerManager manager) {
        this.manager = manager;
    }
}
