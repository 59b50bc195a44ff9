/*
 * Host-side contract a rich media ad page calls into: reporting pings, playback progress and
 * position, pause and resume, page readiness signals, video seeking, visibility changes and URL
 * lookups for vids.
 */
package com.tencent.ads.plugin;

import com.tencent.ads.data.AdTickerInfo;

public interface RichMediaAdView {
    public void richMediaViewPing();
    public void richMediaClickPing();
    public void removeRichAd();
    public AdTickerInfo getTickerInfo();
    public float getVideoPlayedProgress();
    public int getPlayedPostion();
    public void resume();
    public void pause();
    public void onRichMediaPageLoaded();
    public void viewMore(String url);
    public void cancelSplashAdCountdown();
    public void getUrlsForVids(String[] vids, String channelId);
    public void setObjectViewable(int forceShow, boolean show);
    public void onH5StageReady();
    public void onH5SkipAd();
    public void seekVideo(int time);
    public String getUserKey();
    public String getParams();
}
