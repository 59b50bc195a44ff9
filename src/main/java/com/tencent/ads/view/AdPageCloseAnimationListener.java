/*
 * Acts only when the animation ends. Start and repeat are ignored, so the page stays in place
 * while it slides.
 */
package com.tencent.ads.view;

import android.view.animation.Animation;

/**
 * Removes the landing page once it has slid out.
 */
class AdPageCloseAnimationListener implements Animation.AnimationListener {
    final AdPage adPage;

    AdPageCloseAnimationListener(AdPage adPage) {
        this.adPage = adPage;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        adPage.removeSelf();
    }
}
