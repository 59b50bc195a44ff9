/*
 * Single process-wide factory that hands out players, video views and optional managers. Core
 * pieces are constructed directly. Optional ones (DLNA, SDK manager, 360 views, cache manager) are
 * reached by class name through reflection, so a missing class or a failing constructor is logged
 * and turns into a null return that callers must handle. The kind of view returned depends on
 * whether the API level is below 14 and on PlayerStrategy.useNewPlayerSelect.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.os.Build;

import com.tencent.qqlive.mediaplayer.api.TVK_ICacheMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IDlnaMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_ISDKInitBridge;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.renderview.BasicVideoView;
import com.tencent.qqlive.mediaplayer.renderview.ScrollVideoView;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class MediaPlayerFactory implements TVK_IProxyFactory {
    private static MediaPlayerFactory instance = null;

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized TVK_IProxyFactory getProxyFactoryInstance() {
        if (instance == null) {
            instance = new MediaPlayerFactory();
        }
        return instance;
    }

    /**
     * Private, so getProxyFactoryInstance is the only way to obtain the factory.
     */
    private MediaPlayerFactory() {
    }

    /**
     * Parts that need the VR renderer, the native download service or the ckey library are found
     * by name, as DlnaManager is: null while they are out of the build, which the callers handle.
     */
    private static Object createByName(String className, Context context) {
        try {
            // The name is appended to the package prefix, e.g. "wrapper.CacheManager" becomes
            // com.tencent.qqlive.mediaplayer.wrapper.CacheManager. The class needs a public
            // constructor taking a Context. Catching Throwable covers a missing class, a missing
            // constructor and errors thrown inside it.
            return Class.forName("com.tencent.qqlive.mediaplayer." + className).getConstructor(Context.class).newInstance(context);
        } catch (Throwable t) {
            Logger.log("", 0, 20, "MediaPlayerFactory", "create " + className + ": " + t.toString());
            return null;
        }
    }

    @Override
    public TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView) {
        return new MediaPlayerManager(context, videoView);
    }

    @Override
    public TVK_IDlnaMgr getDlnaInstance() {
        TVK_IDlnaMgr dlnaMgr = null;
        try {
            // Calls the static no-argument getInstance, hence the null receiver.
            dlnaMgr = (TVK_IDlnaMgr) Class.forName("com.tencent.qqlive.mediaplayer.dlna.DlnaManager").getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
        } catch (Throwable t) {
            Logger.logException("MediaPlayerFactory", t);
            Logger.log("", 0, 20, "MediaPlayerFactory", "TVK_DlnaFactory: " + t.toString());
        }
        // Stays null when the lookup or the call fails.
        return dlnaMgr;
    }

    @Override
    public IVideoViewBase createVideoView(Context context) {
        // Below API 14, or when the new player selection is on, the basic view is used; otherwise
        // TVK_PlayerVideoView is returned.
        if (Build.VERSION.SDK_INT < 14 || PlayerStrategy.useNewPlayerSelect) {
            return new BasicVideoView(context);
        }
        return new TVK_PlayerVideoView(context);
    }

    @Override
    public IVideoViewBase createVideoView(Context context, boolean isSoftDecoder, boolean isVideoOnTop) {
        // Same selection rule as the one-argument overload, with the decoder and on-top flags
        // passed through.
        if (Build.VERSION.SDK_INT < 14 || PlayerStrategy.useNewPlayerSelect) {
            return new BasicVideoView(context, isSoftDecoder, isVideoOnTop);
        }
        return new TVK_PlayerVideoView(context, isSoftDecoder, isVideoOnTop);
    }

    @Override
    public IVideoViewBase createVideoView_Vr_360(Context context) {
        // Casting a null result is allowed, so an absent class yields null rather than an
        // exception.
        return (IVideoViewBase) createByName("renderview.SurfaceVideoView", context);
    }

    @Override
    public IVideoViewBase createVideoView_Scroll_Vr_360(Context context) {
        // Below API 14 no scrolling 360 view is offered and null is returned.
        if (Build.VERSION.SDK_INT < 14) {
            return null;
        }
        return (IVideoViewBase) createByName("renderview.TextureVideoView", context);
    }

    @Override
    public IVideoViewBase createVideoView_Scroll(Context context) {
        if (Build.VERSION.SDK_INT < 14) {
            // Unlike the 360 variant, old devices get a BasicVideoView here instead of null.
            return new BasicVideoView(context);
        }
        return new ScrollVideoView(context);
    }

    @Override
    public TVK_ISDKInitBridge getSdkMgrInstance() {
        try {
            // Looked up by name like the other optional parts, so any failure returns null instead
            // of throwing.
            return (TVK_ISDKInitBridge) Class.forName("com.tencent.qqlive.mediaplayer.wrapper.SdkManager").getMethod("getInstance").invoke(null);
        } catch (Throwable t) {
            Logger.log("", 0, 20, "MediaPlayerFactory", "getSdkMgrInstance: " + t.toString());
            return null;
        }
    }

    @Override
    public TVK_ICacheMgr getCacheMgr(Context context) {
        // Builds a new CacheManager on every call; nothing is cached here.
        return (TVK_ICacheMgr) createByName("wrapper.CacheManager", context);
    }
}
