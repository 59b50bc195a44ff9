package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

import java.util.Map;

/**
 * The host's entry to the player SDK. The implementation is found by name, so the API compiles
 * and loads apart from it.
 */
public class TVK_SDKMgr {
    private static final String FACTORY_CLASS = "com.tencent.qqlive.mediaplayer.wrapper.MediaPlayerFactory";
    private static TVK_IProxyFactory sProxyFactory;

    /** Receives the SDK's log lines; the results are ignored. */
    public interface OnLogListener {
        int v(String tag, String msg);

        int d(String tag, String msg);

        int i(String tag, String msg);

        int w(String tag, String msg);

        int e(String tag, String msg);
    }

    /** Receives the SDK's reports for the host to upload. */
    public interface OnLogReportListener {
        void onLogReport(Map<String, String> params);
    }

    /** The factory, or null when the implementation cannot be loaded. */
    public static synchronized TVK_IProxyFactory getProxyFactory() {
        if (sProxyFactory == null) {
            try {
                sProxyFactory = (TVK_IProxyFactory) Class.forName(FACTORY_CLASS).getMethod("getProxyFactoryInstance").invoke(null);
            } catch (Throwable t) {
                android.util.Log.e("TVK_SDKMgr", "getProxyFactory: " + t.toString());
            }
        }
        return sProxyFactory;
    }

    private static TVK_ISDKInitBridge bridge() {
        TVK_IProxyFactory factory = getProxyFactory();
        return factory == null ? null : factory.getSdkMgrInstance();
    }

    public static void initSdk(Context context, String appKey, String version) {
        TVK_ISDKInitBridge bridge = bridge();
        if (bridge != null) {
            bridge.initSdk(context, appKey, version);
        }
    }

    public static void initSdkWithGuid(Context context, String appKey, String version, String guid) {
        TVK_ISDKInitBridge bridge = bridge();
        if (bridge != null) {
            bridge.initSdkWithGuid(context, appKey, version, guid);
        }
    }

    public static void setOnLogListener(OnLogListener listener) {
        TVK_ISDKInitBridge bridge = bridge();
        if (bridge != null) {
            bridge.setOnLogListener(listener);
        }
    }

    public static void setDebugEnable(boolean enable) {
        TVK_ISDKInitBridge bridge = bridge();
        if (bridge != null) {
            bridge.setDebugEnable(enable);
        }
    }

    public static void setUpc(String upc) {
        TVK_ISDKInitBridge bridge = bridge();
        if (bridge != null) {
            bridge.setUpc(upc);
        }
    }

    /** The buffer pool of live streams, in megabytes. */
    public static void setLiveStreamBufferSize(int sizeMB) {
        if (sizeMB > 0) {
            MediaPlayerConfig.PlayerConfig.buffer_pool_liveStreaming = sizeMB * 1024 * 1024;
        }
    }
}
