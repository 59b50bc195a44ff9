/*
 * Drives splash ad selection through one static SplashAdLoader. requestSplashAd starts a fresh
 * loader for today's channel, then either gives loadRTAdvert a callback and the configured wait,
 * or goes straight to loadAd. loadAd falls back to a new loader filled from the cache when the
 * real-time load has not finished. It then tells the listener whether there is an ad and marks the
 * page shown.
 */
package com.tencent.tads.splash;

import android.content.Context;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.utils.TadUtil;

public final class SplashManager {
    private static final String TAG = "SplashManager";
    private static SplashAdLoader splashAd = null;

    private SplashManager() {
    }

    public static void requestSplashAd(final OnSplashAdShowListener listener,
            final Context context) {
        SLog.d(TAG, "requestSplashAd");
        splashAd = new SplashAdLoader();
        splashAd.channel = TadUtil.getTodayDate();
        TadManager.addPlayRound(0, null);
        /** 是否请求RTB广告 **/
        boolean useCpmAds = TadUtil.isNetworkAvaiable()
                && TadConfig.getInstance().useSplashCPM();

        if (useCpmAds) {
            int splashWait = TadConfig.getInstance().getSplashWait();
            SLog.d(TAG, "requestCpmSplashAd: " + splashWait);
            splashAd.loadRTAdvert(new Runnable() {
                // Guards loadAd so it runs at most once, even if the loader invokes this callback
                // more than once.
                boolean isExecuted;

                @Override
                public void run() {
                    if (!isExecuted) {
                        isExecuted = true;
                        loadAd(listener, context);
                    }
                }
            }, splashWait);
        } else {
            loadAd(listener, context);
        }
    }

    static void loadAd(OnSplashAdShowListener listener, Context context) {
        SLog.d(TAG, "loadAd");
        // The replacement keeps loadId but drops everything else, so any partial real-time data is
        // discarded; with splash ads disabled in config, it is left unfilled and counts as no ad
        // unless isValidSpalsh says otherwise.
        if (!splashAd.isLviewFinished) {
            SLog.d(TAG, "Lview not Finished, ready to getCache");
            splashAd.isWaiting = false;
            String loadId = splashAd.loadId;
            splashAd = new SplashAdLoader();
            splashAd.loadId = loadId;
            splashAd.channel = TadUtil.getTodayDate();
            if (TadConfig.getInstance().isEnableAdForType(
                    true, "splash")) {
                TadManager.getCacheSplashAd(splashAd);
            }
        }
        // With a null listener neither callback fires, but onPageShown still runs.
        if (splashAd.isValidSpalsh() && listener != null) {
            listener.onStart(new SplashAdView(context, splashAd, listener));
        } else if (listener != null) {
            listener.onNonAd();
        }
        splashAd.onPageShown();
    }

    public interface OnSplashAdShowListener {
        void onStart(SplashAdView ad);

        void onNonAd();

        void onEnd();
        void onJump();
        void onLoadAnim(boolean allLoad, int time);

        boolean hasAnimBeforSplashAdShow();
    }

}
