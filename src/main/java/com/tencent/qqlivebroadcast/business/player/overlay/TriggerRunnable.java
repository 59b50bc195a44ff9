/*
 * Adds one heart to the controller's like layout each time it runs.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

class TriggerRunnable implements Runnable {
    TriggerRunnable(final LikeAnimationController like) {
        this.like = like;
    }

    @Override
    public void run() {
        like.likeLayout.addHeart();
    }

    final LikeAnimationController like;
}
