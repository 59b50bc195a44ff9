/*
 * Runs when 600 ms pass without a new tap. It sends the burst's clickCount through handleLikeClick
 * and zeroes it, so the next tap spawns a fresh heart.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.view.View;

class LikeResetRunnable implements Runnable {
    LikeResetRunnable(final LikeClickListener listener, final View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        listener.like.handleLikeClick(view, listener.like.clickCount);
        listener.like.clickCount = 0;
    }

    final LikeClickListener listener;
    final View view;
}
