/*
 * Queues incoming gift effects and plays them one at a time in an HTML page that runs inside a
 * WebView placed in rootView. Player events reach onGiftSent, where gift events 30601 (sent by the
 * local user) and 30605 (from others) become GiftItemWrapper entries in an ordered set. An idle
 * presenter hands the first entry to the page through two javascript: URLs. When the page reports
 * the effect cleared, through GiftH5Callback into setTitleBarAction, the next entry is polled and
 * played and a hide is posted; onTitleBarAction posts the show. bind must run first so the WebView
 * or its ViewStub is found, and the playerListener and playerInfo values current when initWebView
 * first sets up the page are the ones handed to the JS bridge.
 */
package com.tencent.qqlivebroadcast.business.livegift.effect;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.ConfigUtil;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftItemWrapper;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftSendRequest;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.throttle.ViewAnimations;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.component.jsapi.TitleBarListener;
import com.tencent.qqlivebroadcast.component.jsapi.api.OldVersionJsApi;
import com.tencent.qqlivebroadcast.component.jsapi.api.PlayerJsApi;
import com.tencent.qqlivebroadcast.component.jsapi.api.WebUtils;
import com.tencent.qqlivebroadcast.component.modelv2.PropertyGiftModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.FileUriUtil;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as event handler for player events, as an event source through attach, and as the title bar
 * listener that the page's JS bridge calls back into.
 */
public class GiftAnimatorPresenter implements EventHandler,EventSource ,TitleBarListener
{
    private static final String TAG = "GiftAnimatorPresenter";
    /**
     * Show and hide runnables are posted here so visibility changes run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Pending effects in GiftItemWrapper natural order, so entries that compare equal are dropped
     * by add; also the lock for queue changes.
     */
    private final TreeSet<GiftItemWrapper> giftQueue = new TreeSet<>();

    /**
     * Entry now playing; null means idle, so the next enqueueEffect starts playback at once
     * instead of only queueing.
     */
    private GiftItemWrapper currentGift;
    /**
     * Loaded on first setup and again on every reload.
     */
    private static String effectPageUrl = "https://m.v.qq.com/activity/qqvideo/effect/H5Effect.html";

    /**
     * Set by attach and passed to the JS bridge and H5 callback when the page is set up.
     */
    private EventSink playerListener;

    // 数据
    private String programTitle;
    /**
     * Sent to the page as Program.Id; taken from the video's pid on video events.
     */
    private String giftId;
    private VideoInfo videoInfo;
    private PlayerInfo playerInfo;
    // view
    private ViewStub webViewStub;
    private WebView webView;
    /**
     * Package-private so the show and hide runnables can change its visibility.
     */
    View rootView;
    private ImageView cancelButton;
    private Activity activity;
    /**
     * True once the current WebView has been configured and the page requested; reset when the
     * stub is inflated so a new WebView gets set up once.
     */
    private boolean webViewLoaded;

    /**
     * Cap on forced reloads after load errors; reloadCount is reset only by event 20001.
     */
    private final int maxReloadCount = 5;
    private int reloadCount = 0;
    /**
     * Toggled by event 10702; while false, gift events are not queued.
     */
    private boolean animationEnabled = true;
    /**
     * Set by 10026 and cleared by 10027; while true, gift events are not queued, but the queue is
     * kept.
     */
    private boolean effectSuppressed = false;

    public GiftAnimatorPresenter() {
    }

    /**
     * Ignored unless both arguments are non-null, leaving the views unresolved.
     */
    public void bind(View rootView, Activity activity) {
        if (rootView != null && activity != null) {
            this.rootView = rootView;
            this.activity = activity;
            findViews();
        }
    }

    /**
     * The id may still be a ViewStub, in which case the WebView is created later by initWebView,
     * or an inflated WebView, which is set up now.
     */
    private void findViews() {
        if (this.rootView == null) {
            return;
        }
        View view = this.rootView.findViewById(R.id.live_gift_webview);
        this.cancelButton = (ImageView) this.rootView.findViewById(R.id.live_gift_cancel);
        if (view instanceof ViewStub) {
            this.webViewStub = (ViewStub) view;
            this.webView = null;
            return;
        }
        if (view instanceof WebView) {
            this.webView = (WebView) view;
            this.initWebView();
        }
    }


