/*
 * Animation listener that hides the vertical controller view once the animation ends; the start
 * and repeat callbacks do nothing.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画监听结束事件
 */
class ControllerAnimationListener implements Animation.AnimationListener {
    final VerticalPlayerControllerView view;

    ControllerAnimationListener(VerticalPlayerControllerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the hidden controller no longer takes layout space.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
