package com.tencent.qqlivebroadcast.component.jsapi.webclient;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.qqlivebroadcast.component.jsapi.api.JsApiMarker;

/**
 * The bridge chrome client of the web pages: tells the page's handler the title (message 1) and
 * the load progress (message 50, arg1), and shows a page's full-screen video over the web view,
 * in the given container or else the activity's content.
 */
public class FullScreenChromeClient extends InjectedChromeClient {
    private final Activity activity;
    private final Handler handler;
    private final ViewGroup container;
    private View videoView;
    private View customView;
    private CustomViewCallback customViewCallback;

    public FullScreenChromeClient(Activity activity, String injectedName, JsApiMarker jsApi,
                                  Handler handler, ViewGroup container) {
        super(activity, injectedName, jsApi);
        this.activity = activity;
        this.handler = handler;
        this.container = container;
    }

    /** The web view that is hidden while a full-screen video shows. */
    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (handler != null) {
            handler.obtainMessage(1, title).sendToTarget();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (handler != null) {
            handler.obtainMessage(50, newProgress, 0).sendToTarget();
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        ViewGroup parent = container != null ? container
                : (ViewGroup) activity.findViewById(android.R.id.content);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
        customView = view;
        customViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) customView.getParent()).removeView(customView);
        customView = null;
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
        }
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}
