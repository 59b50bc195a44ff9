/*
 * Shows an ad landing web page full screen under a custom title bar with close, back, and
 * share-or-refresh buttons. Callers construct it and optionally set the quality record, request
 * id, oid, soid and share info. They then call attachToCurrentActivity and loadWebView. Helper
 * listeners, clients and the JS bridge are all given this page and call back into its
 * package-visible members. Closing runs through doClose to removeSelf at most once. The caller
 * learns of the close through the AdPageListener when one is set, or through local broadcasts
 * otherwise.
 */
package com.tencent.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.AdShareInfo;
import com.tencent.ads.js.AdJsBridge;
import com.tencent.ads.service.AdCookie;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdQuality;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the right title-bar button and as the bridge handler, so page
 * scripts can ask for the user key and activity and can push share, login, navigation and ready
 * events.
 */
public class AdPage extends RelativeLayout implements
        View.OnClickListener, AdJsBridge.Handler {
    private static final String TAG = "AdPage";
    /**
     * The three texts are the error page body, the title shown for a blocked URL, and the title
     * shown while the first page loads.
     */
    private static final String TEXT_EXCEPTION = "该页面无法正常访问";
    private static final String TEXT_EXCEPTION_TITLE = "推广页面";
    private static final String TEXT_LOADING = "正在载入...";
    /**
     * Package visible so that reloadWebView can post it to mHandler, which is a MessageHandler
     * bound to this page.
     */
    static final int MESSAGE_RELOAD_PAGE = 1000;
    private static final int MESSAGE_AUTO_DISMISS_LOADING = 1003;
    private static final int ANIM_DURATION = 200;
    private static final int WebViewId = 101;
    /**
     * TitleId anchors both the content view and the error layer below the title bar, and
     * leftButtonId anchors the back button to the right of the close area.
     */
    private static final int TitleId = 99;
    private static final int leftButtonId = 105;
    /**
     * Values of the "landing_broadcast_notify_type" extra. These are sent only when no
     * AdPageListener is set and isInPlayer is true: CLOSING comes from doClose, QUALITY and CLOSED
     * come from removeSelf.
     */
    public static final int BROADCAST_TYPE_CLOSED = 1;
    public static final int BROADCAST_TYPE_QUALITY = 2;
    public static final int BROADCAST_TYPE_CLOSING = 3;

    /**
     * Set only by closeLandingView here. removeSelf calls onLandingViewClosed only when this is
     * true.
     */
    private boolean isNormalClosed = false;
    /**
     * Built in initView but used only when showErrorPage first adds the error layer; it fills the
     * space below the title bar.
     */
    private RelativeLayout.LayoutParams mParamsBlock;
    /**
     * Guards removeSelf so teardown and its callbacks run at most once. attachToCurrentActivity
     * resets it so the page can be shown again.
     */
    private boolean hasRemovedSelf = false;

    AdWebView mWebView;
    LinearLayout mLnrError = null;
    /**
     * Chooses the picture and title used by showErrorPage. blockUrl switches it to ERROR_BLOCK,
     * and it is never switched back here.
     */
    int mErrorType = ERROR_NETWORK;
    static final int ERROR_NETWORK = 1;
    private static final int ERROR_BLOCK = 2;

    /**
     * Also serves as the default share title in getShareInfo when the bridge data gives none.
     */
    String mLastTitle; // 上一次网页的title
    boolean isLoadFinished;
    AdJsBridge mJsBridge = null;
    TextView titleView;
    private ImageView mLoadingView;
    ImageButton mImgBtnPrevious;
    ImageButton mImgBtnRight;
    Context mContext;
    AdPullDownContentView mContentView;
    AdQuality mAdQuality;
    /**
     * Pending file-chooser callbacks and the camera file path, kept until the chooser result comes
     * back; releaseUploadMsg clears all three together.
     */
    ValueCallback<Uri> mUploadMessage;
    public static final int FILECHOOSER_RESULTCODE = 1001;
    public static final int FILECHOOSER_RESULTCODE_FOR_L = 1002;
    ValueCallback<Uri[]> mUploadCallbackAboveL;
    String mCameraFilePath;
    private String mUrl;
    /**
     * When true the page owns its activity. No slide animations run, removal happens at once on
     * close, and a web view failure or intent URI finishes the activity instead of closing the
     * page.
     */
    boolean isIndependentActivity;
    private ImageView mImgError;
    private AdPageListener mAdPageListener;
    private String oid;
    private String requestId;
    AdServiceHandler adServiceHandler;
    AdShareInfo shareInfo = null;
    private String soid;
    /**
     * Defaults to true. With no AdPageListener set, local broadcasts are sent only while this is
     * true.
     */
    private boolean isInPlayer = true;

    /**
     * The JS bridge exists only when Utils.isH5Supported() holds. Otherwise mJsBridge stays null,
     * and the share panel and page share data are skipped. The bridge is registered for login
     * changes here and unregistered in doClose.
     */
    public AdPage(Context context, AdPageListener mAdPageListener, boolean isIndependentActivity, boolean disablePlayBtn, AdServiceHandler adServiceHandler) {
        super(context);

        mContext = context;
        this.mAdPageListener = mAdPageListener;

        this.isIndependentActivity = isIndependentActivity;
        this.adServiceHandler = adServiceHandler;
        if (Utils.isH5Supported()) {
            mJsBridge = new AdJsBridge("mraid", disablePlayBtn, this, adServiceHandler);
            if (adServiceHandler != null) adServiceHandler.registerLoginStatusListener(mJsBridge);
        }

        // Must come after mContext is assigned, since every view is built from it.
        initialize();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setSoid(String soid) {
        this.soid = soid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * Copies a non-empty id into an existing quality record. needStatQuality also copies
     * requestId, so the two calls may come in either order.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
        if (!TextUtils.isEmpty(requestId) && mAdQuality != null) {
            mAdQuality.reqId = requestId;
        }
    }

    /**
     * A non-null share info turns the right button into the share button; null turns it into the
     * refresh button. Either way the button is made visible.
     */
    public void setShareInfo(AdShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        updateRightImgButton(shareInfo != null, mImgBtnRight, true);
    }

    public AdQuality getAdQuality() {
        return mAdQuality;
    }

    public void setInPlayer(boolean isInPlayer) {
        this.isInPlayer = isInPlayer;
    }

    /**
     * Replaces any earlier record, so a second call loses the timing of the first. The record is
     * later exited and reported in removeSelf.
     */
    public void needStatQuality(long adShownTime, int index) {
        mAdQuality = new AdQuality();
        mAdQuality.setAdDidShownTime(adShownTime);
        mAdQuality.index = index;
        mAdQuality.reqId = requestId;
    }

    /**
     * Utils.initParams(mContext) is called before any view is sized with Utils.sDensity.
     */
    private void initialize() {
        Utils.initParams(mContext);
        initView();
    }

    /**
     * The title bar is added first because the content view places itself below TitleId. The error
     * layer's params are prepared here, but the layer is created lazily.
     */
    private void initView() {
        setBackgroundColor(Color.WHITE);
        setOnTouchListener(new AdPageTouchListener(this));
        addTitleBar();
        addContentView();
        mParamsBlock = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mParamsBlock.addRule(RelativeLayout.BELOW, TitleId);
    }

    /**
     * mContext must be an Activity. Otherwise the cast throws, the exception is pinged, and the
     * listener is not told the page was presented. An existing parent is removed first because a
     * view can have only one parent. The slide-up animation runs only when the page is not in its
     * own activity.
     */
    public void attachToCurrentActivity() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        hasRemovedSelf = false;
        try {
            Activity activity = (Activity) mContext;
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            activity.addContentView(this, params);
            if (mAdPageListener != null) mAdPageListener.onLandingViewPresented();
        } catch (Exception e) {
            AdPing.doExcptionPing(e, "attachToCurrentActivity");
        }
        if (!isIndependentActivity)
            popupFromBottom();
    }

    /**
     * Builds a 45dp bar in which every size scales with Utils.sDensity. For example, at density 2
     * the bar is 90px, the close area is 24x24dp (48px) with a 24px left margin, and the title
     * keeps 176px clear on each side, so the centred text never overlaps the buttons.
     */
    private void addTitleBar() {

        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setId(TitleId);
        layout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (45 * Utils.sDensity));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(layout, params);

        // 底部阴影线
        TextView shadowLine = new TextView(mContext);
        RelativeLayout.LayoutParams shadowLineParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (1 * Utils.sDensity));
        shadowLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        shadowLine.setBackgroundColor(0x21000000);
        layout.addView(shadowLine, shadowLineParams);

        // 隐形进度条
        mLoadingView = new ImageView(mContext);
        // Starts at zero width; updateProgress stretches it across the bar as the page loads.
        mLoadingView.setBackgroundColor(0xffff7000);
        RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(
                0, (int) (2 * Utils.sDensity));
        loadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(mLoadingView, loadParams);

        // 左侧 关闭按钮
        ImageButton closeButtonImg = createImageButton("images/ad_close.png");
        // The image ignores clicks so that they reach the wrapper, whose listener handles the
        // close.
        closeButtonImg.setClickable(false);
        RelativeLayout.LayoutParams closeImgParams = new RelativeLayout.LayoutParams(
                (int) (24 * Utils.sDensity), (int) (24 * Utils.sDensity));
        closeImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout closeWrapper = new RelativeLayout(mContext);
        closeWrapper.addView(closeButtonImg, closeImgParams);
        closeWrapper.setId(leftButtonId);
        closeWrapper.setOnClickListener(new AdPageCloseClickListener(this));
        int margin = (int) (12 * Utils.sDensity);
        RelativeLayout.LayoutParams closeWrapperParams = new RelativeLayout.LayoutParams(margin * 2, margin * 2);
        closeWrapperParams.leftMargin = margin;
        closeWrapperParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeWrapperParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addView(closeWrapper, closeWrapperParams);

        // 居中 标题
        FrameLayout titleLayout = new FrameLayout(mContext);
        titleView = new TextView(mContext);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(TEXT_LOADING);
        titleView.setTextColor(0xff222222);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        titleLayout.addView(titleView, titleParams);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        titleLayoutParams.leftMargin = (int) (88 * Utils.sDensity);
        titleLayoutParams.rightMargin = (int) (88 * Utils.sDensity);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(titleLayout, titleLayoutParams);

        // 右侧 分享按钮
        mImgBtnRight = createImageButton("images/ad_refresh.png");
        mImgBtnRight.setVisibility(View.GONE);
        mImgBtnRight.setOnClickListener(this);
        mImgBtnRight.setTag(false);
        RelativeLayout.LayoutParams rightImgParams = new RelativeLayout.LayoutParams((int) (24 * Utils.sDensity), (int) (24 * Utils.sDensity));
        rightImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightImgParams.setMargins(0, 0, margin, 0);
        layout.addView(mImgBtnRight, rightImgParams);

        // 返回上个网页按钮
        mImgBtnPrevious = createImageButton("images/ad_back.png");
        int marginRight = (int) (24 * Utils.sDensity);
        RelativeLayout.LayoutParams refreshImgParams = new RelativeLayout.LayoutParams(marginRight, marginRight);
        refreshImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        refreshImgParams.addRule(RelativeLayout.RIGHT_OF, leftButtonId);
        refreshImgParams.setMargins(margin, 0, 0, 0);
        layout.addView(mImgBtnPrevious, refreshImgParams);
        mImgBtnPrevious.setOnClickListener(new AdPageBackClickListener(this));
        mImgBtnPrevious.setVisibility(View.GONE);
    }

    private void addContentView() {
        mContentView = new AdPullDownContentView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, TitleId);
        addView(mContentView, params);
    }

    /**
     * Clamps the value to 0..100 and sets the bar width to that share of this view's width. For
     * example, width 1080 at 45 gives 486px. Before layout getWidth() is 0, so the bar stays
     * empty. At 100 or more the bar is hidden rather than left full.
     */
    public void updateProgress(int newProgress) {
        SLog.d(TAG, "newProgress: " + newProgress);
        if (mLoadingView != null) {
            if (newProgress < 0) newProgress = 0;
            if (newProgress > 100) newProgress = 100;
            ViewGroup.LayoutParams lp = mLoadingView.getLayoutParams();
            lp.width = getWidth() * newProgress / 100;
            mLoadingView.setLayoutParams(lp);
            invalidate();
            if (newProgress >= 100) {
                mLoadingView.setVisibility(View.INVISIBLE);
            } else {
                mLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * disSub true gives the share icon and tag true; false gives the refresh icon and tag false.
     * isShown also depends on ancestors, so visibility is only changed when the on-screen state
     * differs from the one requested.
     */
    public void updateRightImgButton(boolean disSub, ImageButton shareImgBtn, boolean isVisible) {
        if (shareImgBtn != null) {
            shareImgBtn.setBackgroundDrawable(Utils.drawableFromAssets(disSub ? "images/ad_share.png" : "images/ad_refresh.png", 1.0f));
            shareImgBtn.setTag(disSub);
            if (isVisible) {
                if (!shareImgBtn.isShown()) shareImgBtn.setVisibility(View.VISIBLE);
            } else {
                if (shareImgBtn.isShown()) shareImgBtn.setVisibility(View.GONE);
            }
        }
    }

    private ImageButton createImageButton(String filePath) {
        ImageButton reloadImageButton = new ImageButton(mContext);
        reloadImageButton.setBackgroundColor(0x00000000);
        reloadImageButton.setBackgroundDrawable(Utils.drawableFromAssets(filePath, 1.0f));
        return reloadImageButton;
    }
    
    /**
     * A blocked URL shows the error page and no web view is made. If AdWebView cannot be created,
     * the page closes, or its activity finishes, and loading stops. Cookies and the user agent are
     * prepared before the clients are set and the URL is loaded, so the first request carries
     * them.
     */
    public void loadWebView(String url) {
        mUrl = url;
        SLog.d(TAG, "loadWebView url: " + mUrl);
        if (!blockUrl(mUrl)) {
            if (mAdQuality != null) mAdQuality.startLoadLp();
            updateProgress(0);
            try {
                mWebView = new AdWebView(mContext, true);
            } catch (Throwable e) {
                SLog.d(TAG, "init AdWebView failed: " + e.toString());
                if (isIndependentActivity) {
                    if (mContext instanceof Activity) ((Activity) mContext).finish();
                } else {
                    closeLandingView();
                }
                return;
            }
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            if (mContentView != null && mWebView != null) {
                mContentView.addView(mWebView, params);
            }
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            prepareCookie(mUrl);
            setWebViewClient();
            setWebChromeClient();
            mWebView.setDownloadListener(new AdPageDownloadListener(this));
            // On API 19 only, a blank page is loaded before the target URL.
            if (Build.VERSION.SDK_INT == 19) {
                mWebView.loadUrl("about:blank");
            }

            mWebView.loadUrl(mUrl);
            // The pull-down hint shows the host of the requested URL.
            if (mContentView != null) mContentView.setPullDownText("网页由 " + getDomain(mUrl) + " 提供");
        }
    }

    /**
     * Turns on cookie acceptance and extends the web view's user agent with " TadChid/" plus the
     * channel id. It also appends " AppVersion/" plus the app's versionName when that lookup
     * succeeds and the name is non-empty. A failed lookup only drops the version part. The stored
     * login cookie is applied only for hosts that Utils.isQQHost accepts. A final sync pushes
     * everything before loading.
     */
    private void prepareCookie(String url) {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieSyncManager.getInstance().startSync();
        StringBuffer buffer = new StringBuffer();
        buffer.append(mWebView.getSettings().getUserAgentString());
        buffer.append(" TadChid/").append(AdSetting.getChid());

        PackageManager packageManager = getContext().getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(((Activity) getContext()).getApplication().getPackageName(), 0);
            if (!TextUtils.isEmpty(packageInfo.versionName)) {
                buffer.append(" AppVersion/").append(packageInfo.versionName);
            }
        } catch (Throwable e) {
            SLog.e(TAG, e.getMessage());
        }
        mWebView.getSettings().setUserAgentString(buffer.toString());

        if (isQQDomain(url)) updateLoginCookie(AdStore.getInstance().getLoginCookie());

        setLCookie(cookieManager);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Copies each non-null cookie that AdCookie's store holds for the fixed host into the WebView
     * cookie manager as "name=value;". It then adds soid when one was set. Any exception leaves
     * the cookies copied so far.
     */
    private void setLCookie(CookieManager cookieManager) {
        try {
            CookieStore cookieStore = AdCookie.getInstance().getCookieManager().getCookieStore();
            String url = "http://.l.qq.com";
            List<HttpCookie> cookies = cookieStore.get(new URI(url));
            if (!Utils.isEmpty(cookies)) {
                for (HttpCookie cookie : cookies) {
                    if (cookie != null) cookieManager.setCookie(".l.qq.com", cookie.getName() + "=" + cookie.getValue() + ";");
                }
            }
            if (!TextUtils.isEmpty(soid)) cookieManager.setCookie(".l.qq.com", "soid=" + soid + ";");
        } catch (Throwable e) {}
    }

    private void setWebViewClient() {
        mWebView.setWebViewClient(new AdWebViewClient(this, mJsBridge));
    }

    /**
     * Reports whatever Utils.isIntercepted says. A hit also records the block error type and shows
     * the error page, so callers only need the boolean.
     */
    private boolean blockUrl(String url) {
        boolean isBlocked;
        if (isBlocked = Utils.isIntercepted(url)) {
            mErrorType = ERROR_BLOCK;
            showErrorPage();
        }
        return isBlocked;
    }

    private boolean isQQDomain(String url) {
        String domain = getDomain(url);
        SLog.d(TAG, "isQQDomain domain: " + domain);
        return Utils.isQQHost(domain);
    }

    /**
     * Null or empty input gives ""; otherwise the parsed host, which can be null for a URL with no
     * host.
     */
    final String getDomain(String url) {
        return !TextUtils.isEmpty(url) ? Uri.parse(url).getHost() : "";
    }

    /**
     * Sent only when an oid has been set.
     */
    final void doMindPing() {
        if (!TextUtils.isEmpty(oid)) AdPing.doMindPing(oid, "16001");
    }

    /**
     * True only when the link's "tadmindclick" value is exactly the string "true".
     */
    final boolean isMindClick(String link) {
        return "true".equals(Utils.getValueFromLink(link, "tadmindclick"));
    }

    final String makeNativeUrl(String url) {
        String result = null;
        if (url.startsWith("txvideo") || url.startsWith("tenvideo2") || url.startsWith("qqlive")) {
            if (!url.contains("sender=self")) {
                result = url + "&sender=self";
            } else {
                result = url;
            }
        }
        return result;
    }

    /**
     * The chrome client is installed through the web view together with the bridge, so both are
     * wired in one call.
     */
    private void setWebChromeClient() {
        AdWebChromeClient chromeClient = new AdWebChromeClient(this, mJsBridge);
        mWebView.setJsWebChromeClient(mJsBridge, chromeClient);
    }

    public ValueCallback<Uri> getUploadMessage() {
        return mUploadMessage;
    }

    public ValueCallback<Uri[]> getUploadCallbackAboveL() {
        return mUploadCallbackAboveL;
    }

    /**
     * Clears the pending chooser state after a result is delivered, so the next chooser starts
     * without stale callbacks.
     */
    public void releaseUploadMsg() {
        mUploadMessage = null;
        mCameraFilePath = null;
        mUploadCallbackAboveL = null;
    }

    public String getCameraFilePath() {
        return mCameraFilePath;
    }

    /**
     * The error layer is built once and reused; later calls only restyle it. A network error
     * clears the title. A blocked page shows the fixed title, hides any web view and reveals the
     * back button. The text size and top margin are raw pixels, not scaled by density.
     */
    final void showErrorPage() {
        if (mLnrError == null) {
            mLnrError = new LinearLayout(mContext);
            mLnrError.setGravity(Gravity.CENTER);
            mLnrError.setOrientation(LinearLayout.VERTICAL);
            mImgError = new ImageView(mContext);
            TextView mTxtError = new TextView(mContext);
            mTxtError.setGravity(Gravity.CENTER);
            mTxtError.setText(TEXT_EXCEPTION);
            mTxtError.setTextColor(Color.rgb(103, 110, 117));
            mTxtError.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
            LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mLnrError.addView(mImgError, paramsImg);
            LinearLayout.LayoutParams paramsTxt = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsTxt.topMargin = 75;
            mLnrError.addView(mTxtError, paramsTxt);
            addView(mLnrError, mParamsBlock);
        }
        if (mErrorType == ERROR_NETWORK) {
            titleView.setText(null);
            mImgError.setBackgroundDrawable(Utils.drawableFromAssets("images/ad_network_error.png", 1.0f));
        } else {
            titleView.setText(TEXT_EXCEPTION_TITLE);
            if (mWebView != null) {
                mWebView.setVisibility(View.GONE);
                mImgBtnPrevious.setVisibility(View.VISIBLE);
            }
            mImgError.setBackgroundDrawable(Utils.drawableFromAssets("images/ad_intercept_error.png", 1.0f));
        }
        mLnrError.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the page from one own height below its place up into position over ANIM_DURATION ms.
     * fillAfter keeps the final position.
     */
    private void popupFromBottom() {
        Animation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
                );
        animation.setDuration(ANIM_DURATION);
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    // 点击关闭时
    private void doClose() {
        // With a listener, only the listener is told; without one, a CLOSING broadcast goes out,
        // and only while in a player.
        if (mAdPageListener != null) {
            mAdPageListener.onLandingViewWillClose();
        } else {
            if (isInPlayer) {
                Intent intent = new Intent();
                intent.putExtra("landing_broadcast_notify_type", BROADCAST_TYPE_CLOSING);
                sendLocalBroadcast(intent);
            }
        }
        // The bridge is detached and destroyed before the exit animation starts, so page scripts
        // get no more native calls during the slide.
        if (adServiceHandler != null) adServiceHandler.unregisterLoginStatusListener(mJsBridge);
        if (mJsBridge != null) mJsBridge.destory();
        // Outside its own activity, the page slides down and the animation listener is expected to
        // finish removal. Inside its own activity, removal happens at once.
        if (!isIndependentActivity) {
            Animation animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f
                    );
            animation.setDuration(ANIM_DURATION);
            animation.setFillAfter(true);
            startAnimation(animation);
            animation.setAnimationListener(new AdPageCloseAnimationListener(this));
        } else {
            removeSelf();
        }
    }

    // 等同于点击关闭
    public void closeLandingView() {
        // Marks the close as normal so that removeSelf calls onLandingViewClosed on the listener.
        isNormalClosed = true;
        doClose();
    }

    /**
     * True from construction or re-attachment until removeSelf runs.
     */
    public boolean hasLandingView() {
        SLog.d(TAG, "hasLandingView " + !hasRemovedSelf);
        return !hasRemovedSelf;
    }

    private void sendLocalBroadcast(Intent intent) {
        // Every broadcast shares this action; receivers tell events apart by the notify type
        // extra.
        intent.setAction("landing_broadcast_action");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * The quality record is exited and reported before teardown. The page is then detached, the
     * web view is removed, cleared, blanked and destroyed, and cookie syncing stops. A missing
     * sync instance is ignored. The listener callback and the CLOSED broadcast never both fire:
     * one needs a listener, the other needs its absence.
     */
    final void removeSelf() {
        if (!hasRemovedSelf) {
            SLog.d(TAG, "doRemove");
            hasRemovedSelf = true;
            if (mAdQuality != null) {
                mAdQuality.exit();
                if (mAdPageListener == null && isInPlayer) {
                    Intent intent = new Intent();
                    intent.putExtra("landing_broadcast_notify_type", BROADCAST_TYPE_QUALITY);
                    intent.putExtra("landing_broadcast_quality", mAdQuality);
                    sendLocalBroadcast(intent);
                }
            }
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            if (mContentView != null && mWebView != null) mContentView.removeView(mWebView);
            removeView(mLnrError);
            if (mWebView != null) {
                mWebView.clearHistory();
                // History is cleared and a blank page loaded before destroy, so the old page stops
                // running first.
                mWebView.loadUrl("about:blank");
                mWebView.destroy();
            }
            try {
                CookieSyncManager.getInstance().stopSync();
            } catch (Throwable e) {}
            if (mAdPageListener != null && isNormalClosed) mAdPageListener.onLandingViewClosed();
            if (mAdPageListener == null && isInPlayer) {
                Intent intent = new Intent();
                intent.putExtra("landing_broadcast_notify_type", BROADCAST_TYPE_CLOSED);
                sendLocalBroadcast(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        boolean disSub = false;
        if (null != v.getTag() && v.getTag() instanceof Boolean) {
            disSub = (Boolean)v.getTag();
            if (disSub) {
                AdShareInfo shareInfoJs = shareInfo != null ? shareInfo : getShareInfo();
                if (shareInfoJs == null || mJsBridge == null) {
                    SLog.v(TAG, "share info or js bridge is null while share button is clicked.");
                } else {
                    SLog.v(TAG, "shareImgBtn onClick");
                    mJsBridge.showSharePanel(shareInfoJs.getTitle(), shareInfoJs.getSubtitle(), shareInfoJs.getUrl(), shareInfoJs.getLogo(), true, null);
                }
            } else {
                SLog.v("refreshImgBtn onClick");
                reloadWebView();
            }
        }
    }

    /**
     * The reload runs through mHandler's message rather than directly. The right button is then
     * reset to match whether share info was set, and made visible.
     */
    public void reloadWebView() {
        mHandler.sendEmptyMessage(MESSAGE_RELOAD_PAGE);
        updateRightImgButton(shareInfo != null, mImgBtnRight, true);
    }

    /**
     * Created while the object is constructed, before the constructor body runs.
     */
    Handler mHandler = new MessageHandler(this);

    @Override
    public String getUserKey() {
        // Derived from requestId, so it reflects the last setRequestId call.
        return Utils.getUserData(requestId);
    }

    @Override
    public Activity getActivity() {
        // Uses mContext when it is an Activity, else the root view's context cast to Activity.
        return mContext instanceof Activity ? (Activity) mContext : (Activity) getRootView().getContext();
    }

    @Override
    public void callbackShareStatus(AdServiceListener.ShareAction method, AdServiceListener.ShareType shareType) {
        switch (method) {
        case shareClicked:
            switch (shareType) {
            case refresh:
                reloadWebView();
                break;
            default:
                if (!TextUtils.isEmpty(oid)) AdPing.doMindPing(oid, "10233");
                break;
            }
        }
    }

    @Override
    public void updateLoginCookie(String lastCookie) {
        if (isQQDomain(mUrl)) {
            if (!TextUtils.isEmpty(lastCookie)) {
                String[] cookies = lastCookie.split(";");
                for (String cookie : cookies) {
                    CookieManager.getInstance().setCookie(mUrl, cookie + ";domain=.qq.com;path=/");
                }
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void setObjectViewable(int uiNumber, boolean viewable) {
        SLog.d(TAG, "mraid uiNumber:" + uiNumber + " viewable:" + viewable);
    }

    @Override
    public void viewMore(final String url) {
        if (mWebView != null) mWebView.post(new AdPageViewMoreRunnable(this, url));
    }

    @Override
    public boolean handleIntentUri(String intentString) {
        if (isIndependentActivity) {
            if (mContext instanceof Activity) ((Activity) mContext).finish();
        } else {
            closeLandingView();
        }
        if (adServiceHandler != null) {
            return adServiceHandler.handleIntentUri(getContext(), intentString);
        }
        return false;
    }

    @Override
    public String getParams() {
        return null;
    }

    @Override
    public void notifyPageReady() {
        if (mJsBridge != null && mJsBridge.getShareType() > -1 && mImgBtnRight != null
                && mImgBtnRight.getTag() != null && mImgBtnRight.getTag() instanceof Boolean) {
            if (false == (Boolean)mImgBtnRight.getTag() && validateShareInfo()) {
                updateRightImgButton(true, mImgBtnRight, true);
            }
        }
    }

    /**
     * Valid means both title and share URL are non-empty after page data overrides the defaults.
     */
    final boolean validateShareInfo() {
        AdShareInfo kdshareInfo = getShareInfo();
        return !TextUtils.isEmpty(kdshareInfo.getTitle()) && !TextUtils.isEmpty(kdshareInfo.getUrl());
    }

    /**
     * Starts from the last page title, the web view's current URL and that URL's host as title,
     * link and subtitle. Non-empty "img_url", "title", "desc" and "link" fields in the bridge's
     * JSON replace them one by one. Malformed JSON keeps the defaults. The result is null when
     * there is no bridge.
     */
    private AdShareInfo getShareInfo() {
        AdShareInfo kdshareInfo = null;
        if (mJsBridge != null) {
            String data = mJsBridge.getShareData();
            String title = "", subTitle = "", shareUrl = "", imgUrl = "";
            //对title设置初值
            if (mLastTitle != null) title = mLastTitle;
            //对subTitle设置初值
            if (!TextUtils.isEmpty(mWebView.getUrl())) {
                shareUrl = mWebView.getUrl();
                try {
                    URL url = new URL(shareUrl);
                    subTitle = url.getHost();
                } catch (Exception e) {
                    SLog.e(TAG, e);
                }
            }
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.has("img_url") && !TextUtils.isEmpty(object.getString("img_url"))) imgUrl = object.getString("img_url");
                    if (object.has("title") && !TextUtils.isEmpty(object.getString("title"))) title = object.getString("title");
                    if (object.has("desc") && !TextUtils.isEmpty(object.getString("desc"))) subTitle = object.getString("desc");
                    if (object.has("link") && !TextUtils.isEmpty(object.getString("link"))) shareUrl = object.getString("link");
                } catch (JSONException e) {
                    SLog.e(TAG, e);
                }
            }
            kdshareInfo = new AdShareInfo(imgUrl, title, subTitle, shareUrl);
        }
        return kdshareInfo;
    }

}
