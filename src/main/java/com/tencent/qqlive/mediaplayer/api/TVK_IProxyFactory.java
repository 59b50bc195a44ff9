/*
 * The one object TVK_SDKMgr loads by name to reach the implementation; each method hands out a
 * player, a view, a manager or the set-up bridge.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Creates the SDK's players, views and managers.
 */
public interface TVK_IProxyFactory {
    /**
     * The view passed here can come from the createVideoView methods of this same factory.
     */
    TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView);

    TVK_IDlnaMgr getDlnaInstance();

    IVideoViewBase createVideoView(Context context);

    IVideoViewBase createVideoView(Context context, boolean isSoftDecoder, boolean isVideoOnTop);

    IVideoViewBase createVideoView_Vr_360(Context context);

    IVideoViewBase createVideoView_Scroll_Vr_360(Context context);

    IVideoViewBase createVideoView_Scroll(Context context);

    TVK_ISDKInitBridge getSdkMgrInstance();

    TVK_ICacheMgr getCacheMgr(Context context);
}
