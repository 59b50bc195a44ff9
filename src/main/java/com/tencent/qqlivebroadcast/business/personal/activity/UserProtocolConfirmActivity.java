/*
 * Shows the user agreement page in a web view and records whether the user accepts it. onCreate
 * reads the AIM_TO target and PID_INFO from the intent and wires the web view to a JS bridge and
 * page clients that report to mHandler. It then loads the page, or shows a network error view with
 * a retry button when offline. Accepting stores key_is_read_user_protocol and moves on to the
 * container screen or the device detection screen, while refusing just closes.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.phonemodeldetect.LiveCheckHelper;
import com.tencent.qqlivebroadcast.component.jsapi.api.InteractJSApi;
import com.tencent.qqlivebroadcast.component.jsapi.webclient.FullScreenChromeClient;
import com.tencent.qqlivebroadcast.component.jsapi.webclient.PageEventWebViewClient;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.activity.DeviceDetectActivity;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.main.LiveContainerActivity;

import im.delight.android.webview.AdvancedWebView;

/**
 * 首次进入显示的用户协议页面。
 */
public class UserProtocolConfirmActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The JS bridge and both web clients receive this handler, so page events from the web view
	 * arrive through it.
	 */
	private Handler mHandler = new UserProtocolConfirmHandler(this);
	/**
	 * This target is passed on unchanged to whichever screen enterNextPage opens.
	 */
	private int aimTo;
	/**
	 * getSerializableExtra returns null when the intent has no PID_INFO, and the value is
	 * forwarded as it is.
	 */
	private PidInfo pidInfo;
	TextView mTextTitle;
	private View mNetworkErrView;
	private Button mButtonAccept, mButtonRefuse;
	private AdvancedWebView mWebViewUserProtocol;
	private LinearLayout rlUserProtocolAccept;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userprotocol_fristappear);

		// 读取参数
		Intent intent = getIntent();
		// 3 is used when the intent carries no AIM_TO.
		aimTo = intent.getIntExtra("AIM_TO", 3);
		pidInfo = (PidInfo) intent.getSerializableExtra("PID_INFO");

		mTextTitle = (TextView) findViewById(R.id.textview_title);
		mTextTitle.setText(R.string.user_protocol);
		// Title clicks reach onClick but match no case, so they do nothing.
		mTextTitle.setOnClickListener(this);

		mButtonAccept = (Button) findViewById(R.id.user_protocol_accept_button);
		mButtonAccept.setOnClickListener(this);
		mButtonRefuse = (Button) findViewById(R.id.user_protocol_refuse_button);
		mButtonRefuse.setOnClickListener(this);
		rlUserProtocolAccept = (LinearLayout)findViewById(R.id.user_protocol_accept_layout);
		
		// The title bar's back control is hidden; INVISIBLE keeps its space in the layout.
		findViewById(R.id.rl_back).setVisibility(View.INVISIBLE);
		mWebViewUserProtocol = (AdvancedWebView) this.findViewById(R.id.advancedwebview);
		mNetworkErrView = findViewById(R.id.layoutNetWorkErr);
		
		InteractJSApi tenvideoJsBridge = new InteractJSApi(this, mHandler, mWebViewUserProtocol);
		// The bridge is registered with the chrome client under the given name, and the chrome
		// client is also told which view to use for video.
		FullScreenChromeClient fullScreenChromeClient = new FullScreenChromeClient(this, "TenvideoJSBridge", tenvideoJsBridge, mHandler, null);
		fullScreenChromeClient.setVideoView(mWebViewUserProtocol);
		mWebViewUserProtocol.setWebChromeClient(fullScreenChromeClient);
		PageEventWebViewClient pageWebViewClient = new PageEventWebViewClient(mHandler, false, true);
		mWebViewUserProtocol.setWebViewClient(pageWebViewClient);
		
		Button mBtnReconnect = (Button) findViewById(R.id.btnRetryConnect);
		// The retry listener gets the same chrome client that supplies the interface script for
		// the first load.
		mBtnReconnect.setOnClickListener(new PreloadJsClickListener(this,fullScreenChromeClient));

		mWebViewUserProtocol.getSettings().setDefaultTextEncodingName("UTF-8");
		// Remote debugging of web contents is enabled only in debug builds and on KitKat or later,
		// where setWebContentsDebuggingEnabled exists.
		if (AppUtils.isDebug(BroadcastApplication.mContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		// Script for the JS-to-Java interface; loadUserProtocol loads it before the agreement
		// page.
		String preloadInterfaceJS = fullScreenChromeClient.getJsCallJava().getPreloadInterfaceJS();
		loadUserProtocol(preloadInterfaceJS);
	}

	@Override
	public void onBackPressed() {
		// Back first walks the web view's history and leaves the screen only when there is nothing
		// to go back to.
		if (mWebViewUserProtocol.canGoBack()) {
			mWebViewUserProtocol.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_protocol_refuse_button:
				// Refusing only finishes the screen; the acceptance flag is left unset.
				this.finish();
				break;
			case R.id.user_protocol_accept_button:
				// The flag is written before navigation starts.
				PreferenceUtil.putBoolean("key_is_read_user_protocol", true);
				enterNextPage();
				this.finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Checks connectivity on every call. When offline it shows only the error view and hides the
	 * accept bar, so the user cannot accept a page that was never loaded.
	 */
	final void loadUserProtocol(String injectInterfaceJS) {
		if (NetworkUtil.isNetworkAvailable(UserProtocolConfirmActivity.this)) {
			mNetworkErrView.setVisibility(View.GONE);
			mWebViewUserProtocol.setVisibility(View.VISIBLE);
			// The script is loaded before the page URL, and an empty or null script is skipped.
			if (!TextUtils.isEmpty(injectInterfaceJS)) {
				mWebViewUserProtocol.loadUrl(injectInterfaceJS);	
			}
			// The accept bar appears only on the path where the page is loaded.
			rlUserProtocolAccept.setVisibility(View.VISIBLE);
			mWebViewUserProtocol.loadUrl("https://m.video.example/about/privacy-policy.html");
		} else {
			// Offline, the web view's visibility is left as it was.
			mNetworkErrView.setVisibility(View.VISIBLE);
			rlUserProtocolAccept.setVisibility(View.GONE);
		}
	}

	private void enterNextPage() {
		// isWhitelistChecked is tested first, so verifyPhoneModel runs only when the whitelist
		// check has not already passed; either one being true opens the container screen directly.
		if (LiveCheckHelper.isWhitelistChecked() || (LiveCheckHelper.getInstance(this).verifyPhoneModel(false))) {
			LiveContainerActivity.start(UserProtocolConfirmActivity.this, aimTo, pidInfo);
		} else {
			// 需要进行白名单检查，并且没有匹配无需检查
			Intent deviceDetectIntent = new Intent(this, DeviceDetectActivity.class);
			// Forwards the same AIM_TO and PID_INFO values this screen received, with
			// isFromSetting set to false.
			deviceDetectIntent.putExtra("isFromSetting", false);
			deviceDetectIntent.putExtra("AIM_TO", aimTo);
			deviceDetectIntent.putExtra("PID_INFO", pidInfo);
			startActivity(deviceDetectIntent);
		}
		this.finish();
	}
}
