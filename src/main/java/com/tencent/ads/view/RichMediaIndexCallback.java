package com.tencent.ads.view;

import com.tencent.ads.utility.RichMediaCache.GenerateIndexCallBack;
import com.tencent.ads.utility.SLog;

/**
 * Receives the result of building a rich media index path. On success, the MRAID view is shown
 * from the generated path. On failure, it either skips the current rich media item or falls back
 * to the original richMediaUrl. Both callbacks first send 1102 to stop the loading animation.
 */
class RichMediaIndexCallback implements GenerateIndexCallBack {
    
    final AdView adView;
    private final boolean useSafeInterface;
    private final boolean isSkipCurRichMedia;
    private final String richMediaUrl;

    RichMediaIndexCallback(AdView adView, boolean useSafeInterface, boolean isSkipCurRichMedia, String richMediaUrl) {
        this.adView = adView;
        this.useSafeInterface = useSafeInterface;
        this.isSkipCurRichMedia = isSkipCurRichMedia;
        this.richMediaUrl = richMediaUrl;
    }
    
    @Override
    public void onGeneratePath(String path) {
        SLog.d("AdView", "fetch index path: " + path);
        // Only a success on the first item (index 0) clears mNeedLoadingAnim. The failure path
        // never changes it.
        if (adView.mCurrentAdItemIndex == 0) {
            adView.mNeedLoadingAnim = false;
        }
        if (adView.mHandler != null) {
            // stop rich media loading animation
            adView.mHandler.sendEmptyMessage(1102);
        }
        SLog.d("AdView", "generate path succeed, showMraidAdView");
        // The generated path replaces richMediaUrl. The same safe-interface flag is used in both
        // callbacks.
        adView.showMraidAdView(path, useSafeInterface, adView, null);
    }

    @Override
    public void onFailed() {
        if (adView.mHandler != null) {
            // stop rich media loading animation
            adView.mHandler.sendEmptyMessage(1102);
        }
        final boolean isSkipCurAdItem = isSkipCurRichMedia;
        SLog.d("AdView", "isSkipCurRichMedia: " + isSkipCurAdItem);
        // The choice is fixed when the callback is built. If it is true, a failed index never
        // falls back to loading the remote URL.
        if (isSkipCurAdItem) {
            SLog.d("AdView", "fetch index failed, skip current ad item");
            adView.skipCurRichMedia();
        } else {
            SLog.d("AdView", "generate path failed, showMraidAdView");
            adView.showMraidAdView(richMediaUrl, useSafeInterface, adView, null);
        }
    }

}
