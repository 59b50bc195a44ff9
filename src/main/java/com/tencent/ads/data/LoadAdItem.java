package com.tencent.ads.data;

import android.text.TextUtils;

import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

/**
 * A preloaded ad: the request, when it was made, and its response or the error that came back.
 */
public class LoadAdItem {
    private AdRequest adRequest;
    private long requestTime;
    private AdResponse response;
    private ErrorCode errorCode;

    public void setAdRequest(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setResponse(AdResponse response) {
        this.response = response;
    }

    public AdResponse getAdResponse() {
        return response;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Serves a request for the same vid and ad type made within the config's expiry time
     * (seconds).
     */
    public boolean isValidAd(AdRequest request) {
        if (request == null || adRequest == null) {
            return false;
        }
        if (!TextUtils.equals(request.getVid(), adRequest.getVid()) || request.getAdType() != adRequest.getAdType()) {
            return false;
        }
        return System.currentTimeMillis() - requestTime <= AdConfig.getInstance().getExpiredTime() * 1000L;
    }
}