    /**
     * Every path returns false, whether or not the event was acted on.
     */
    @Override
    public boolean onGiftSent(Event event)
    {
        switch (event.getType())
        {
            case 0: {
                rootView.setVisibility(View.GONE);
                break;
            }

            // Stored for the JS bridge; it only reaches a bridge built by a later initWebView
            // setup.
            case 1: {
                playerInfo = (PlayerInfo)event.getPayload();
                break;
            }

            // Both the pid and the title come from getPid; initWebView runs here so the page is
            // loading before the first gift arrives.
            case 2:
            case 20012:{
                videoInfo = (VideoInfo) event.getPayload();
                giftId = videoInfo.getPid();
                programTitle = videoInfo.getPid();
                initWebView();
                break;
            }

            // Drops pending entries only; the effect now playing is left to finish.
            case 11:
            case 12: {
                clearQueue();
                break;
            }

            // Hides a visible window with a slide to the right; the queue and currentGift are
            // kept.
            case 10026: {
                effectSuppressed = true;
                // if the effect floating window is already shown
                if (null != rootView && (rootView.getVisibility() == View.VISIBLE)) {
                    ViewAnimations.hideRight(activity, rootView);
                }
                break;
            }

            case 10027: {
                effectSuppressed = false;
                break;
            }

            // A non-Boolean payload is ignored. The choice is saved under player_anim_switch and
            // toasted; turning it off also hides the window and empties the queue, but currentGift
            // stays set.
            case 10702: {
                if (!(event.getPayload() instanceof Boolean)) {
                    break;
                }
                GiftAnimatorPresenter.this.animationEnabled = (Boolean) event.getPayload();
                if (GiftAnimatorPresenter.this.animationEnabled) {
                    PreferenceUtil.putBoolean("player_anim_switch", true);
                    ToastUtils.showLongResource(GiftAnimatorPresenter.this.activity, R.string.gift_anim_switch_on);
                    break;
                }
                GiftAnimatorPresenter.this.rootView.setVisibility(View.GONE);
                synchronized (GiftAnimatorPresenter.this.giftQueue) {
                    GiftAnimatorPresenter.this.giftQueue.clear();
                }
                PreferenceUtil.putBoolean("player_anim_switch", false);
                ToastUtils.showLongResource(GiftAnimatorPresenter.this.activity, R.string.gift_anim_switch_off);
                break;
            }

            // Only gifts sent by the local user; the sender fields come from the self nickname
            // resource and the logged-in account, not from the request.
            case 30601: {
                if (!this.animationEnabled || this.effectSuppressed || !(event.getPayload() instanceof GiftSendRequest)) {
                    return false;
                }
                GiftSendRequest request = (GiftSendRequest)event.getPayload();
                // Gifts whose showEffectAnimation is zero or less are never animated.
                if (request == null || request.getGift() == null || request.getGift().showEffectAnimation <= 0) {
                    return false;
                }
                // With no actor entry, actor is null and buildEffectJson leaves StarInfo empty.
                ActorInfo actor = (request.getActorEntry() != null) ? request.getActorEntry().getActor() : null;

                /**直接用当前前确保的登录用户信息**/
                enqueueEffect(request.getGift(), actor, activity.getResources().getString(R.string.comment_self_nickname), LoginManager.getInstance().getInnerNickName(), true, request.getCount(), request.getSubtitle());
                break;
            }

            // The payload must be an Object[4] of GiftInfo, ActorInfo, String, String; the gift
            // definition is looked up by id, while count and effect text come from the GiftInfo.
            case 30605: {
                if (!this.animationEnabled || this.effectSuppressed) {
                    return false;
                }
                Object[] payload = (Object[]) event.getPayload();
                if (payload == null || payload.length != 4) {
                    return false;
                }
                GiftItemLive gift = findLiveGift((GiftInfo)payload[0]);
                if (gift == null || gift.showEffectAnimation <= 0) {
                    return false;
                }

                enqueueEffect(gift, (ActorInfo)payload[1], (String)payload[2], (String)payload[3], false, ((GiftInfo)payload[0]).wNum,((GiftInfo)payload[0]).strEffectDes);
                break;
            }

            // Destroys the WebView and gives it a fresh reload budget.
            case 20001:{
                reloadCount = 0;
                destroyWebView();
                break;
            }


            case 20200: {
                resetEffect();
                break;
            }

            default: {
                break;
            }
        }
        return false;
    }

    /**
     * Returns null when the info or its id is missing, which the caller treats as "no effect".
     */
    private GiftItemLive findLiveGift(GiftInfo givinfo) {
        if (null != givinfo && givinfo.strGiftId != null) {
            return PropertyGiftModel.getInstance().findGiftById(givinfo.strGiftId);
        }

        return null;
    }

    private void clearQueue()
    {
        synchronized (this.giftQueue) {
            this.giftQueue.clear();
        }
    }


