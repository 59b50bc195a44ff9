/*
 * TVK_SDKMgr gets this bridge from the factory's getSdkMgrInstance and forwards its static calls
 * here, dropping them silently when the factory cannot be loaded.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

/**
 * The SDK's set-up, implemented by the SDK manager behind TVK_SDKMgr.
 */
public interface TVK_ISDKInitBridge {
    void initSdk(Context context, String appkey, String version);

    /**
     * TVK_SDKMgr.initSdkWithGuid passes its appKey argument in as userId.
     */
    void initSdkWithGuid(Context ctx, String userId, String version, String guid);

    void setOnLogListener(TVK_SDKMgr.OnLogListener listener);

    boolean isAuthorized();

    String getSdkVersion();

    String getPlatform();

    String getAdChid();

    void setHostConfigBeforeInitSDK(String hostConfigInfo);

    void setGuid(String info);

    void setDebugEnable(boolean isEnable);

    void setExtraMapInfo(String key, Object value);

    void setOnLogReportListener(TVK_SDKMgr.OnLogReportListener listener);

    void setUpc(String info);

    void deInitDownload();
}
