/*
 * Shows the user protocol page in an AdvancedWebView that is wired to a JavaScript bridge.
 * onCreate finds the views, builds an InteractJSApi on the activity's handler and web view, and
 * wraps that API in a chrome client. It then attaches a page-event web client and passes the
 * bridge's preload script to loadUserProtocol. The retry button calls loadUserProtocol again
 * through its listener. System back first steps through the web view's history, while the toolbar
 * back button closes the activity with the mirrored slide animation.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.jsapi.api.InteractJSApi;
import com.tencent.qqlivebroadcast.component.jsapi.webclient.FullScreenChromeClient;
import com.tencent.qqlivebroadcast.component.jsapi.webclient.PageEventWebViewClient;

import im.delight.android.webview.AdvancedWebView;

public class UserProtocolActivity extends BaseActivity implements View.OnClickListener {


    TextView mTextTitle;
    private ImageButton mBtnBack;
    private AdvancedWebView mWebViewUserProtocol;
    private View mNetworkErrView;

    /**
     * Created when the field is initialised, so it already exists when onCreate passes the same
     * instance to the JS API, the chrome client and the web client. Messages from all three arrive
     * on this one handler.
     */
    private Handler mHandler = new UserProtocolHandler(this);

    /**
     * Plays the right-in/left-out slide on entry, and onClick plays left-in/right-out on exit, so
     * the two transitions mirror each other.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, UserProtocolActivity.class));
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userprotocol);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mTextTitle = (TextView) findViewById(R.id.textview_title);
        mTextTitle.setText(R.string.user_protocol);
        mTextTitle.setOnClickListener(this);

        mWebViewUserProtocol = (AdvancedWebView) findViewById(R.id.advancedwebview);
        mNetworkErrView = findViewById(R.id.layoutNetWorkErr);
        InteractJSApi jsApi = new InteractJSApi(this, mHandler, mWebViewUserProtocol);

        // The bridge is registered under this name, and the preload script is read back from it
        // further down.
        FullScreenChromeClient fullscreenChromeClient = new FullScreenChromeClient(this, "TenvideoJSBridge", jsApi, mHandler, null);
        fullscreenChromeClient.setVideoView(mWebViewUserProtocol);

        mWebViewUserProtocol.setWebChromeClient(fullscreenChromeClient);
        PageEventWebViewClient webClient = new PageEventWebViewClient(mHandler, false, true);
        mWebViewUserProtocol.setWebViewClient(webClient);

        //cllick to reload web
        Button btnRetryConnect = (Button) findViewById(R.id.btnRetryConnect);
        // The retry button gets the chrome client, whose bridge supplies the preload script again.
        btnRetryConnect.setOnClickListener(new UserProtocolPreloadClickListener(this, fullscreenChromeClient));

        // Pages that do not declare a charset are decoded as UTF-8.
        mWebViewUserProtocol.getSettings().setDefaultTextEncodingName("UTF-8");

        // The bridge script may be empty; loadUserProtocol skips it in that case.
        String url = fullscreenChromeClient.getJsCallJava().getPreloadInterfaceJS();

        // Remote WebView debugging is enabled only on debug builds. It also needs API 19 or later,
        // because that is the first level where the static setter exists.
        if (AppUtils.isDebug(BroadcastApplication.getAppContext()) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
            AdvancedWebView.setWebContentsDebuggingEnabled(true);
        }

        loadUserProtocol(url);
    }

    @Override
    public void onBackPressed() {
        // Each back press pops one page of web history. The activity closes only once the web view
        // has no history left.
        if (mWebViewUserProtocol.canGoBack()) {
            mWebViewUserProtocol.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here. The title view also uses this listener, but its
        // clicks fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;

            default:
                break;
        }
    }

    /**
     * With network, hides the error view and loads the bridge script if it is non-empty, then always
     * loads the fixed privacy-policy page, which is requested last. Offline, it only shows the
     * error view and leaves the web view's visibility as it was.
     */
    final void loadUserProtocol(String url){
        if (NetworkUtils.isNetworkAvailable(this)) {
            mNetworkErrView.setVisibility(View.GONE);
            // The web view is made visible again in case a retry follows an offline attempt.
            mWebViewUserProtocol.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(url)) {
                mWebViewUserProtocol.loadUrl(url);
            }
            mWebViewUserProtocol.loadUrl("https://m.video.example/about/privacy-policy.html");
        } else {
            mNetworkErrView.setVisibility(View.VISIBLE);
        }
    }
}