    /**
     * Entries without an sfx are dropped before anything else happens. If nothing is playing, the
     * first entry in order, not necessarily the new one, is polled and played at once. The set is
     * then capped at 500: with 501 entries after the add, pollLast removes the entry that sorts
     * last, which can be the one just added. Exceptions from comparing or playing are logged and
     * swallowed.
     */
    public void enqueueEffect(GiftItemLive itemGift, ActorInfo actorInfo, String senderNickname, String senderIconUrl, boolean isMe, int count, String subtitle) {
        if (itemGift == null || itemGift.sfx == null) {
            return;
        }
        this.initWebView();
        synchronized (this.giftQueue) {
            GiftItemWrapper item = new GiftItemWrapper(itemGift, actorInfo, senderNickname, senderIconUrl, isMe, count, subtitle);
            try {
                this.giftQueue.add(item);
                Logger.logDebug("GiftAnimatorPresenter", "quque num:" + this.giftQueue.size());
                if (null == this.currentGift) {
                    this.currentGift = giftQueue.pollFirst();
                    this.playEffect(currentGift);
                }
                if (this.giftQueue.size() > 500) {
                    this.giftQueue.pollLast();
                }
            } catch (Exception e) {
                Logger.logError(TAG, e);
            }
        }
    }

    /**
     * First asks the page to preload the effect by its sfx, quoted by JSONObject.quote so it is a
     * valid JS string, then sends the full effect description. Any pending hide is cancelled so it
     * does not fire while the new effect starts; showing is left to the page.
     */
    private void playEffect(GiftItemWrapper item) {
        if (item != null) {
            String url = "javascript:onPreLoadEffect(" + JSONObject.quote(item.getGift().sfx) + ")";
            if (this.webView != null) {
                this.webView.loadUrl(url);
            }
            url = "javascript:onPlayEffectInfo(" + this.buildEffectJson(item) + ")";
            Logger.logInfo("GiftAnimatorPresenter", "onPlayEffect2Js:" + item.getGift().sfx);
            if (this.webView != null) {
                this.webView.loadUrl(url);
            }
            cancelHide();
        }
    }

    /**
     * Detaches the WebView from its parent before destroying it, then nulls the field so later
     * loadUrl calls are skipped.
     */
    private void destroyWebView() {
        if (this.webView != null) {
            ViewParent parent = this.webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.removeAllViews();
            this.webView.clearCache(true);
            this.webView.freeMemory();
            this.webView.destroy();
            this.webView = null;
        }
    }

