/*
 * Hides the bottom control bar by setting it GONE once its animation ends; the start and repeat
 * callbacks do nothing.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    /*package*/ final RemindPlayerBottomControlView bottomControlView;

    HideAnimationListener(RemindPlayerBottomControlView bottomControlView) {
        this.bottomControlView = bottomControlView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility changes only at the end, so the bar stays on screen while it animates.
        this.bottomControlView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //do nothing
    }
}
