package com.tencent.ads.service;

import com.tencent.ads.view.ErrorCode;

/**
 * Told how an ad request (AdLoad) ended: its response, or why there is none.
 */
public interface AdRequestListener {
    void onResponse(AdResponse response);

    void onFailed(ErrorCode errorCode);
}
