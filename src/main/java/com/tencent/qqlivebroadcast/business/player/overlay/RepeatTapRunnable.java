/*
 * Replays the controller's clearLikeRunnable once per likeLevel, 500 ms apart; a likeLevel of 3
 * posts at 0, 500 and 1000 ms.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

class RepeatTapRunnable implements Runnable {
    RepeatTapRunnable(final LikeAnimationController like) {
        this.like = like;
    }

    @Override
    public void run() {
        // 按照赞的次数，连续播动画
        if (like.likeLayout != null) {
            for (int i = 0; i < like.likeLevel; i++) {
                like.handler.postDelayed(like.clearLikeRunnable, i * 500);
            }
        }
    }

    final LikeAnimationController like;
}
