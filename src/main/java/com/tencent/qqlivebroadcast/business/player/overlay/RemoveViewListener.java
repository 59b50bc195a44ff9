/*
 * View-animation listener that removes the label from its parent once the animation ends, so the
 * label leaves the layout only after it has finished animating. Start and repeat need no action,
 * so their callbacks are empty.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

class RemoveViewListener implements Animation.AnimationListener {
    final LikeAnimationController2 owner;
    final ViewGroup parent;
    final TextView label;

    RemoveViewListener(LikeAnimationController2 controller, ViewGroup group, TextView view) {
        this.owner = controller;
        this.parent = group;
        this.label = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.parent.removeView(this.label);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
