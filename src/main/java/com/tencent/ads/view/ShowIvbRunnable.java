package com.tencent.ads.view;

import android.widget.FrameLayout;

import com.tencent.ads.data.AdItem;

/**
 * Attaches the AdView to mAnchor at full size if it has no parent yet, then gives it focus. For a
 * rich media item it also shows the MRAID view and starts a timeout check.
 */
class ShowIvbRunnable implements Runnable {
    
    final AdView adView;
    private final AdItem ivbAdItem;

    ShowIvbRunnable(AdView adView, AdItem ivbAdItem) {
        this.adView = adView;
        this.ivbAdItem = ivbAdItem;
    }

    @Override
    public void run() {
        
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adView.setFocusable(true);
        adView.requestFocus();
        // The parent check prevents adding a view that already has a parent, which Android's
        // addView rejects with an exception.
        if (adView.mAnchor != null && adView.getParent() == null) {
            adView.mAnchor.addView(adView, layoutParams);
        }
        if (ivbAdItem != null && ivbAdItem.isRichMediaAd()) {
            String url = ivbAdItem.getRichMediaUrl();
            // Error 240 is recorded before the MRAID view is shown and the timeout check starts.
            // It stays on mErrorCode until something replaces it.
            adView.mErrorCode = new ErrorCode(240, "Richmedia is not pinged.");
            adView.showMraidAdView(url, ivbAdItem.useSafeInterface(), adView, null);
            adView.checkRichMediaTimeout();
        }
    }

}
