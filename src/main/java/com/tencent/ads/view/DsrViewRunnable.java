/*
 * Rebuilds AdView's adDsrView for the current ad item. Any existing one is destroyed and removed
 * first. If the item carries DSR info, a voice entry is recorded in the ad monitor and a new
 * full-size AdDsrView is added.
 */
package com.tencent.ads.view;

import android.widget.FrameLayout;

import com.tencent.ads.data.AdItem;

class DsrViewRunnable implements Runnable {

    final AdView adView;

    DsrViewRunnable(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        // The old view is cleared even when no new one is built. Running this for an item without
        // DSR info leaves adDsrView null.
        if (adView.adDsrView != null) {
            adView.adDsrView.destroy();
            adView.removeView(adView.adDsrView);
            adView.adDsrView = null;
        }
        if (adView.mAdResponse != null) {
            AdItem adItem = adView.mAdResponse.getAdItemArray()[adView.mCurrentAdItemIndex];
            if (adItem.getDsrInfo() != null) {
                adView.mAdMonitor.addVoiceItem(adItem.getOid());
                adView.mAdMonitor.curVoice.action = adItem.getDsrInfo().action.ordinal();
                // Confidence is scaled to a percentage and truncated, so 0.856 becomes 85.
                adView.mAdMonitor.curVoice.defaultConf = (int) (adItem.getDsrInfo().confidence * 100.0f);
                // orientation 1 is portrait
                adView.adDsrView = new AdDsrView(adView.getContext(), adItem.getDsrInfo(), adView.getScreenOrientation() == 1, adView.mAdMonitor, adView, adView.getVideoAdServieHandler());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                adView.addView(adView.adDsrView, layoutParams);
            }
        }
    }

}
