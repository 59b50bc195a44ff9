/*
 * Handles an ad request result for AdView, unless the load was canceled. On success it stores the
 * response, tells mAdListener which ad type arrived, passes media quality stats to the monitor and
 * gives the response to the barrage manager. On failure it records the error code and fires the
 * failed event.
 */
package com.tencent.ads.view;

import com.tencent.ads.service.AdLoad;
import com.tencent.ads.service.AdRequestListener;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.utility.SLog;

class AdResponseListener implements AdRequestListener {

    final AdView adView;
    private final AdLoad adLoad;

    AdResponseListener(AdView adView, AdLoad adLoad) {
        this.adView = adView;
        this.adLoad = adLoad;
    }

    @Override
    public void onResponse(AdResponse adResponse) {
        if (!adLoad.isCanceled()) {
            adView.isAdLoadingFinished = true;
            adView.mAdResponse = adResponse;
            if (adView.mAdListener != null) {
                try {
                    int adType = adView.mAdType;
                    if (adView.mAdResponse != null) {
                        // When isHollyWoodVip() holds, isVip() does not, and the response has at
                        // least one item, onReceiveAd is not called. Error 230 is recorded and the
                        // failed event fires. The return inside the try also skips the monitor and
                        // barrage steps below.
                        if (adView.isHollyWoodVip() && !adView.isVip() && adView.mAdResponse.getAdItemArray().length > 0) {
                            SLog.d("AdView", "User is vip with Ad.");
                            adView.mErrorCode = new ErrorCode(230, "User is vip with Ad.");
                            adView.fireFailedEvent();
                            return;
                        } else {
                            if (adView.mAdResponse.getAdItemArray().length > 0) {
                                // Only the first item is checked. The -1 goes only to the listener
                                // call; mAdType keeps its value, so the type 7 check below still
                                // sees the original.
                                if (adView.mAdResponse.getAdItemArray()[0].isBlurBgAd()) {
                                    // blurred background ad
                                    adType = -1;
                                }
                            }
                        }
                    }
                    // The first argument is always null here. Any exception from the listener is
                    // swallowed, so the monitor and barrage steps still run.
                    adView.mAdListener.onReceiveAd(null, adType);
                } catch (Exception ex) {
                }
            }

            if (adView.mAdType == 7) {
                adView.mAdMonitor.setAdQualityArray(adResponse.getMediaItemStats());
            }

            if (adView.mAdBarrageManager != null) {
                adView.mAdBarrageManager.handlerAdResponse(adResponse);
            }
        }
    }

    @Override
    public void onFailed(ErrorCode errorCode) {
        if (!adLoad.isCanceled()) {
            adView.isAdLoadingFinished = true;
            adView.mErrorCode = errorCode;
            adView.fireFailedEvent();
        }
    }

}
