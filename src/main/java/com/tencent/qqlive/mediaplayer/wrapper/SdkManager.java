/*
 * Process-wide singleton that performs one-time SDK startup and keeps static settings such as the
 * host config, the debug flag and the log-report listener. initSdk runs fixed stages in order: SDK
 * info and video init, host config, server config push, update library, in-process download proxy,
 * reporting, ad and player config, a periodic config-refresh timer, and ckey init. It logs the
 * elapsed time of each stage. A guid given through initSdkWithGuid or setGuid before initSdk is
 * what the ckey stage reads. setHostConfigBeforeInitSDK honours only its first call.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.httpproxy.api.DownloadLogListener;
import com.tencent.httpproxy.api.DownloadProxyInitializer;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.ck.CKeyFacade;
import com.tencent.qqlive.mediaplayer.ad.MediaPlayerManager2;
import com.tencent.qqlive.mediaplayer.api.TVK_ISDKInitBridge;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.assets.loader.AssetsLoader;
import com.tencent.qqlive.mediaplayer.auth.SdkInfo;
import com.tencent.qqlive.mediaplayer.config.ConfigFetcher;
import com.tencent.qqlive.mediaplayer.config.HostConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.download.service.DownloadServiceManager;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.report.ReportManager;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.vodcgi.VodCgiHelper;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SdkManager implements TVK_ISDKInitBridge {
    private static SdkManager instance = null;
    /**
     * Set before any stage runs, so a stage that throws still leaves it true and later calls
     * return at once.
     */
    private boolean sdkInitialized = false;
    private static String logSource = "TVK_SDKMgr.java";
    private static String logModule = "MediaPlayerMgr";
    private static boolean logEnabled = false;
    private static String hostConfig;
    private static boolean hostConfigSet = false;
    private static Timer configTimer = null;
    private static TVK_SDKMgr.OnLogReportListener logReportListener = null;
    /**
     * Mirrors the last value passed to setDebugEnable.
     */
    public static boolean debugEnabled = false;

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    private SdkManager() {
        //empty
    }

    @Override
    public synchronized void initSdk(Context context, String appkey, String version) {

        // Later calls are ignored entirely, including their appkey and version.
        if (this.sdkInitialized) {
            return;
        }
        // start measures the whole init; beginTime is reset before each stage.
        long start = System.currentTimeMillis();
        this.sdkInitialized = true;
        long beginTime = System.currentTimeMillis();

        // SdkInfo must be initialised before getConfigInfo is read below.
        SdkInfo.init(context, appkey);
        TencentVideo.init(context, version);

        // Host config carried in the SDK info is parsed before HostConfig.hostConfigInfo is read.
        if (!SdkInfo.getConfigInfo().equals("")) {
            HostConfig.parseConfigInfo(SdkInfo.getConfigInfo());
        }

        if (!HostConfig.hostConfigInfo.equals("")) {
            // Routed through setHostConfigBeforeInitSDK, so a host config the caller set earlier
            // takes precedence over this one.
            setHostConfigBeforeInitSDK(HostConfig.hostConfigInfo);
        }

        if (context != null) {
            try {
                //获取server config
                Context appContext = context.getApplicationContext();
                // A non-empty server config goes to the update library. It also goes to the play
                // manager, but only when the download proxy runs in-process and a play manager
                // exists. Any failure is swallowed so init carries on.
                String str = ConfigFetcher.getServerConfig(appContext);
                if (!TextUtils.isEmpty(str)) {
                    UpdateLibHelper.setServerConfig(str, appContext);
                    if (!FactoryManager.getIsUseService() && FactoryManager.getPlayManager() != null) {
                        FactoryManager.getPlayManager().setServerConfig(str);
                    }
                }
            } catch (Throwable t) {

            }
        }

        Logger.log("SDKMgr", 0, 40, logModule, "Init SDK, 1 auth, times: " + (System.currentTimeMillis() - beginTime));

        beginTime = System.currentTimeMillis();

        //初始化更新lib
        UpdateLibHelper.initUpdateLib(context);

        Logger.log("SDKMgr", 0, 40, logModule, "Init SDK, 2 update, times: " + (System.currentTimeMillis() - beginTime));

        beginTime = System.currentTimeMillis();
        //4 download
        DownloadLogListener downloadLogListener = new DownloadLogListener() {
        };

        // The download proxy is initialised in this process only when the separate service is not
        // in use.
        if (!FactoryManager.getIsUseService()) {
            DownloadProxyInitializer.init(context, version, downloadLogListener, null);
        }

        Logger.log("SDKMgr", 0, 40, logModule, "Init SDK, 4 download, times: " + (System.currentTimeMillis() - beginTime));

        beginTime = System.currentTimeMillis();
        //初始化5 统计
        ReportManager.init(context);

        Logger.log("SDKMgr", 0, 40, logModule, "Init SDK, 5 static, times: " + (System.currentTimeMillis() - beginTime));

        beginTime = System.currentTimeMillis();

        // With ads enabled, the ad player manager is released before the ad config is reloaded.
        if (PlayerConfig.is_ad_on) {
            MediaPlayerManager2.release();
            MediaPlayerConfig.initAdConfig();
        }

        //初始化6
        MediaPlayerConfig.loadConfig();

        //开启定时任务 30分钟取一次配置
        if (configTimer != null) {
            // Cancels a timer left by an earlier init before a new one is scheduled.
            configTimer.cancel();
            configTimer = null;
        }

        // Fires immediately (delay 0) and then every 30 * 60 * 1000 = 1,800,000 ms on the timer's
        // own thread.
        configTimer = new Timer();
        configTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // The timer thread has no Looper at first. The check prepares it once, because
                // Looper.prepare throws if it is called again on the same thread.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                VodCgiHelper.getInstance().requestConfig();

            }
        }, 0, 30 * 60 * 1000);

        Logger.log("SDKMgr", 0, 40, logModule, "Init SDK, 6 get config, times: " + (System.currentTimeMillis() - beginTime));

        // The ckey stage uses TencentVideo.getStaGuid(), so the guid must already be set by now.
        beginTime = System.currentTimeMillis();
        //7 初始化ckey csdk
        CKeyFacade.instance().init(context, TencentVideo.getStaGuid());

        Logger.log("SDKMgr", 0, 40, logModule, "Init SDK, 7 ckey, times: " + (System.currentTimeMillis() - beginTime));

        long duration = System.currentTimeMillis();
        // duration holds the end timestamp; the total is end minus start.
        Logger.log("SDKMgr", 0, 40, logModule, "Init SDK all times: " + (duration - start));

    }

    @Override
    public synchronized void initSdkWithGuid(Context ctx, String userId, String version, String guid) {
        // The guid is stored before initSdk so the ckey stage sees it.
        TencentVideo.setStaGuid(guid, true);
        initSdk(ctx, userId, version);
    }

    @Override
    public void setOnLogListener(TVK_SDKMgr.OnLogListener listener) {
        Logger.setOnLogListener(listener);
    }

    @Override
    public boolean isAuthorized() {
        return SdkInfo.isAuthorized();
    }

    @Override
    public String getSdkVersion() {
        return PlayerStrategy.getVersionName();
    }

    @Override
    public String getPlatform() {
        return PlayerStrategy.getAppId();
    }

    @Override
    public String getAdChid() {
        return PlayerStrategy.getDeviceId();
    }

    @Override
    public void setHostConfigBeforeInitSDK(String hostConfigInfo) {

        // Only the first call counts, including the call made from inside initSdk.
        if (hostConfigSet) {
            return;
        } else {
            hostConfigSet = true;
            hostConfig = hostConfigInfo;
        }

        HostConfig.setHostConfig(hostConfigInfo);
    }

    @Override
    public synchronized void setGuid(String info) {

        TencentVideo.setStaGuid(info, true);
    }

    @Override
    public void setDebugEnable(boolean isEnable) {
        debugEnabled = isEnable;
        Logger.setDebugEnable(isEnable);
    }


    /**
     * Static form of isAuthorized for code that holds no instance.
     */
    public static boolean isSdkAuthorized() {
        return SdkInfo.isAuthorized();
    }

    @Override
    public void setExtraMapInfo(String key, Object value) {
        // Only the key "assetPath", compared case-insensitively, is acted on; other keys are
        // ignored.
        if (!TextUtils.isEmpty(key)) {
            if (key.equalsIgnoreCase("assetPath")) {
                try {
                    // A non-String value throws ClassCastException, which is caught and logged
                    // below.
                    String assetPath = (String) value;
                    if (!TextUtils.isEmpty(assetPath)) {
                        AssetsLoader.setAssetsPath(assetPath);
                        MediaPlayerManager2.setTag(assetPath);
                        Logger.log("SDKMgr", 0, 40, logModule, "Init AssetsPath Successed, : " + assetPath);
                    } else {
                        Logger.log("SDKMgr", 0, 20, logModule, "Init AssetsPath Failed : assets file do not exist");
                    }
                } catch (Exception ex) {
                    Logger.logException(logModule, ex);
                }
            }
        }
    }

    @Override
    public void setOnLogReportListener(TVK_SDKMgr.OnLogReportListener listener) {
        logReportListener = listener;
    }

    public static void reportLog(Map<String, String> params) {
        // Without a listener, reports are dropped.
        if (logReportListener != null) {
            logReportListener.onLogReport(params);
        }
    }

    @Override
    public void setUpc(String info) {
        // An empty value is ignored and the previous upc is kept.
        if (!TextUtils.isEmpty(info)) {
            TencentVideo.upc = info;
        }
    }

    @Override
    public void deInitDownload() {
        try {
            // Failures are printed and not rethrown.
            DownloadServiceManager.getInstance().deinitService(-1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
