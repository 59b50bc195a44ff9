package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;

/**
 * The SDK's video view from API 14 on. Its GL drawing of soft-decoded frames (view 3) needs the
 * GL renderer, which is not in the build, so it shows what BasicVideoView shows.
 */
public class TVK_PlayerVideoView extends BasicVideoView {
    public TVK_PlayerVideoView(Context context) {
        super(context);
    }

    public TVK_PlayerVideoView(Context context, boolean isSoftDecoder, boolean isVideoOnTop) {
        super(context, isSoftDecoder, isVideoOnTop);
    }
}
