/*
 * Starts a prepared animator when run; VideoInfoFragment posts it through a Handler so that a
 * fade-out begins only after its delay.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.animation.ObjectAnimator;

class DelayedStartRunnable implements Runnable {
    final VideoInfoFragment fragment;
    final ObjectAnimator animator;

    DelayedStartRunnable(VideoInfoFragment videoInfoFragment, ObjectAnimator objectAnimator) {
        this.fragment = videoInfoFragment;
        this.animator = objectAnimator;
    }

    @Override
    public void run() {
        this.animator.start();
    }
}
