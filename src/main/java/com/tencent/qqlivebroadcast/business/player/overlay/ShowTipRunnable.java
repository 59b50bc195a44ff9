/*
 * Slides the like layout out to the right and marks animations paused; ClearTipRunnable undoes
 * both. Nothing happens when likeLayout is null.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import com.tencent.qqlivebroadcast.business.player.throttle.ViewAnimations;

class ShowTipRunnable implements Runnable {
    ShowTipRunnable(final LikeAnimationController like) {
        this.like = like;
    }

    @Override
    public void run() {
        if (like.likeLayout != null) {
            ViewAnimations.hideRight(like.context, like.likeLayout);
            like.animationPaused = true;
        }
    }

    final LikeAnimationController like;
}
