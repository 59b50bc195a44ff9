package com.tencent.ads.view;

import android.widget.FrameLayout;

import com.tencent.ads.plugin.MraidAdViewFactory;
import com.tencent.ads.utility.SLog;

/**
 * Builds an MRAID view through MraidAdViewFactory and stores it in adView.mBaseMraidAdView. It
 * then loads the given URL and inserts the view at full size into container.
 */
class MraidExpandRunnable implements Runnable {
    
    final AdView adView;
    private final FrameLayout h5ExpandContainer;
    private final boolean isSafe;
    private final String url;
    private final FrameLayout container;

    MraidExpandRunnable(AdView adView, FrameLayout h5ExpandContainer, boolean isSafe, String url, FrameLayout container) {
        this.adView = adView;
        this.h5ExpandContainer = h5ExpandContainer;
        this.isSafe = isSafe;
        this.url = url;
        this.container = container;
    }

    @Override
    public void run() {
        // The factory receives h5ExpandContainer, isSafe and a final false. A null result leaves
        // mBaseMraidAdView null and is only logged; nothing is added to container.
        adView.mBaseMraidAdView = MraidAdViewFactory.createMraidAdView(adView.mContext, adView, h5ExpandContainer, adView.getVideoAdServieHandler(), isSafe, false);
        if (adView.mBaseMraidAdView != null) {
            adView.mBaseMraidAdView.loadRichAdUrl(url);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Index 0 puts the MRAID view beneath the container's existing children. The URL
            // starts loading before the view is attached.
            container.addView(adView.mBaseMraidAdView, 0, layoutParams);
        } else {
            SLog.d("mraid", "mBaseMraidAdView is null");
        }
    }

}
