/*
 * When an animation ends, tells mAdListener (if one is set) that the Ivb view was destroyed, then
 * closes the AdView. Start and repeat events are ignored.
 */
package com.tencent.ads.view;

import android.view.animation.Animation;

class IvbAnimationListener implements Animation.AnimationListener {

    final AdView adView;

    IvbAnimationListener(AdView adView) {
        this.adView = adView;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (adView.mAdListener != null) {
            adView.mAdListener.onIvbDestoryed();
        }
        adView.close();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
