/*
 * Abstract FrameLayout base for a rich media (MRAID) ad view. Subclasses load the ad page from a
 * URL, receive app, video and landing page lifecycle events, inject JavaScript and handle touches.
 * The host passes in a RichMediaAdView, either through the constructor or later through the
 * setter. A default no-op handles network status changes.
 */
package com.tencent.ads.plugin;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Rich Media广告展现类。
 */
public abstract class BaseMraidAdView extends FrameLayout{

    /**
     * Host callbacks for the ad. Stays null after the one-argument constructor until
     * setRichMediaAdView is called.
     */
    public RichMediaAdView mRichMediaAdView;

    public BaseMraidAdView(Context context) {
        this(context, null);
    }

    public BaseMraidAdView(Context context, RichMediaAdView richMediaAdView) {
        super(context);
        mRichMediaAdView = richMediaAdView;
    }

    public void setRichMediaAdView(RichMediaAdView richMediaAdView) {
        mRichMediaAdView = richMediaAdView;
    }

    public abstract void loadRichAdUrl(String url);

    public abstract void onApplicationBecomeActive(Enum<ActiveType> type);
    public abstract void onApplicationResignActive(Enum<ActiveType> type);

    // 默认不处理网络状态变化
    public void onNetworkStatusChange(String netStatus) {}

    public abstract void onLandingPageClosed();
    public abstract void onVideoClosed();
    public abstract void onVideoDurationChanged(int duration);
    public abstract void injectJavaScript(String javaScript);
    public abstract void stop();
    public abstract void destroy();
    /**
     * Takes the view as an extra argument, so this overloads rather than overrides
     * View.onTouchEvent(MotionEvent).
     */
    public abstract boolean onTouchEvent(View v, MotionEvent event);

    /** The page is told the ad is paused, e.g. before a landing page opens over it. */
    public void pause() {
        // Goes through the resign-active path with AD_ONPAUSE, so subclasses handle ad pauses and
        // app pauses in that one method.
        onApplicationResignActive(ActiveType.AD_ONPAUSE);
    }

    /**
     * Activity生命周期以及广告App生命周期类型
     */
    public static enum ActiveType {
        ACTIVITY_ONRESUME, ACTIVITY_ONPAUSE, VIDEO_ONRESUME, VIDEO_ONPAUSE, VIDEO_ONFINISH, AD_ONRESUME, AD_ONPAUSE, LANDING_PAGE;
    }
}
