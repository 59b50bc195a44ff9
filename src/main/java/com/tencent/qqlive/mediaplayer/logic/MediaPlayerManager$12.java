/*
 * Runnable that adds the danmu controller's view to the video view as a hidden child filling the
 * whole video area.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class MediaPlayerManager$12 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$12(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        FrameLayout.LayoutParams LayoutParams =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Precondition: danmuController is non-null and videoView is a ViewGroup; the overlay
        // starts GONE until it is shown elsewhere.
        this.manager.danmuController.getView().setVisibility(View.GONE);
        ((ViewGroup)this.manager.videoView).addView(this.manager.danmuController.getView(),LayoutParams);

    }
}
