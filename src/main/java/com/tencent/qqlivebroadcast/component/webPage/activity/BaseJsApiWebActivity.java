/*
 * Hosts an AdvancedWebView page that can call native code through a JS API bridge. onCreate builds
 * the views and a WebActivityHandler, syncs cookies, hands that handler to InteractJSApi and both
 * web clients, then loads the current URL. Messages on the handler come back as calls to
 * updateProgress, setTitleText, setTitleBarVisible, setTitleBarAction and openUrl, which drive the
 * progress bar, title and right title-bar button. URLs that are not HTTP go to the app's action
 * system or to another app instead of the page.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.actor.support.GiftSupportListener;
import com.tencent.qqlivebroadcast.business.actor.support.GiftSupportWrapper;
import com.tencent.qqlivebroadcast.business.authverified.ImageUploadTask;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade.ShareScene;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.business.share.bean.SharePageType;
import com.tencent.qqlivebroadcast.component.jsapi.WebViewCallback;
import com.tencent.qqlivebroadcast.component.jsapi.api.InteractJSApi;
import com.tencent.qqlivebroadcast.component.jsapi.api.InteractJSApi.TitleBarActionTextInfo;
import com.tencent.qqlivebroadcast.component.jsapi.api.WebUtils;
import com.tencent.qqlivebroadcast.component.jsapi.webclient.FullScreenChromeClient;
import com.tencent.qqlivebroadcast.component.jsapi.webclient.PageEventWebViewClient;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;
import java.util.List;

/**
 * @category 内置浏览器 ，需要支持到H5 JSAPI的网页
 */
