/*
 * A lazily created singleton that forwards ad configuration queries to the AdConfig singleton and
 * adds a few local rules on top. init copies the mid and QQ identifiers from TadUtil into AdStore
 * before initializing AdConfig, and update refreshes the uin before passing the app-level MMA flag
 * to AdConfig.update. The only state this class keeps is lastUpdateTime, which only callers read
 * and set. A few getters clamp or default the values they pass on, and isEnableAdForType checks ad
 * types against AdConfig's non-video switch list.
 */
package com.tencent.tads.manager;

import android.text.TextUtils;

import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.tads.utils.TadUtil;

public class TadConfig {

    /**
     * Starts at 0 and is changed only through setLastUpdateTime; nothing in this class sets it on
     * init or update.
     */
    private long lastUpdateTime = 0;

    /**
     * Package-private, so outside the package the single instance is reached only through
     * getInstance and the holder class.
     */
    TadConfig() {
    }

    /**
     * The instance is built when TadConfigInstance is first initialized, which the JVM already
     * serializes, so the synchronized keyword adds locking but no extra guarantee.
     */
    public final static synchronized TadConfig getInstance() {
        return TadConfigInstance.INSTANCE;
    }

    /**
     * The mid and uin are stored on AdStore before AdConfig.init runs, so both are already set
     * when initialization starts.
     */
    public void init() {
        AdStore.getInstance().setMid(TadUtil.getMid());
        AdStore.getInstance().setUin(TadUtil.getQq());
        AdConfig.getInstance().init();
    }

    public String getVersion() {
        return AdConfig.getInstance().getVersion();
    }

    public int getCacheExpiredTime() {
        return AdConfig.getInstance().getCacheExpiredTime();
    }

    public int getConfigExpiredTime() {
        return AdConfig.getInstance().getExpiredTime();
    }

    public int getSplashInterval() {
        int splashInterval =  AdConfig.getInstance().getSplashInterval();
        return splashInterval;
    }

    public int getChannelInterval() {
        int channelInterval=  AdConfig.getInstance().getChannelInterval();
        return channelInterval;
    }

    /**
     * The value comes from AdConfig.getTotalTimeout, not from a wifi-specific getter.
     */
    public int getWifiTimeout() {
        return AdConfig.getInstance().getTotalTimeout();
    }

    public int getWwanTimeout() {
        return AdConfig.getInstance().getWwanTimeout();
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public int getPvType() {
        return AdConfig.getInstance().getPvType();
    }

    /**
     * Returns AdConfig's secClick value.
     */
    public String getMindUrl() {
        return AdConfig.getInstance().getSecClick();
    }

    public String getClickUrl() {
        return AdConfig.getInstance().getClickUrl();
    }

    public String getExposureUrl() {
        return AdConfig.getInstance().getExposureUrl();
    }

    public String getExceptionUrl() {
        return AdConfig.getInstance().getExceptionUrl();
    }

    public String getLviewUrl() {
        return AdConfig.getInstance().getLviewUrl();
    }

    /**
     * Returns the picture monitor URL from AdConfig.
     */
    public String getMonitorUrl() {
        return AdConfig.getInstance().getPicMonitorUrl();
    }

    public int getReportRateNonVideo() {
        return AdConfig.getInstance().getReportRateNonVideo();
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * The uin is refreshed from TadUtil on every call, and any Throwable from the update is
     * printed and swallowed, so callers never see a failure.
     */
    public void update(boolean force) {
        try {
            AdStore.getInstance().setUin(TadUtil.getQq());
            boolean useMma = AppAdConfig.getInstance().isUseMma();
            AdConfig.getInstance().update(force, useMma);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * useAdvertSdk always returns true, so the result is AdConfig.isOpenAd, and it falls back to
     * true if that call throws.
     */
    public boolean shouldUseAdSdk() {
        if (!useAdvertSdk()) {
            return false;
        }

        boolean openAd = true;
        try {
            openAd = AdConfig.getInstance().isOpenAd();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return openAd;
    }

    public int getDeviceLevel() {
        return AdConfig.getInstance().getDeviceLevel();
    }

    public String getDefn() {
        return AdConfig.getInstance().getDefn();
    }

    public boolean useAdvertSdk() {
        return true;
    }

    public boolean useAdvertSplash() {
        return true;
    }

    public boolean isByGet() {
        return true;
    }

    /**
     * Accepts a configured value in seconds within 30..6000 and returns it in milliseconds: 10
     * becomes 30000, 120 becomes 120000, and 6001 falls back to the 180-second default, 180000.
     */
    public int getMonitorInterval() {
        int interval = 180;
        int sdk_config_interval = AdConfig.getInstance().getMonitorInterval();
        if (sdk_config_interval < 30) {
            interval = 30;
        } else if (sdk_config_interval > 6000){
            interval = 180;
        } else {
            interval = sdk_config_interval;
        }

        return interval * 1000;
    }

    public String getDislikeUrl() {
        return AdConfig.getInstance().getDislikeUrl();
    }

    public String getPlayStreamStartUrl() {
        return AdConfig.getInstance().getPlayStreamStartUrl();
    }

    public boolean isStreamVideoAutoPlay(String channel) {
        return AdConfig.getInstance().isStreamVideoAutoPlay(channel);
    }

    public boolean isStreamVideoAutoPlayNext(String channel){
        return AdConfig.getInstance().isStreamVideoAutoPlayNext(channel);
    }

    public String getPlayStreamCompleteUrl() {
        return AdConfig.getInstance().getPlayStreamCompleteUrl();
    }

    public int getSplashWait() {
        return AdConfig.getInstance().getSplashWait();
    }

    public String getTableChannels(){
        return AdConfig.getInstance().getTableChannels();
    }

    /**
     * Defaults to true, and an exception from AdConfig is ignored without logging.
     */
    public boolean useSplashCPM() {
        boolean cpm = true;
        try {
            cpm = AdConfig.getInstance().useSplashCPM();
        } catch (Throwable t) {

        }
        return cpm;
    }

    public boolean isUseWebp() {
        return AdConfig.getInstance().isUseWebp();
    }

    public String getCompleteVideoUIChannels() {
        return TadUtil.nonNullString(AdConfig.getInstance().getCompleteVideoUIChannels());
    }

    public boolean autoplayStreamGif() {
        return AdConfig.getInstance().autoplayStreamGif();
    }

    public boolean isEnableVideoFocus() {
        return AdConfig.getInstance().isEnableVideoFocus();
    }

    /**
     * With validateAll, every type must be non-empty and present in the non-video switch list.
     * Otherwise one non-empty present type is enough. An empty adTypes yields false. Example: if
     * the switches contain "a", then ("a", "") gives false when validateAll is true and true when
     * it is false.
     */
    public boolean isEnableAdForType(boolean validateAll, String... adTypes) {
        if (!TadUtil.isEmpty(adTypes)) {
            if (validateAll) {
                for (String adType : adTypes) {
                    if (TextUtils.isEmpty(adType)) {
                        return false;
                    }
                    if (!AdConfig.getInstance().getNonVideoSwitchs().contains(adType)) {
                        return false;
                    }
                }
                return true;
            } else {
                for (String adType : adTypes) {
                    if (TextUtils.isEmpty(adType)) {
                        continue;
                    }
                    if (AdConfig.getInstance().getNonVideoSwitchs().contains(adType)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Holder idiom: INSTANCE is created on first access to this nested class, which happens in
     * getInstance.
     */
    static class TadConfigInstance {
        static final TadConfig INSTANCE = new TadConfig();

        private TadConfigInstance() {
        }
    }
}
