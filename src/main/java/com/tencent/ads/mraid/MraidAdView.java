/*
 * Hosts a rich media ad in an AdWebView that is wired to an AdJsBridge named "mraid", with this
 * view as the bridge's handler. Host events such as app activation, network changes and the
 * closing of the video or landing page are pushed into the page through firePropertyEvent. Page
 * requests for params, the user key, viewability, view-more and skipping are passed on to the
 * owning RichMediaAdView when one is set. loadRichAdUrl starts the page, and stop or destroy end
 * it.
 */
package com.tencent.ads.mraid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ads.js.AdJsBridge;
import com.tencent.ads.js.AdJsWebViewClient;
import com.tencent.ads.plugin.BaseMraidAdView;
import com.tencent.ads.plugin.RichMediaAdView;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdServiceListener;
import com.tencent.ads.view.AdWebView;

/**
 * A rich media (H5) ad: a web view with the "mraid" JS bridge, whose calls reach the hosting
 * player or splash through its RichMediaAdView.
 */
public class MraidAdView extends BaseMraidAdView implements AdJsBridge.Handler {
	private static final String TAG = "MraidAdView";

	/**
	 * Package-private so that classes in this package can reach it; when null, intents fall back
	 * to a plain ACTION_VIEW.
	 */
	AdServiceHandler adServiceHandler;
	/**
	 * Lets LoadUrlTask render splash content without the import-key check.
	 */
	boolean mIsSplashMraid;
	private AdWebView mWebView;
	private AdJsBridge mJsBridge;
	private final FrameLayout mExpandContainer;

	public MraidAdView(Context context, RichMediaAdView richMediaAdView, FrameLayout expandContainer,
			AdServiceHandler adServiceHandler, boolean isSafe, boolean isSplash) {
		super(context, richMediaAdView);
		this.adServiceHandler = adServiceHandler;
		this.mIsSplashMraid = isSplash;
		this.mExpandContainer = expandContainer;
		mWebView = new AdWebView(context, true);
		mJsBridge = new AdJsBridge("mraid", isSafe, this, adServiceHandler);
		// Subclasses the bridge's client so that the bridge keeps its own page handling; the
		// RichMediaAdView learns of the finished load only after super has run.
		mWebView.setWebViewClient(new AdJsWebViewClient(mJsBridge) {
			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				super.onPageFinished(view, url);
				if (mRichMediaAdView != null) {
					mRichMediaAdView.onRichMediaPageLoaded();
				}
			}
		});
		mWebView.setJsWebChromeClient(mJsBridge, null);
		addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void loadRichAdUrl(String url) {
		SLog.d(TAG, "loadRichAdUrl: " + url);
		mWebView.loadUrl(url);
	}

	@Override
	public void onApplicationBecomeActive(Enum<ActiveType> type) {
		// The page sees the state as "active:" followed by the enum constant's name, for example
		// "active:" plus a name such as HOME.
		mJsBridge.firePropertyEvent("state", "active:" + type.name());
	}

	@Override
	public void onApplicationResignActive(Enum<ActiveType> type) {
		mJsBridge.firePropertyEvent("state", "inactive:" + type.name());
	}

	@Override
	public void onNetworkStatusChange(String netStatus) {
		mJsBridge.firePropertyEvent("networkStatus", netStatus);
	}

	@Override
	public void onLandingPageClosed() {
		mJsBridge.firePropertyEvent("landingPage", "closed");
	}

	@Override
	public void onVideoClosed() {
		mJsBridge.firePropertyEvent("video", "closed");
	}

	@Override
	public void onVideoDurationChanged(int duration) {
		mJsBridge.firePropertyEvent("videoDuration", String.valueOf(duration));
	}

	@Override
	public void injectJavaScript(String javaScript) {
		mWebView.injectJavaScript(javaScript);
	}

	@Override
	public void stop() {
		mJsBridge.stop();
		mWebView.stopLoading();
	}

	/**
	 * Tells the page it is being destroyed while the bridge still works, then tears down the
	 * bridge, and only after that detaches and destroys the web view.
	 */
	@Override
	public void destroy() {
		mJsBridge.fireDestroyedEvent();
		mJsBridge.destory();
		removeView(mWebView);
		mWebView.destroy();
	}

	@Override
	public boolean onTouchEvent(View v, MotionEvent event) {
		// Touches given to this view go straight to the web view, so the page handles them.
		return mWebView.dispatchTouchEvent(event);
	}

	@Override
	public String getParams() {
		return mRichMediaAdView != null ? mRichMediaAdView.getParams() : null;
	}

	@Override
	public String getUserKey() {
		return mRichMediaAdView != null ? mRichMediaAdView.getUserKey() : null;
	}

	@Override
	public void setObjectViewable(int offsetY, boolean immediately) {
		if (mRichMediaAdView != null) {
			mRichMediaAdView.setObjectViewable(offsetY, immediately);
		}
	}

	@Override
	public boolean handleIntentUri(String intentUri) {
		if (adServiceHandler != null) {
			return adServiceHandler.handleIntentUri(getContext(), intentUri);
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUri));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void viewMore(String cUrl) {
		if (mRichMediaAdView != null) {
			mRichMediaAdView.viewMore(cUrl);
		}
	}

	@Override
	public void updateLoginCookie(String cookie) {
		mJsBridge.fireLoginStatusChanged(cookie);
	}

	@Override
	public void callbackShareStatus(AdServiceListener.ShareAction action, AdServiceListener.ShareType shareType) {
		// Only logged; nothing is passed on.
		SLog.d(TAG, "share " + action + " " + shareType);
	}

	@Override
	public Activity getActivity() {
		Context context = getContext();
		// When the view's own context is not an Activity, this casts the root view's context,
		// which must then be one.
		return context instanceof Activity ? (Activity) context : (Activity) getRootView().getContext();
	}

	@Override
	public void notifyPageReady() {
		if (mRichMediaAdView != null) {
			mRichMediaAdView.onH5StageReady();
		}
	}

	/** The container an expanded ad grows into; null for a splash. */
	FrameLayout getExpandContainer() {
		return mExpandContainer;
	}
}
