/*
 * Handles each tap on the like container: it notifies the end callback, plays the step for the
 * current clickCount, then counts the tap.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
    LikeClickListener(final LikeAnimationController2 like) {
        this.like = like;
    }

    @Override
    public void onClick(View v) {
        if (like.listener != null) {
            like.listener.onAnimationFinished();
        }
        like.playLikeAnimation(v, like.clickCount);
        like.clickCount++;
        // The fifth tap sends at once. Earlier taps restart a 600 ms timer, so three quick taps
        // send 3 once 600 ms have passed after the last one.
        if (like.clickCount >= 5) {
            like.clickHandler.removeCallbacksAndMessages(null);
            like.handleLikeClick(v, like.clickCount);
            like.clickCount = 0;
        } else {
            like.clickHandler.removeCallbacksAndMessages(null);
            like.clickHandler.postDelayed(new LikeResetRunnable(this, v), 600);
        }
    }

    final LikeAnimationController2 like;
}
