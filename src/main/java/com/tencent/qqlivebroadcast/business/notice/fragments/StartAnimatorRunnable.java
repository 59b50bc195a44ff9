/*
 * Runnable that starts the animator it was built with, so that starting an animation for
 * NoticeSetFragment can wait until the runnable is executed.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.animation.ObjectAnimator;

class StartAnimatorRunnable implements Runnable {
    final NoticeSetFragment fragment;
    final ObjectAnimator animator;

    StartAnimatorRunnable(NoticeSetFragment fragment, ObjectAnimator objectAnimator) {
        this.fragment = fragment;
        this.animator = objectAnimator;
    }

    @Override
    public void run() {
        this.animator.start();
    }
}
