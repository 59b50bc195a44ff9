/*
 * Slides the controller's like layout back in from the right with ViewAnimations.showRight and
 * clears animationPaused, undoing ShowTipRunnable.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import com.tencent.qqlivebroadcast.business.player.throttle.ViewAnimations;

class ClearTipRunnable implements Runnable {
    ClearTipRunnable(final LikeAnimationController like) {
        this.like = like;
    }

    @Override
    public void run() {
        if (like.likeLayout != null) {
            ViewAnimations.showRight(like.context, like.likeLayout);
        }

        // Cleared even when likeLayout is null.
        like.animationPaused = false;
    }

    final LikeAnimationController like;
}
