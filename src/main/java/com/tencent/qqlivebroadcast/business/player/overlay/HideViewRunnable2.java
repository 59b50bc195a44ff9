/*
 * Makes the controller's like layout invisible at once, with no animation, and marks animations
 * paused; does nothing when likeLayout is null.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.view.View;

class HideViewRunnable2 implements Runnable {
    HideViewRunnable2(final LikeAnimationController like) {
        this.like = like;
    }

    @Override
    public void run() {
        if (like.likeLayout != null) {
            like.likeLayout.setVisibility(View.INVISIBLE);
            like.animationPaused = true;
        }
    }

    final LikeAnimationController like;
}
