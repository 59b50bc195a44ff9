/*
 * Decides, when run, whether to start the like animation automatically for the current video and
 * which argument to pass to setupLikeAnimation.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.PlayerViewUIType;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 自动开启赞动画
 */
class AutoLikeAnimRunnable implements Runnable {
    final LikeAnimationController like;
    final VideoInfo info;

    AutoLikeAnimRunnable(final LikeAnimationController like, final VideoInfo info) {
        this.like = like;
        this.info = info;
    }

    @Override
    public void run() {
        // Concert-live videos animate only as trailers, with 0. Other UI types give locked videos
        // 1 and trailers 0; locked is checked first, so a locked trailer gets 1. Every other case
        // only logs.
        if (info.getUiType() == PlayerViewUIType.CONCERT_LIVE) {
            if (info.isLocked()) {
                Logger.logInfo("Don't need auto like anim!");
            } else if (info.isTrailer()) {
                like.setupLikeAnimation(0);
            } else {
                Logger.logInfo("Don't need auto like anim!");
            }
        } else {
            if (info.isLocked()) {
                like.setupLikeAnimation(1);
            } else if (info.isTrailer()) {
                like.setupLikeAnimation(0);
            } else {
                Logger.logInfo("Don't need auto like anim!");
            }
        }
    }

}
