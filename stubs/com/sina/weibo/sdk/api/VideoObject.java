package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo share SDK (not served): a shared video.
 */
public class VideoObject extends BaseMediaObject {
    public String dataUrl;
    public String dataHdUrl;
    public String h5Url;
    public int duration;

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && dataUrl != null && dataUrl.length() > 0 && duration > 0;
    }
}
