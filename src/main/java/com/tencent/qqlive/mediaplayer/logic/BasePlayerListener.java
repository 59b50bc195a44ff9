/*
 * Adapter base for PlayManagerListener. Subclasses must supply onEvent, while onVideoInfo and
 * onStringEvent do nothing unless overridden.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.httpproxy.apiinner.PlayManagerListener;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

public abstract class BasePlayerListener implements PlayManagerListener {
    @Override
    public abstract void onEvent(int model, int what, String url);
    
    public void onVideoInfo(int cmd, VideoInfo videoInfo) {
        
    }
    
    @Override
    public void onStringEvent(int model, String url) {
        
    }
}