    /**
     * Builds the object passed to onPlayEffectInfo, with StarInfo, UserInfo, EffectInfo and
     * Program sub-objects. Each text value goes through FileUriUtil.encodeOrEmpty, and a failure
     * in one sub-object is printed and leaves it partly filled. A null item gives an empty string.
     */
    private String buildEffectJson(GiftItemWrapper item) {
        JSONObject result = new JSONObject();
        if (item != null) {
            JSONObject actor = new JSONObject();
            if (item.getActor() != null && item.getActor().userinfo != null) {
                try {
                    actor.put("Img", FileUriUtil.encodeOrEmpty(item.getActor().userinfo.faceImageUrl));
                    actor.put("NickName", FileUriUtil.encodeOrEmpty(item.getActor().userinfo.actorName));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            JSONObject sender = new JSONObject();
            // UserInfo stays empty unless the user is logged in; Img is taken from getMessage and
            // NickName from getName.
            if(LoginManager.getInstance().isLogined2()){
                try {
                    sender.put("Img", FileUriUtil.encodeOrEmpty(item.getMessage()));
                    sender.put("NickName", FileUriUtil.encodeOrEmpty(item.getName()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
            JSONObject subTitle = new JSONObject();
            try {
                // A non-empty extra text wins as FullContent. Otherwise Content is built: count 3,
                // an empty unit and the name "Rose" give 3, the default unit string, then Rose; a
                // count of 0 gives just "Rose". An empty gift name gives an empty, unencoded
                // Content.
                if(!TextUtils.isEmpty(item.getExtra())){
                    subTitle.put("FullContent", FileUriUtil.encodeOrEmpty(item.getExtra()));
                }else {
                    String content = "";
                    if (item.getGift() != null && !TextUtils.isEmpty(item.getGift().name)) {
                        content = item.getGift().name;
                        if (item.getCount() > 0) {
                            String strUnit = item.getGift().unit;
                            if (TextUtils.isEmpty(item.getGift().unit)) {
                                strUnit = activity.getResources().getString(R.string.gift_default_unit);
                            }
                            content = item.getCount() + strUnit + item.getGift().name;
                        }
                        subTitle.put("Content", FileUriUtil.encodeOrEmpty(content));
                    } else {
                        subTitle.put("Content", content);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject program = new JSONObject();
            try {
                program.put("Id", this.giftId == null ? "" : this.giftId);
                program.put("Type", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                result.put("Index", item.getId());
                result.put("EffectId", item.getGift().sfx);
                result.put("ProductId", item.getGift().id);
                result.put("IconUrl", FileUriUtil.encodeOrEmpty(item.getGift().icon));
                result.put("StarInfo", actor);
                result.put("UserInfo", sender);
                result.put("EffectInfo", subTitle);
                result.put("Program", program);
            } catch (JSONException e) {
                Logger.logError("GiftAnimatorPresenter", e);
            }
        }
        return item != null ? result.toString() : "";
    }

    /**
     * Safe to call repeatedly: the stub is inflated at most once while it still has a parent, and
     * setup runs once per WebView thanks to webViewLoaded.
     */
    private void initWebView() {
        if (this.webView == null && this.webViewStub != null && this.webViewStub.getParent() != null) {
            this.webView = (WebView) this.webViewStub.inflate();
            this.webViewLoaded = false;
        }
        if (!this.webViewLoaded && this.webView != null) {
            ConfigUtil.removeWebViewJsInterfaces(this.webView);
            WebUtils.disableAccessibility(webView.getContext());
            WebSettings webSettings = this.webView.getSettings();
            if (null != webSettings) {
                // Throwable is caught so a setting the platform rejects does not stop the rest of
                // the setup.
                try {
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                    webSettings.setDatabaseEnabled(true);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setSupportZoom(false);
                    // setPluginState exists only from API level 8.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        webSettings.setPluginState(WebSettings.PluginState.ON);
                    }
                    webSettings.setSaveFormData(false);
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setSavePassword(false);
                } catch (Throwable e) {
                    Logger.logInfo(TAG, "webSettings init error");
                }
            }

            this.webView.setVerticalScrollBarEnabled(false);
            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.requestFocus();
            this.webView.setFocusableInTouchMode(true);
            this.webView.setWebViewClient(new GiftWebViewClient(this));
            // The bridge gets the presenter as title bar listener, and a GiftH5Callback that
            // routes the page's clear and show calls back here.
            OldVersionJsApi jsApiImpl = new PlayerJsApi(this.activity, this.webView, this.mainHandler, this.playerListener , playerInfo);
            jsApiImpl.setOnWebInterfaceListenerForPorps(this);
            jsApiImpl.setOnWebInterfaceListenerForH5(new GiftH5Callback(GiftAnimatorPresenter.this, this.webView, this.playerInfo, this.playerListener, GiftAnimatorPresenter.this.mainHandler));
            GiftWebChromeClient chromeClient = new GiftWebChromeClient(this, this.activity, "TenvideoJSBridge", jsApiImpl);
            this.webView.setWebChromeClient(chromeClient);
            this.webView.setDownloadListener(new GiftWebDownloadListener(this));
            this.webView.setOnLongClickListener(new GiftWebLongClickListener(this));
            // Color 0 is fully transparent, so only what the page draws covers the content below.
            this.webView.setBackgroundColor(0);
            WebUtils.setAppUserAgent(webView);
            this.webView.loadUrl(effectPageUrl);
            // Set after the page load is requested so later calls skip the whole setup.
            this.webViewLoaded = true;
        }
    }

    @Override
    public void setTitleText(String text) {

    }

    /**
     * Runs when the page clears an effect: the page is reset, the next queued entry, if any, is
     * played, and a hide is posted after playEffect's cancel. The window is therefore hidden in
     * both cases until the page asks to show it again. The action text is not used.
     */
    @Override
    public void setTitleBarAction(String action){
        if (null != this.webView){
            this.webView.loadUrl("javascript:onClearH5()");
        }

        synchronized (this.giftQueue){
            currentGift = null;
            if (this.giftQueue.size() > 0){
                this.currentGift = this.giftQueue.pollFirst();
                this.playEffect(this.currentGift);
            }
        }
        this.mainHandler.removeCallbacks(this.hideRunnable);
        this.mainHandler.post(this.hideRunnable);
    }

    /**
     * Same as the page clearing the current effect, so the queue advances.
     */
    public void resetEffect(){
        this.setTitleBarAction("");
    }

    @Override
    public void onTitleBarAction(){
        // Posted so the page's request to show runs on the main thread.
        this.mainHandler.post(this.showRunnable);
    }

    @Override
    public void attach(EventSink eventSink) {
        this.playerListener = eventSink;
    }

    /**
     * A forced reload runs only while reloadCount is below 5; an unforced one always runs, but
     * both raise the count. After five forced reloads a sixth is skipped until event 20001 resets
     * the count. The window is hidden while the page reloads.
     */
    void reloadWebView(boolean forceReload) {
        if (this.webView != null && (!forceReload || this.reloadCount < this.maxReloadCount)) {
            this.reloadCount += 1;
            this.webView.loadUrl(effectPageUrl);
            this.rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Kept as one instance each so removeCallbacks can cancel a pending post.
     */
    private final Runnable hideRunnable = new HideEffectRunnable(this);

    private final Runnable showRunnable = new ShowEffectRunnable(this);

    private void cancelHide(){
        this.mainHandler.removeCallbacks(this.hideRunnable);
    }
}
