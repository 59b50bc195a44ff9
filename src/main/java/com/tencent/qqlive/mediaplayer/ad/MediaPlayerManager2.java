/*
 * Static factory point for the controller interfaces of this package. Each factory takes a
 * context, a video view or parent group and an untyped parameter.
 */
package com.tencent.qqlive.mediaplayer.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class MediaPlayerManager2 {

    /**
     * Static tag string; setTag has an empty body, so the call leaves this value unchanged.
     */
    private static String tag = "MediaPlayerMgr";

    public static void setTag(final String name){

    }

    public static void release() {

    }

    /**
     * Every create method in this class returns null, so callers must check the result before
     * using it.
     */
    public static PlaybackController createPlaybackController(final Context context, IVideoViewBase view, Object scenario) {
        return null;
    }

    public static KeyController createKeyController(Context context, ViewGroup parentViews, Object param) {
        return null;
    }

    public static VideoControlPanel createControlPanel(Context context, IVideoViewBase view, Object param) {
        return null;
    }

    public static SurfaceController createSurfaceController(Context context, IVideoViewBase view, Object param) {
        return null;
    }

    public static PlayerInfoController createPlayerInfoController(Context context, IVideoViewBase view, Object param) {
        return null;
    }

    public static FullPlayerController createFullController(Context context, IVideoViewBase view, Object param) {
        return null;
    }

}
