/*
 * Passes the result of an ad load request to the owning AdView. Both callbacks do nothing once the
 * load has been canceled, so a late reply cannot change the view's state.
 */
package com.tencent.ads.view;

import com.tencent.ads.service.AdLoad;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdRequestListener;
import com.tencent.ads.service.AdResponse;

class AdLoadListener implements AdRequestListener {

    final AdView adView;
    private final AdLoad adLoad;

    AdLoadListener(AdView adView, AdLoad adLoad) {
        this.adView = adView;
        this.adLoad = adLoad;
    }

    @Override
    public void onResponse(AdResponse adResponse) {
        if (!adLoad.isCanceled()) {
            // The finished flag is set before handling, so it stays true even if handleAdResponse
            // throws. The exception is sent by ping and not rethrown to the caller of onResponse.
            adView.isAdLoadingFinished = true;
            try {
                adView.handleAdResponse(adResponse);
            } catch (Exception ex) {
                AdPing.doExcptionPing(ex, "onResponse");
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
