/*
 * Concrete listener that ignores every callback. onStringEvent keeps the inherited no-op, so all
 * three events are discarded.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

public class EmptyPlayerListener extends BasePlayerListener {
    @Override
    public void onVideoInfo(int cmd, VideoInfo videoInfo) {

    };

    @Override
    public void onEvent(int model, int what, String url) {

    }

}
