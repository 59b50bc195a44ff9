/*
 * Handles splash ad callbacks for the flicker activity. onStart hosts the ad view full size in the
 * splash container. onEnd and onNonAd mark the ad complete and post the start-home runnable. That
 * runnable goes on only once home is also ready, so whichever of the ad and the home preload
 * finishes last triggers the start.
 */
package com.tencent.qqlivebroadcast.main;

import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.tads.splash.SplashAdView;
import com.tencent.tads.splash.SplashManager;

class SplashAdListener implements SplashManager.OnSplashAdShowListener {
    final FlickerActivity activity;

    SplashAdListener(FlickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SplashAdView splashView) {
        Logger.logError("FlickerActivity", "onStart");
        if (splashView != null) {
            Logger.logError("FlickerActivity", "executeSplash add view");
            // The container is looked up here and kept on the activity.
            activity.mRLSplashContent = (RelativeLayout) activity.findViewById(R.id.rl_splash_content);
            // MATCH_PARENT in both directions makes the ad fill the container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            activity.mRLSplashContent.addView(splashView, params);
            Logger.logError("FlickerActivity", "添加广告");
        }
    }

    @Override
    public void onLoadAnim(boolean isAdLoaded, int timeout) {
        Logger.logError("FlickerActivity", "onLoadAnim");
    }

    @Override
    public void onNonAd() {
        Logger.logError("FlickerActivity", "onNonAd");

        // The flag is set before posting so the start-home check run from this post sees the ad as
        // done.
        activity.isAdComplete = true;
        activity.uiHandler.postDelayed(activity.mStartHomeRunnable, 0);
    }

    @Override
    public void onEnd() {
        Logger.logError("FlickerActivity", "onEnd");
        activity.isAdComplete = true;
        activity.uiHandler.postDelayed(activity.mStartHomeRunnable, 0);
    }

    @Override
    public boolean hasAnimBeforSplashAdShow() {
        return false;
    }

    @Override
    public void onJump() {
        Logger.logError("FlickerActivity", "onJump");
        // A jump only sets the flag and posts nothing, so home starts when a later post of the
        // start-home runnable finds both flags set.
        activity.isAdComplete = true;
    }
}