public class BaseJsApiWebActivity extends BaseActivity implements View.OnClickListener, GiftSupportListener,
        WebViewCallback {
    private final static String TAG = "BaseJsApiWebActivity";
    /**
     * Created in initJsBridge; it is also fed activity results, handed to the image upload task,
     * and told to refresh after a gift succeeds.
     */
    protected InteractJSApi jsApiInterface;
    protected AdvancedWebView mWebViewUserApply;
    protected String mMainUrl;
    /**
     * URL that reloadPage loads; set in initViews and replaced by a title-bar action's jump URL.
     * Stays null if the intent has neither URL extra.
     */
    protected String mCurrentUrl;
    protected String mRightButtonUrl;
    protected String mRightButtonText;
    protected TextView mTextTitle;
    protected View mBtnBack;
    /**
     * Shared by setTitleBarVisible (share icon) and setTitleBarAction (text link); whichever ran
     * last decides its look and listener.
     */
    protected TextView mRightButton;
    protected View mNetworkErrView;
    protected ProgressBar mH5ProgressBar;
    /**
     * Stored by showShare; ShareClickListener reads mShareObj on tap, so it is null until the page
     * has called showShare.
     */
    protected ShareObj mShareObj;
    protected ShareScene mShareScene;
    /**
     * Created in initViews and shared with the bridge and both web clients; onDestroy clears and
     * nulls it, which also stops updateProgress from posting.
     */
    protected Handler mHandler;
    protected String mJsApiUrl;


    /**
     * Order matters: initViews creates the web view and handler that initJsBridge passes on, and
     * cookies are synced before reloadPage starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_jsapi_web);
        initViews(getIntent());
        syncCookies();
        initJsBridge();
        reloadPage();
    }


    /**
     * Must run after initViews, or the handler and web view given to the bridge and clients would
     * be null.
     */
    protected void initJsBridge() {
        jsApiInterface = new InteractJSApi(this, mHandler, mWebViewUserApply);
        jsApiInterface.setOnWebInterfaceListener(this);
        FullScreenChromeClient fullScreenChromeClient = new FullScreenChromeClient(this,
                "TenvideoJSBridge", jsApiInterface, mHandler, null);
        fullScreenChromeClient.setVideoView(mWebViewUserApply);

        mJsApiUrl = fullScreenChromeClient.getJsCallJava().getPreloadInterfaceJS();

        mWebViewUserApply.setWebChromeClient(fullScreenChromeClient);
        PageEventWebViewClient pageEventClient = new PageEventWebViewClient(mHandler, false, true);
        mWebViewUserApply.setWebViewClient(pageEventClient);

        mWebViewUserApply.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebViewUserApply.getSettings().setAllowFileAccess(true);

        // Page debugging is enabled only in debug builds and only from API 19, where
        // setWebContentsDebuggingEnabled exists.
        if (AppUtils.isDebug(BroadcastApplication.mContext) && Build.VERSION.SDK_INT >= 19){
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebUtils.setAppUserAgent(mWebViewUserApply);
    }

    /**
     * The web-url extra wins and may bring a title; otherwise the url parameter of the actionUrl
     * extra is used, with no title.
     */
    private void initViews(Intent intent) {
        mWebViewUserApply = (AdvancedWebView) findViewById(R.id.advancedwebview);
        mHandler = new WebActivityHandler(this);
        mH5ProgressBar = (ProgressBar) findViewById(R.id.base_jsapi_web_progress_bar);
        mH5ProgressBar.setProgress(0);
        mTextTitle = (TextView) findViewById(R.id.textview_title);
        mTextTitle.setMaxLines(1);
        mBtnBack = findViewById(R.id.rl_back);
        mBtnBack.setOnClickListener(this);

        mRightButton = (TextView) findViewById(R.id.common_bar_text_right);

        mNetworkErrView = findViewById(R.id.layoutNetWorkErr);
        Button mBtnRetryConnect = (Button) findViewById(R.id.btnRetryConnect);
        mBtnRetryConnect.setOnClickListener(new RetryConnectListener(this));

        if (intent.hasExtra("extra_key_web_url")) {
            mCurrentUrl = mMainUrl = getIntent().getStringExtra("extra_key_web_url");
            String title = intent.getStringExtra("extra_key_web_page_title");
            if (!TextUtils.isEmpty
                    (title)) {
                mTextTitle.setText(title);
            }
        } else if (intent.hasExtra("actionUrl")) {
            HashMap<String, String> params = ActionManager.parseUrlParams(getIntent().getStringExtra("actionUrl"));
            if (null != params) {
                mCurrentUrl = mMainUrl = params.get("url");
            }
        }

        // Exact URL matches: the live-show page gets the dark theme, and the search page hides the
        // divider that every other page shows.
        if (mCurrentUrl != null && mCurrentUrl.equals("https://m.live.example/app/live/liveshow_future/index.html")) {
            applyLiveTheme();
        }

        if (mCurrentUrl != null && mCurrentUrl.equals("http://m.live.example/app/live/search.html")) {
            ((ImageView) findViewById(R.id.common_title_bar_divider)).setVisibility(View.GONE);
        } else {
            ((ImageView) findViewById(R.id.common_title_bar_divider)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Darkens the placeholder and divider, makes the title white and uses the ic_h5_back drawable
     * for the back button.
     */
    @Deprecated
    private void applyLiveTheme() {
        ((FrameLayout) findViewById(R.id.place_holder)).setBackgroundColor(getResources().getColor(R.color
                .h5_activity_black_title_bg));
        ((ImageView) findViewById(R.id.common_title_bar_divider)).setBackgroundColor(getResources().getColor(R
                .color.h5_activity_black_title_bg));
        mTextTitle.setTextColor(getResources().getColor(R.color.white));
        ((ImageButton) findViewById(R.id.img_btn_common_title_bar_back)).setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.ic_h5_back));
    }

    private void syncCookies() {
        WebUtils.defaultSynCookies(this, ".live.example");
    }


    /**
     * Hides the soft keyboard of the web view's window, then calls the superclass onBackPressed,
     * bypassing this class's override so the page closes instead of stepping back through web
     * history.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mWebViewUserApply != null && imm != null)
                    imm.hideSoftInputFromWindow(mWebViewUserApply
                            .getWindowToken(), 0);
                super.onBackPressed();
                break;
            default:
                break;
        }
    }


    /**
     * HTTP URLs load in the web view and anything else goes to openUrl. Without a network only the
     * error view is shown, whose retry button calls this again; the web view's visibility is left
     * unchanged.
     */
    protected void reloadPage() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            mNetworkErrView.setVisibility(View.GONE);
            mWebViewUserApply.setVisibility(View.VISIBLE);
            if (NetworkUtil.isHttpUrl(mCurrentUrl)) {
                mWebViewUserApply.loadUrl(mCurrentUrl);
            } else {
                openUrl(mCurrentUrl);
            }

        } else {
            mNetworkErrView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The web view resumes after the activity and pauses before it, so it only runs while the
     * activity is in the foreground.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        mWebViewUserApply.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        mWebViewUserApply.onPause();
        super.onPause();
    }

    /**
     * Clears the cache including disk files, tears down the web view, then drops pending messages
     * such as a queued HideProgressBarTask.
     */
    @Override
    protected void onDestroy() {
        Logger.logInfo("BaseJsApiWebActivity", "onDestory");
        mWebViewUserApply.clearCache(true);
        mWebViewUserApply.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Every result goes to the web view and the bridge first, so each can pick up results of
     * requests it started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWebViewUserApply.onActivityResult(requestCode, resultCode, data);
        jsApiInterface.onActivityResult(requestCode, resultCode, data);
        // 102: result of the picture crop page
        if (requestCode == 102 && resultCode == RESULT_OK) {
            // A non-empty path starts an ImageUploadTask on the shared executor with the bridge;
            // an empty one just shows a retry toast.
            String imgPath = data.getStringExtra("cliped_picture_path");
            Logger.logInfo(TAG, "Start Encoder: " + imgPath);
            if (!TextUtils.isEmpty(imgPath)) {

                TaskExecutor.getInstance().execute(new ImageUploadTask(imgPath, jsApiInterface));
            } else {
                NetworkUtils.showToast("图片异常，请重试");
            }
        }
    }

    /**
     * AdvancedWebView.onBackPressed steps back in page history and returns false when it can; it
     * returns true only when no earlier page exists, and only then does the activity finish.
     */
    @Override
    public void onBackPressed() {
        if (mWebViewUserApply.onBackPressed()) {
            finish();
        }
    }

    /**
     * Example: 30 shows the bar at 30; 100 fills it and posts HideProgressBarTask to hide it 200
     * ms later; a later 20 shows it again. After onDestroy mHandler is null, so no hide is posted.
     */
    public void updateProgress(int newProgress) {
        if (mH5ProgressBar != null) {
            if (newProgress < 100 && mH5ProgressBar.getVisibility() != View.VISIBLE) {
                mH5ProgressBar.setVisibility(View.VISIBLE);
            }
            mH5ProgressBar.setProgress(newProgress);
            if (newProgress == 100 && mHandler != null) {
                mHandler.postDelayed(new HideProgressBarTask(this), 200);
            }
        }
    }

    public void setTitleText(String title) {
        if (mTextTitle != null) {
            mTextTitle.setText(title);
        }

    }

    /**
     * Only URLs whose view name is GiftPanelView and which carry parameters open the gift panel;
     * others are ignored. This activity is the support listener, so the outcome returns through
     * onSupportSuccess or onSupportFailed.
     */
    public void handleGiftPanelUrl(String urlString) {
        if (!TextUtils.isEmpty(urlString)) {
            String viewName = ActionManager.parseViewName(urlString);
            if (viewName != null && viewName.equals("GiftPanelView")) {
                HashMap<String, String> params = ActionManager.parseUrlParams(urlString);
                if (params != null && params.size() > 0) {
                    String recipient_id = params.get("recipient.id");
                    String recipient_type = params.get("recipient.type");
                    String faceImageUrl = params.get("faceImageUrl");
                    ActorInfo actorInfo = new ActorInfo();
                    actorInfo.userinfo.account.id = recipient_id;
                    actorInfo.userinfo.faceImageUrl = faceImageUrl;
                    // Example: recipient.type=3 gives 3; an explicit 0 also becomes 6, since 0
                    // doubles as the parse-failure value.
                    int receiverType = 0;
                    try {
                        receiverType = Integer
                                .parseInt(recipient_type);
                    } catch (Exception ignore) {
                    }
                    // missing or invalid type falls back to account type 6
                    actorInfo.userinfo.account.type = receiverType == 0 ? 6 : receiverType;

                    GiftSupportWrapper giftWrapper = new GiftSupportWrapper();
                    giftWrapper.setSupportListener(this);
                    giftWrapper.show(this, actorInfo, SharePageType.NORMAL_ACTOR_SPACE);
                }
            }

        }
    }

    @Override
    public void onSupportSuccess(GiftItemLive giftList) {
        if (jsApiInterface != null) {
            jsApiInterface.onRefreshPage();
        }
    }

    /**
     * Example: an empty message with code 5 shows gift_send_gift_failed formatted with 5; message
     * "busy" with code 5 shows "busy,5".
     */
    @Override
    public void onSupportFailed(GiftItemLive giftItem, int resultCode, String resultMsg) {
        if (TextUtils.isEmpty(resultMsg)) {
            String msg = getResources().getString(R.string.gift_send_gift_failed, resultCode);
            ToastUtils.showShort(BroadcastApplication.getAppContext(), msg);
        } else {
            ToastUtils.showShort(BroadcastApplication.getAppContext(), resultMsg + "," + resultCode);
        }
    }

    public void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("qqlivebroadcast://")) {
                String ubbUrl = url.replaceFirst("qqlivebroadcast://", "txlive://");
                Action action = new Action();
                action.url = ubbUrl;
                ActionManager.doAction(action, this);
            } else {
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                it.setData(Uri.parse(url));
                List<ResolveInfo> apps = getPackageManager().queryIntentActivities(it, 0);
                if (apps != null && apps.size() > 0) {
                    startActivity(it);
                }
            }
        }
    }

    /**
     * Only stores the data; nothing appears until the share icon from setTitleBarVisible(true) is
     * tapped.
     */
    @Override
    public void showShare(ShareScene shareScene, ShareObj shareObj) {
        mShareScene = shareScene;
        mShareObj = shareObj;
    }

    /**
     * Clears any text from setTitleBarAction first. Visible makes the right button the more icon
     * that opens the share dialog; hidden also removes its listener and background.
     */
    @Override
    public void setTitleBarVisible(boolean visible) {
        mRightButton.setText("");
        if (visible) {
            if (mRightButton.getVisibility() != View.VISIBLE) {
                mRightButton.setVisibility(View.VISIBLE);
            }

            // 设置默认的右上角分享图标，跳转到分享页
            mRightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_more));
            mRightButton.setOnClickListener(new ShareClickListener(this));
        } else {
            if (mRightButton.getVisibility() == View.VISIBLE) {
                mRightButton.setVisibility(View.GONE);
            }
            mRightButton.setOnClickListener(null);
            mRightButton.setBackgroundDrawable(null);
        }
    }

    /**
     * A null info or empty jump URL hides the button and clears icon, listener and text; otherwise
     * it becomes a text link whose tap loads the jump URL in this page.
     */
    @Override
    public void setTitleBarAction(TitleBarActionTextInfo titleBarAction) {
        if (titleBarAction == null || TextUtils.isEmpty(titleBarAction.mJumpUrl)) {
            //文本框不展示
            if (mRightButton.getVisibility() == View.VISIBLE) {
                mRightButton.setVisibility(View.GONE);
            }
            mRightButton.setBackgroundDrawable(null);
            mRightButton.setOnClickListener(null);
            mRightButton.setText("");
        } else {
            if (mRightButton.getVisibility() != View.VISIBLE) {
                mRightButton.setVisibility(View.VISIBLE);
            }
            mRightButton.setBackgroundDrawable(null);
            mRightButton.setText(titleBarAction.mTitleText);

            // Only the live-show page, whose title bar applyLiveTheme darkened, gets white text.
            if (mCurrentUrl.equals("https://m.live.example/app/live/liveshow_future/index.html")) {
                mRightButton.setTextColor(0xFFFFFFFF);
            }

            mRightButton.setOnClickListener(new TitleBarActionClickListener(this,titleBarAction));
        }
    }
}
