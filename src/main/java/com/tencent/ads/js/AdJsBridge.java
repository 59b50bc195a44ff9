/*
 * Lets page script in an ad web view call selected public Java methods and get results back, using
 * a JSON protocol carried over prompt. At construction the class reflects over its own public
 * methods. It keeps those with the basic-interface marker, and the safe-marked ones only when
 * built as safe, keyed by name plus parameter-type codes. It then generates a stub script that is
 * served when the page requests the import key. A page call arrives as JSON in
 * invokeJavascriptInterface, which rebuilds the same key from the argument types, converts the
 * arguments, invokes the method and returns a code/result JSON string. Async outcomes (login,
 * share, scan, microphone) return by injecting calls to stored callback names, which only works
 * after the page has called mraidLoaded.
 */
package com.tencent.ads.js;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.utility.AdAudioRecorder;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdServiceListener;
import com.tencent.ads.view.AdServiceListener.LoginType;
import com.tencent.ads.view.AdServiceListener.ShareAction;
import com.tencent.ads.view.AdServiceListener.ShareType;
import com.tencent.ads.view.AdWebView;
import com.tencent.tad.serverproxy.DsrServerProxy.DsrResult;
import com.tencent.tad.service.dsr.DsrManager;
import com.tencent.tad.service.dsr.IDsrStatusListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdJsBridge extends AdServiceListener implements IDsrStatusListener{

  /**
   * Arguments are the bridge object name, the callback queue index and a keep flag, then the
   * already comma-prefixed arguments. A keep flag of 0 makes the page delete the queue entry after
   * one call.
   */
  private static final String CALLBACK_JS_FORMAT = "%s.invokeJSCallback(%d, %d %s);";
  /**
   * The result is inserted as ready-made JS text by getReturn, so strings must already be quoted
   * before formatting.
   */
  private static final String RETURN_RESULT_FORMAT = "{\"code\": %d, \"result\": %s}";
  private static final String TAG = "AdJs.AdJsBridge";
  
  public static final String PATH_DIV = File.separator;
  /**
   * A folder under external storage that destory deletes as a whole.
   */
  public static final String FOLDER_RECORD = "h5_record";
  
  /**
   * May be null; most entry points that need it then do nothing, but startMic dereferences it
   * unconditionally.
   */
  private AdServiceHandler adServiceHandler;
  private final Handler handler;
  /**
   * injectJavaScript dereferences this once mraidReady is true, so setWebView must run before the
   * page calls mraidLoaded.
   */
  protected AdWebView webView;
  /**
   * The global JS name the stub object is published under, and the base of the import key.
   */
  private String injectedName;
  
  /**
   * Methods with this marker are collected by initJsMap and become callable from the page.
   */
  @Target(ElementType.METHOD)
  @Retention(RetentionPolicy.RUNTIME)
  public @interface AdBasicInterface {
  }

  /**
   * Methods with this marker are only collected when the bridge was built with isSafe true.
   */
  @Target(ElementType.METHOD)
  @Retention(RetentionPolicy.RUNTIME)
  public @interface AdSafeInterface {
  }

  @Target(ElementType.METHOD)
  @Retention(RetentionPolicy.RUNTIME)
  protected @interface AdJavascriptInterface {
  }

  /**
   * Host-side operations the bridge delegates to; the constructor rejects null, so every call
   * through it can assume an instance.
   */
  public interface Handler {

    String getParams();

    String getUserKey();

    void setObjectViewable(int offsetY, boolean immediately);

    boolean handleIntentUri(String intentUri);

    void viewMore(String cUrl);

    void updateLoginCookie(String cookie);

    void callbackShareStatus(ShareAction action, ShareType shareType);

    Activity getActivity();

    void notifyPageReady();
  }
  
  /**
   * Set only by the page through mraidLoaded; until then injectJavaScript silently drops every
   * script, so events and callbacks fired earlier are lost.
   */
  private boolean mraidReady = false;
  /**
   * Gates safe-only methods in the method table, login events and passing the login cookie to the
   * host.
   */
  protected boolean isSafe = false;
  
  // scan param
  private boolean defaultScanAction = false;

  // share param
  private int shareType = -1;
  private String shareData = null;
  /**
   * Last document.readyState reported by the page; isPageReady reads it.
   */
  private String lastPageState = "";
  
  // login share scan callback
  private String shareCallback = null;
  private String scanCallback = null;
  private String loginCallback = null;
  private JSCallbackFun shareCallbackFun = null;
  
  /**
   * Keys are built by genJavaMethodSign, for example "vibrate_[LN_N" for vibrate(long[], int), so
   * overloads with different codes coexist.
   */
  private Map<String, Method> jsMap = new HashMap<String, Method>();
  /**
   * URL substring to script body; handleInterceptRequest serves a matching entry. Holds the stub
   * script under the import key, and the audio script once a recording is returned by script load.
   */
  private Map<String, String> interceptResonpses = new HashMap<String, String>();
  /**
   * Makes stop run its body once, however often it is called.
   */
  private boolean isStopped = false;
  
  /**
   * Empty or null values mean that part of the recording result is not wanted; stop ends recording
   * if any of them is set.
   */
  private String micRecordFailedCallback, micVolumeCallback, micRecordCallback;
  /**
   * The last vibrator used, kept so stop can cancel an ongoing vibration.
   */
  private Vibrator vib;
  /**
   * needAudioReco sends the recording to recognition instead of returning base64. useInjectReturn
   * returns base64 through an intercepted script load instead of an inline call.
   */
  boolean needAudioReco = false;
  boolean useInjectReturn = false;
  
  /**
   * Builds the method table and stub script right away. initDelegate runs inside the constructor,
   * so an override in a subclass runs before that subclass's own field initializers.
   */
  public AdJsBridge(String injectedName, boolean isSafe, Handler handler, AdServiceHandler adServiceHandler) {
    if (handler == null) {
      throw new IllegalArgumentException("handler null");
    }
    this.isSafe = isSafe;
    
    this.adServiceHandler = adServiceHandler;
    this.injectedName = injectedName;
    this.handler = handler;
    initDelegate();
  }
  
  protected void initDelegate() {
    initJsMap(isSafe, AdBasicInterface.class);
    // Must follow initJsMap, because getInjectScript writes a stub for each entry already in
    // jsMap.
    this.interceptResonpses.put(getImportKey(), getInjectScript());
  }
  
  public boolean isMraidReady() {
    return mraidReady;
  }
  
  public void setWebView(AdWebView webView) {
    if (webView == null) {
      throw new IllegalArgumentException("webView null");
    }
    this.webView = webView;
  }
  
  @SuppressWarnings({"rawtypes", "unchecked"})
  protected void initJsMap(boolean isSafe, Class interfaceType) {
    Method[] methods = this.getClass().getMethods();
    for (Method m : methods) {
      if (m.isAnnotationPresent(interfaceType)) {
        if (!m.isAnnotationPresent(AdSafeInterface.class) || isSafe) {
          String signString = genJavaMethodSign(m);
          this.jsMap.put(signString, m);
        }
      }
    }
  }
  
  /**
   * Fires 'destroyed' first, which only reaches the page if it is ready, then stops any recording
   * without asking for a result and cancels vibration.
   */
  public void stop() {
    if (!isStopped) {
      fireDestroyedEvent();

      if (!TextUtils.isEmpty(micRecordFailedCallback) || !TextUtils.isEmpty(micVolumeCallback) || !TextUtils.isEmpty(micRecordCallback)) {
        DsrManager.getInstance().stopRecord(false);
      }
      if (vib != null) {
        vib.cancel();
        vib = null;
      }
      isStopped = true;
    }
  }
  
  /**
   * After this, the next setShareData of any type is accepted, since -1 is below every type the
   * page sends.
   */
  public void clear() {
    this.shareType = -1;
    this.shareData = null;
  }
  
  /**
   * Runs stop, then removes the recording folder and its contents.
   */
  public void destory() {
    stop();

    // release record file
    File file = new File(Utils.getExternalStoragePath() + FOLDER_RECORD + PATH_DIV);
    Utils.deleteFile(file);
  }
  
  /**
   * Matches when a key occurs anywhere in the URL. HashMap order decides which entry wins if
   * several keys match. Returns null when the URL is empty, nothing matches or the matched value
   * is empty.
   */
  public InputStream handleInterceptRequest(String url) {
    if (!TextUtils.isEmpty(url) && (this.interceptResonpses != null && this.interceptResonpses.size() > 0)) {
      try {
        for (Entry<String, String> e : this.interceptResonpses.entrySet()) {
          if (url.indexOf(e.getKey()) > -1 && !TextUtils.isEmpty(e.getValue())) {
            return new ByteArrayInputStream(e.getValue().getBytes("UTF-8"));
          }
        }
      } catch (UnsupportedEncodingException e1) {
        SLog.e(TAG, "generate inject js error: " + e1);
      }
    }
    
    return null;
  }
  
  /**
   * Only safe bridges send this; the value is placed inside single quotes as the event argument.
   */
  public void fireLoginStatusChanged(String loginCookie) {    
    if (isSafe) {
      injectJavaScript("window.mraidview.fireEvent('loginStatusChange','" + loginCookie + "');");
    }    
  }
  
  /**
   * Every script the bridge sends passes through here, so nothing reaches the page before
   * mraidLoaded.
   */
  protected void injectJavaScript(String js) {
    if (this.mraidReady) {
      this.webView.injectJavaScript(js);
    }
  }
  
  public void fireDestroyedEvent() {
    injectJavaScript("window.mraidview.fireEvent('destroyed');");
  }
  
  public void fireReadyEvent() {
    injectJavaScript("window.mraidview.fireEvent('ready');");
  }
  
  /**
   * Builds an object literal like {setAppContext:'…'}. The stub's fireEvent evals the
   * setAppContext value back into an object.
   */
  public void firePropertyEvent(String property, String value) {
    injectJavaScript("window.mraidview.fireEvent('property', {" + property + ":'" + value + "'});");
  }
  
  /**
   * act must be an Activity because of the cast below; a ClassCastException there is not caught.
   * If a JSONException occurs, the fields put so far are still sent.
   */
  public void fireSetAppContext(Context act) {
    JSONObject appContext = new JSONObject();
    try {
      appContext.put("ip", SystemUtil.getLocalIpAddress());
      PackageManager pm = act.getPackageManager();
      String applicationName = act.getApplicationInfo().loadLabel(pm).toString();
      appContext.put("appName", applicationName);
      try {
        PackageInfo packageInfo = pm.getPackageInfo(((Activity) act).getApplication().getPackageName(), 0);
        appContext.put("appVersion", packageInfo.versionName);
        appContext.put("buildVersion", packageInfo.versionCode);
        appContext.put("installTime", packageInfo.firstInstallTime);
      } catch (NameNotFoundException e) {
        SLog.e(e.getMessage());
      }
      appContext.put("TadChid", AdSetting.getChid());
      appContext.put("device", "android");
      appContext.put("deviceVersion", android.os.Build.VERSION.RELEASE);
      appContext.put("androidVersion", android.os.Build.VERSION.SDK_INT);
      appContext.put("deviceInfo", Utils.getDeviceInfo());
      appContext.put("domain", AdSetting.CLIENT_DOMAIN);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    firePropertyEvent("setAppContext", appContext.toString());
  }
  
  /**
   * Returns method names only, so overloads such as vibrate appear several times, in HashMap
   * order.
   */
  public String[] getSupportedApis() {
    String[] apis = new String[this.jsMap.size()];
    Iterator<Entry<String, Method>> i = this.jsMap.entrySet().iterator();
    int cnt = 0;
    while (i.hasNext()) {
      Entry<String, Method> e = (Entry<String, Method>) i.next();
      apis[cnt] = e.getValue().getName();
      cnt++;
    }
    return apis;
  }
  
  /**
   * The stub script calls this as its last statement, which opens injectJavaScript for everything
   * else.
   */
  @AdBasicInterface
  @AdJavascriptInterface
  public void mraidLoaded() {
    this.mraidReady = true;
  }
  
  /**
   * For example, injectedName "mraid" gives "mraid.js", which handleInterceptRequest matches
   * inside any requested URL.
   */
  public String getImportKey() {
    return injectedName + ".js";
  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  public String getUserKey() {
    return this.handler.getUserKey();
  }
  
  /**
   * A null params value becomes '' so the callback always gets a string argument.
   */
  @AdBasicInterface
  @AdJavascriptInterface
  public void getParams(String callback) {
    String params = this.handler.getParams() != null ? this.handler.getParams() : "";
    injectJavaScript(callback + "('" + params + "')");
  }

  @AdBasicInterface
  @AdJavascriptInterface
  public void getRichdata(String callback) {
    // Pulls the richdata value out of the host's params link; null params gives ''.
    String richdata = this.handler.getParams() != null ? Utils.getValueFromLink(this.handler.getParams(), "richdata") : "";
    injectJavaScript(callback + "('" + richdata + "')");
  }

  @AdBasicInterface
  @AdJavascriptInterface
  public void setObjectViewable(int offsetY, boolean immediately) {
    this.handler.setObjectViewable(offsetY, immediately);
  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  @AdSafeInterface
  public void showLoginPanel(String loginType, String callback) {
    // The stored callback is later called by fireLoginSuccess or fireLoginFailed. Without a
    // service handler, failure is reported at once.
    if (this.adServiceHandler != null) {
      this.loginCallback = callback;
      this.adServiceHandler.showLoginPanel(this.handler.getActivity(), loginType, callback);
    } else {
      this.fireLoginFailed("internal error");
    }
  }
  
  /**
   * Refreshes the stored cookie and uin first, then removes "cookie" before the status reaches the
   * page. Unparsable status is sent as ''.
   */
  @AdBasicInterface
  @AdJavascriptInterface
  @AdSafeInterface
  public void getLoginStatus(String callback) {
    String loginStatus = (this.adServiceHandler != null && this.adServiceHandler.getLoginStatus() != null) ? this.adServiceHandler.getLoginStatus() : "";
    updateAccountInfo(loginStatus);
    if (!TextUtils.isEmpty(loginStatus)) {
      try {
        JSONObject object = new JSONObject(loginStatus);
        if (object.has("cookie")) {
         object.remove("cookie"); 
        }
        loginStatus = object.toString();
      } catch (JSONException e) {
        SLog.e(TAG, e.getMessage());
        loginStatus = "";
      }
    }
    
    if (!TextUtils.isEmpty(callback)) {
      injectJavaScript(callback + "('" + loginStatus + "')");
    }
  }

  @AdBasicInterface
  @AdJavascriptInterface
  public void scanQRCode(String scanType, String callback) {
    if (this.adServiceHandler != null) {
      this.scanCallback = callback;
      // scanType must be non-null here; the outcome arrives later in handleScanFinish,
      // handleScanFailed or handleScanCancel.
      this.defaultScanAction = scanType.equalsIgnoreCase("default");
      this.adServiceHandler.scanQRCode(this.handler.getActivity(), this);
    }
  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  public void shareToWXFriend(String title, String content, String link, String imgUrl, String callback) {
    // The bridge passes itself as listener, so the outcome comes back through handleShareResponse.
    if (this.adServiceHandler != null) {
      this.shareCallback = callback;
      this.adServiceHandler.shareToWXFriend(this.handler.getActivity(), title, content, link, imgUrl, this);
    }
  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  public void shareToWXTimeLine(String title, String content, String link, String imgUrl, String callback) {
    if (this.adServiceHandler != null) {
      this.shareCallback = callback;
      this.adServiceHandler.shareToWXTimeLine(this.handler.getActivity(),  title, content, link, imgUrl, this);
    }
  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  public void showSharePanel(String title, String content, String link, String imgUrl, String callback) {
    showSharePanel(title, content, link, imgUrl, false, callback);
  }
  
  /**
   * Not annotated, so only Java code can call this overload; isCircle is passed straight to the
   * service handler.
   */
  public void showSharePanel(String title, String content, String link, String imgUrl, boolean isCircle, String callback) {
    if (this.adServiceHandler != null) {
      this.shareCallback = callback; 
      this.adServiceHandler.showSharePanel(this.handler.getActivity(), title, content, link, imgUrl, isCircle, this);
    }
  }
  
  /**
   * handleShareResponse uses callbackFun only while shareCallback is null.
   */
  public void showSharePanel(String title, String content, String link, String imgUrl, JSCallbackFun callbackFun) {
    if (this.adServiceHandler != null) {
      this.shareCallbackFun = callbackFun;
       this.adServiceHandler.showSharePanel(this.handler.getActivity(), title, content, link, imgUrl, false, this);
    }

  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  public void vibrate(int mseconds) {
    // The int parameter receives a page "number" through args.getInt during conversion in
    // invokeJavascriptInterface.
    vib = (Vibrator) Utils.CONTEXT.getSystemService(Service.VIBRATOR_SERVICE);
    vib.vibrate(mseconds);
  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  public void vibrate(long[] pattern) {
    // A repeat of -1 plays the pattern once, per the Android Vibrator API.
    vibrate(pattern, -1);
  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  public void vibrate(long[] pattern, int repeat) {
    vib = (Vibrator) Utils.CONTEXT.getSystemService(Service.VIBRATOR_SERVICE);
    vib.vibrate(pattern, repeat);
  }
  
  /**
   * Stores the callbacks, then records at once if RECORD_AUDIO is granted; otherwise it asks and
   * continues in handlePermissionResponse.
   */
  @AdBasicInterface
  @AdJavascriptInterface
  public void startMic(String FailedCallback, String volumeCallback, String recordCallback, boolean isAudioReco) {
    
    this.micRecordFailedCallback = FailedCallback;
    this.micVolumeCallback = volumeCallback;
    this.micRecordCallback = recordCallback;
    this.needAudioReco = isAudioReco;
    
    if (this.adServiceHandler.checkPermission(Utils.CONTEXT, Manifest.permission.RECORD_AUDIO)) {
      this.startRecord();
    } else {
      // request permission
      this.adServiceHandler.requestPermission(this.handler.getActivity(), Manifest.permission.RECORD_AUDIO, this);
    }
  }
  
  @Override
  protected boolean handlePermissionResponse(JSONObject jsonObject) {
    boolean bSucc = false;
    String requestPermission = "";
    try {
      bSucc = jsonObject.getBoolean("permissionGranted");
      requestPermission = jsonObject.getString("permissionKey");
    } catch (JSONException e) {
      SLog.e(TAG, "request permission failed");
    }
    
    if (bSucc) {
      this.startRecord();
    } else {
      if (requestPermission.equals(Manifest.permission.RECORD_AUDIO)) {
        String errorMessage = "Cannot record: no record permission!";
        invokeRecordError(micRecordFailedCallback, errorMessage);
      }
    }
    
    return true;
  }
  
  /**
   * Resets useInjectReturn so each recording defaults to inline return. It registers the listener
   * before starting, and asks for volume updates only when a volume callback was given.
   */
  private void startRecord() {
    useInjectReturn = false;
    DsrManager.getInstance().setDsrStatusListener(this);
    DsrManager.getInstance().prepareRecord();
    DsrManager.getInstance().startRecord(!TextUtils.isEmpty(micVolumeCallback));
    
    if (this.needAudioReco) {
      DsrManager.getInstance().startAuthorization();
    }
  }
  
  private void invokeRecordError(String errorCallback, String errorMessage) {
    // The message is wrapped in double quotes as a JS string argument.
    injectJavaScript(errorCallback + "(\"" + errorMessage + "\")");
  }
  
  /**
   * The mode set here is read when onRecordSuccess arrives. The stop flag is true only when a
   * record callback exists.
   */
  private void stopMicrophone(boolean isUseInject) {
    useInjectReturn = isUseInject;
    DsrManager.getInstance().stopRecord(!TextUtils.isEmpty(micRecordCallback));
  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  public void endMic() {
    stopMicrophone(false);
  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  public void endMic(boolean isUseInject) {
    stopMicrophone(isUseInject);
  }
  
  /**
   * A configured script wins when non-empty. The built-in shim reports share data and page state
   * through prompt in the same method/types/args JSON that invokeJavascriptInterface parses. Call
   * data goes as type 2; the first loaded image larger than 290 by 290 goes as type 1, or '' when
   * none.
   */
  public String getInjectShareScript() {
    String shareScript = AdConfig.getInstance().getShareScript();
    return TextUtils.isEmpty(shareScript) ? "if (!window.WeixinJSBridge) {"
        + " window.WeixinJSBridge = {}; }"
        + " window.WeixinJSBridge.shareData = {};"
        + " window.WeixinJSBridge.init = function() {"
        + " console.log('mraid:share init');"
        + " window.WeixinJSBridge.updatePageState(); var ev = document.createEvent('HTMLEvents'); ev.initEvent('WeixinJSBridgeReady', false, false); document.dispatchEvent(ev);"
        + " setTimeout(function() { var ev2 = document.createEvent('HTMLEvents'); ev2.initEvent('menu:share:timeline', false, false); document.dispatchEvent(ev2); WeixinJSBridge.analyseImages(); }, 100); };"
        + " window.WeixinJSBridge.on = function(string, func, callback) { document.addEventListener(string, func); };"
        + " window.WeixinJSBridge.invoke = function(string, obj, func) { var data = JSON.stringify(obj); WeixinJSBridge.setShareData(2, data); };"
        + " window.WeixinJSBridge.analyseImages = function() { var results = []; var allImgs = document.getElementsByTagName('img'); console.log('mraid:total imgs:' + allImgs.length); if (!allImgs || allImgs.length == 0) { WeixinJSBridge.setShareData(1, ''); }"
        + " for (var i = 0; i < allImgs.length && i < 100; i++) { img = allImgs[i]; var newImg = new Image(); newImg.onload = function()"
        + " { this.isLoaded = true; console.log('mraid:img load:' + this.isLoaded);var loadedCount = 0; for (var j = 0; j < results.length; j++) { var res = results[j]; console.log('mraid:img res:' + res.isLoaded + '-' + res.src); if (!res.isLoaded) { break; } loadedCount++; console.log('mraid:res imgs:' + res.width + '-' + res.height); if (res.width > 290 && res.height > 290) { var obj = {}; obj.img_url = res.src; WeixinJSBridge.setShareData(1, JSON.stringify(obj)); break; } if (loadedCount == results.length) { WeixinJSBridge.setShareData(1, ''); } } };"
        + " newImg.src = img.src; results.push(newImg); } };"
        + " window.WeixinJSBridge.setShareData = function(type, data) { var exp = \"{'method':'setShareData','types':['number','string'],'args':[\" + type + \",'\" + data + \"']}\";"
        + " console.log('mraid sharedata:type:' + type + ' exp:' + exp); prompt(exp); window.WeixinJSBridge.updatePageState(); };"
        + " window.WeixinJSBridge.updatePageState = function() { var exp = \"{'method':'updatePageState','types':['string'],'args':['\" + document.readyState + \"']}\";"
        + " console.log('mraid updatePageState:state:' + exp); prompt(exp); }; window.WeixinJSBridge.init();"
    : shareScript; 
  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  public void updatePageState(String state) {
    this.lastPageState = state;
    if (isPageReady()) {
      this.handler.notifyPageReady();
    }
  }
  
  /**
   * "complete" is always ready; "interactive" counts only when the config enables it.
   */
  public boolean isPageReady(){
    return (AdConfig.getInstance().isEnableInteractiveState() && "interactive".equalsIgnoreCase(this.lastPageState)) || "complete".equalsIgnoreCase(this.lastPageState);
  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  public void setShareData(int type, String data) {
     // Example: stored type 1 and "A". A call (1,"  ") keeps "A" because blank data is ignored;
     // (2,"B") stores type 2 and "B"; (1,"C") is then rejected by type.
     if (data == null) {
       data = "";
     }
    if (type >= this.shareType) {
      this.shareType = type;
      if (this.shareData == null || (!this.shareData.equals(data) && !TextUtils.isEmpty(data.trim()))) {
        this.shareData = data;
        SLog.i(TAG, "update share data:" + shareData);
      }
    }
  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  public void setShareData(String data) {
    // Type 100 ranks page-supplied data above the shim's types 1 and 2. The readiness check then
    // re-runs with the last state.
    this.setShareData(100, data);
    this.updatePageState(this.lastPageState);
  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  public void hasApp(String url, String callback) {
    String hasApp = Utils.isAppInstalled(Utils.CONTEXT, url) ? "true" : "false";
    // Sends an unquoted true or false literal to the callback.
    injectJavaScript(callback + "(" + hasApp + ")");
  }
  
  @AdBasicInterface
  @AdJavascriptInterface
  public void openApp(String url) {
    Utils.startApp(this.handler.getActivity(), url);
  }

  public String getShareData() {
    return this.shareData;
  }
  
  public int getShareType() {
    return this.shareType;
  }
  
  /**
   * An empty injectedName throws before anything is appended, so the result is "". The stub relies
   * on the page forwarding prompt text to invokeJavascriptInterface and returning its JSON as the
   * prompt reply.
   */
  public String getInjectScript() {
    StringBuilder sb = new StringBuilder();
    try {
      if (TextUtils.isEmpty(injectedName)) {
        throw new Exception("injected name can not be null");
      }
      sb.append("(function(){");
      // The stub object is published under injectedName, and extend points back to the same
      // object.
      sb.append("var mraidstub = window.$NAME$ = {};$NAME$.extend = mraidstub;".replace("$NAME$", injectedName));
      sb.append("$NAME$.EVENTS = {READY: 'ready', LOGIN_STATUS_CHANGE : 'loginStatusChange'};".replace("$NAME$", injectedName));
      Iterator<Entry<String, Method>> i = this.jsMap.entrySet().iterator();
      while (i.hasNext()) {
        Entry<String, Method> e = (Entry<String, Method>) i.next();
        // Chains "mraidstub.a = mraidstub.b = …" so every table name first shares one empty
        // function; the forEach below replaces each with a forwarding wrapper.
        sb.append("mraidstub.");
        sb.append(e.getValue().getName());
        sb.append(" = ");
      }
      sb.append("function(){};");
      // invokeJSCallback takes a queue index and a keep flag, then the real arguments; the entry
      // is deleted unless the keep flag is truthy.
      sb.append("var MraidBridge=window.MraidBridge={queue:[],invokeJSCallback:function(){var d=Array.prototype.slice.call(arguments,0);var c=d.shift();var e=d.shift();this.queue[c].apply(this,d);if(!e){delete this.queue[c]}}};");
      // Records a type for each argument, with arrays as "array". Function arguments are stored in
      // the queue and replaced by their index, which Java turns into JSCallbackFun.
      sb.append("MraidBridge.invokeAndroid=function(){var f=Array.prototype.slice.call(arguments,0);var e=[];for(var h=1;h<f.length;h++){var c=f[h];var j=typeof c;if(j==\"object\"&&c instanceof Array){e[e.length]=\"array\";}else{e[e.length]=j;}if(j==\"function\"){var d=MraidBridge.queue.length;MraidBridge.queue[d]=c;f[h]=d}}");
      sb.append("var methodname = f.shift();var exp = JSON.stringify(({method: methodname,types: e,args: f}));var g=JSON.parse(prompt(exp));");
      // A non-200 reply becomes a thrown JS error carrying the code and message; otherwise the
      // call returns the result.
      sb.append("if(g.code!=200){throw\"MraidBridge call error, code:\"+g.code+\", message:\"+g.result}return g.result};");
      sb.append("Object.getOwnPropertyNames(mraidstub).forEach(function(d){var c=mraidstub[d];if(typeof c===\"function\"){mraidstub[d]=function(){return MraidBridge.invokeAndroid.apply(mraidstub,[d].concat(Array.prototype.slice.call(arguments,0)))}}});");
      // These listener lines refer to the global mraid, not injectedName, when matching event
      // names.
      sb.append("var readyListener; var loginListener; var appContext; mraidstub.getAppContext = function(){return appContext;};mraidstub.addEventListener = function(event, listener){if (event == mraid.EVENTS['READY']) {readyListener = listener;}if (event == mraid.extend.EVENTS['LOGIN_STATUS_CHANGE']) {loginListener = listener;}};");
      // Listeners are called with no arguments; the app context is stored from the evaluated
      // setAppContext property.
      sb.append("window.mraidview = {};mraidview.fireEvent = function(event,args) {if (event == 'property' && args['setAppContext']!= undefined) {appContext = eval('(' + args['setAppContext'] + ')');}if (event == mraid.EVENTS['READY'] && readyListener != undefined) {readyListener.apply();}if (event == mraid.extend.EVENTS['LOGIN_STATUS_CHANGE'] && loginListener != undefined) {loginListener.apply();}};");
      sb.append("mraidstub.mraidLoaded();})();");
      // Defined globally so onRecordSuccess can make the page fetch the intercepted audio script.
      sb.append("function loadscript(url){ console.log('loadscript:' + url); var script = document.createElement('script'); script.setAttribute('type','text/javascript'); script.setAttribute('src',url); document.body.appendChild(script); }");
      
      
    } catch (Exception e) {
      SLog.e(TAG, "init js error:" + e.getMessage());
    }
    return sb.toString();
  }
  
  @SuppressWarnings("rawtypes")
  private String genJavaMethodSign(Method m) {
    String signString = m.getName();
    Class[] types = m.getParameterTypes();
    for (Class type : types) {
      if (type == String.class) {
        signString = signString + "_S";
      } else if (type == String[].class) {
        signString = signString + "_[LS";
      } else if (type == long[].class) {
        signString = signString + "_[LN";
      } else if (type == int.class || type == long.class || type == float.class || type == double.class) {
        signString = signString + "_N";
      } else if (type == boolean.class) {
        signString = signString + "_B";
      } else if (type == JSONObject.class) {
        signString = signString + "_O";
      }else if (type == JSCallbackFun.class) {
        signString = signString + "_F";
      } else {
        signString = signString + "_P";
      }
    }
    return signString;
  }
  
  @SuppressWarnings("rawtypes")
  public String invokeJavascriptInterface(String javaExp) {
    if (TextUtils.isEmpty(javaExp)) {
      return getReturn(javaExp, 500, "call data empty");
    }
    try {
      JSONObject json = new JSONObject(javaExp);
      String methodname = json.getString("method");
      JSONArray types = json.getJSONArray("types");
      JSONArray args = json.getJSONArray("args");
      int size = types.length();
      Object[] params = new Object[size];
      // decimal digits of this value are the 1-based positions of "number" arguments
      int numberIdx = 0;
      for (int i = 0; i < size; i++) {
        String pt = types.optString(i); 
        if ("string".equals(pt)) {
          methodname = methodname + "_S";
          params[i] = args.isNull(i) ? null : args.getString(i);
        } else if ("number".equals(pt)) {
          methodname = methodname + "_N";
          // Example: numbers at indexes 0 and 2 give 1, then 13. Each position is one digit, so
          // this covers argument positions 1 to 9.
          numberIdx = numberIdx * 10 + i + 1;
        }  else if ("boolean".equals(pt)) {
          methodname = methodname + "_B";
          params[i] = args.getBoolean(i);
        } else if ("object".equals(pt)) {
          methodname = methodname + "_O";
          params[i] = args.isNull(i) ? null : args.getJSONObject(i);
        } else if ("array".equals(pt)) {
          // A null array argument adds no code to the key, so it only matches methods without that
          // parameter.
          if (args.isNull(i)) {
            params[i] = null;
            continue;
          }
          String tmp = args.getString(i);
          // Text of three characters or fewer, such as "[]", is passed as null under the
          // string-array code.
          if (tmp.length() > 3) {
            JSONArray arrJson = new JSONArray(tmp);
            String[] arr = new String[arrJson.length()];
            for (int j = 0; j < arr.length; j++) {
              arr[j] = arrJson.getString(j);
            }
            long[] l = new long[arr.length];
            boolean bSucc = true;
            try {
              for (int j = 0; j < arr.length; j++) {
                l[j] = Long.parseLong(arr[j]);
              }
            } catch (Exception e) {
              bSucc = false;
            }
            // long[] only if every element parses as a long; otherwise the elements stay strings.
            methodname = bSucc ? methodname + "_[LN" : methodname + "_[LS";
            params[i] = bSucc ? l : arr;
          } else {
            methodname = methodname + "_[LS";
            params[i] = null;
          }
        }else if ("function".equals(pt)) {
          methodname = methodname + "_F";
          // The stub replaced the JS function with its queue index, which this wrapper keeps for
          // later callbacks.
          params[i] = new JSCallbackFun(args.getInt(i));
        } else {
          // Unrecognised JS types such as "undefined" add _P and leave the parameter null.
          methodname = methodname + "_P";
        }
      }

      Method m = this.jsMap.get(methodname);
      if (m == null) {
        // Retry with every object code read as a string, for methods that take JSON as String.
        m = this.jsMap.get(methodname.replace("_O", "_S"));
      }
      if (m == null) {
        return getReturn(javaExp, 500, "not found method(" + methodname + ") with valid parameters");
      } else {
        // Numbers are converted only now, because the target parameter type is known only after
        // lookup.
        if (numberIdx > 0) {
          Class[] clz = m.getParameterTypes();
          while (numberIdx > 0) {
            // Takes the last digit: 13 gives 3, then 1 on the next pass.
            int idx = numberIdx - (numberIdx / 10) * 10; 
            if (clz[idx - 1] == int.class) {
              params[idx - 1] = args.getInt(idx -1);
            } else if (clz[idx - 1] == long.class) {
              params[idx - 1] = Long.parseLong(args.getString(idx -1));
            } else {
              // Any other numeric parameter type receives a Double.
              params[idx - 1] = args.getDouble(idx -1);
            }
            numberIdx = numberIdx / 10;
          }
        }

        // Void methods return null, which getReturn renders as "null".
        return getReturn(javaExp, 200, m.invoke(this, params));
      }
    } catch (Exception e) {
      // Reflection wraps an exception thrown by the invoked method, so its cause holds the
      // meaningful message.
      if (e.getCause() != null) {
        return getReturn(javaExp, 500, "method execute error:" + e.getCause().getMessage());
      } else {
        return getReturn(javaExp, 500, "method execute error:" + e.getMessage());
      }
    }
  }

  /**
   * Strings are quoted by toJsString; numbers, booleans and JSONObject go in raw; any other type
   * becomes undefined. Example: getUserKey returning abc gives {"code": 200, "result": "abc"}.
   */
  private String getReturn(String javaExp, int code, Object result) {
    String realResult = null;
    if (result == null) {
      realResult = "null";
    } else if (result instanceof String) {
      realResult = toJsString((String) result);
    } else if (result instanceof Integer || result instanceof Long || result instanceof Boolean || result instanceof Float || result instanceof Double || result instanceof JSONObject) {
      realResult = String.valueOf(result);
    } else {
      realResult = "undefined";
      SLog.e(TAG, "UnSupported return format");
    }
    
    String ret = String.format(RETURN_RESULT_FORMAT, code, realResult);
    SLog.d(TAG, this.injectedName + " call json: " + javaExp + " result:" + ret);
    return ret;
  }
  
  /**
   * Refers to a page function held in MraidBridge.queue at callbackIndex.
   */
  public class JSCallbackFun{
    private int callbackIndex;
    
    public JSCallbackFun(int callbackIndex){
      this.callbackIndex = callbackIndex;
    }
    
    public int getCallbackIndex(){
      return callbackIndex;
    }
    
    /**
     * Strings are wrapped in plain double quotes, other values use String.valueOf. Example: index
     * 5 with ("ok", 1) injects MraidBridge.invokeJSCallback(5, 0 ,"ok",1); and, since keep is 0,
     * the page then deletes the queue entry.
     */
    public void applyJSCallBackFunction(Object...args){
      if(AdJsBridge.this.webView != null){
        StringBuilder sb = new StringBuilder();
        for(Object s: args){
          sb.append(",");            
          boolean isStr = s instanceof String;
          if(isStr) {
            sb.append("\"");
          }
          sb.append(String.valueOf(s));
          if(isStr) {
            sb.append("\"");
          }
        }
        String callback = String.format(CALLBACK_JS_FORMAT, "MraidBridge", callbackIndex, 0, sb.toString());
        SLog.d("JsCallBack", callback);
        AdJsBridge.this.injectJavaScript(callback);        
      }else{
        SLog.e(TAG, "no web view to invoke js callback!");
      }
    }
  }

  @Override
  public boolean handleShareResponse(ShareAction action, ShareType shareType) {
    super.handleShareResponse(action, shareType);
    if(this.webView == null){
      SLog.e(TAG, "no web view to invoke js callback!");
    }
    
    switch (action) {
    case shareLaunched:
    case shareClicked:
    case shareSuccess:
    case shareFailed:
    case shareCanceled:
      // Sends {"type":…,"response":…} for the five listed actions; type is left out when shareType
      // is null.
      JSONObject shareResult = new JSONObject();
      try {
        if (shareType != null){
          shareResult.put("type", shareType.name());            
        }
        
        shareResult.put("response", action.name());
        if (this.shareCallback != null) {
          injectJavaScript(this.shareCallback + "('" + shareResult.toString() + "')");
        }else if(this.shareCallbackFun != null){
          this.shareCallbackFun.applyJSCallBackFunction(shareResult.toString());
        }
      } catch (JSONException e) {
        SLog.e(TAG, e);
        
      }      
      break;
    default:
      break;
    }
  
    // The host is told about every action, including ones not sent to the page.
    this.handler.callbackShareStatus(action, shareType);
   
    return true;
  }

  /**
   * An empty argument makes it fetch status from the service handler. The cookie is stored only
   * when isLogin is true, otherwise "" is stored. The uin comes from the nested "info" JSON
   * string. A missing isLogin key throws and leaves stored values untouched.
   */
  private void updateAccountInfo(String loginStatus) {
    if (TextUtils.isEmpty(loginStatus) && this.adServiceHandler != null) {
      loginStatus = this.adServiceHandler.getLoginStatus();
    }
    if (!TextUtils.isEmpty(loginStatus)) {
      try {
        JSONObject object = new JSONObject(loginStatus);
        String LoginCookie = "";
        if (object.getBoolean("isLogin") && object.getString("cookie") != null) {
          LoginCookie = object.getString("cookie");
        }
        AdStore.getInstance().setLoginCookie(LoginCookie);
        AdRequest.handleLoginCookie(LoginCookie);

        String uin = "";
        if (object.has("info")) {
          String info = object.getString("info");
          if (info != null && !TextUtils.isEmpty(info)) {
            object = new JSONObject(info);
            uin = object.optString("uin", "");
          }
        }
        AdStore.getInstance().setUin(uin);
        if (this.isSafe) {
          this.handler.updateLoginCookie(LoginCookie);
        }
      } catch (JSONException e) {
        SLog.e(TAG, e.getMessage());
      }
    }
  }
  
  /**
   * In default scan mode the content was already handled, so an empty result sends 'success'.
   */
  protected void fireScanFinished(String result) {
    if (!TextUtils.isEmpty(this.scanCallback)) {
      if (TextUtils.isEmpty(result)) {
        injectJavaScript(this.scanCallback + "('success')");
      } else {
        injectJavaScript(this.scanCallback + "(" + toJsString(result) + ")");
      }
    }
  }
  
  protected void fireScanFailed(String errorMsg) {
    if (!TextUtils.isEmpty(this.scanCallback)) {
      injectJavaScript(this.scanCallback + "(" + toJsString("scan failed:" + errorMsg) + ")"); 
    }
  }

  /**
   * JSON quoting plus escapes for U+2028 and U+2029, which older JS engines treat as line
   * terminators inside string literals.
   */
  private static String toJsString(String value) {
    return JSONObject.quote(value)
        .replace(String.valueOf((char) 0x2028), "\\u2028")
        .replace(String.valueOf((char) 0x2029), "\\u2029");
  }
  
  protected void fireScanCancel() {
    if (!TextUtils.isEmpty(this.scanCallback)) {
      injectJavaScript(this.scanCallback + "('scan cancel')");
    }
  }
  
  /**
   * loginType indexes LoginType.values(); a value out of range throws outside the JSON catch.
   */
  protected void fireLoginSuccess(int loginType, String info) {
    if (this.isSafe) {
      if (this.loginCallback != null) { 
        injectJavaScript(this.loginCallback + "('success')");
      }
      JSONObject object = new JSONObject();
      try {
        object.put("status", "success");
        object.put("isLogin", true);
        object.put("accountFrom", LoginType.values()[loginType].name());
        object.put("info", info);
      } catch (JSONException e) {
        SLog.e(TAG, e.getMessage());
      }
      fireLoginStatusChanged(object.toString());
    }
  }
  
  protected void fireLoginFailed(String errorMsg) {
    if (this.isSafe) {
      if (this.loginCallback != null) {
        injectJavaScript(this.loginCallback + "('failed')");
      }
      JSONObject object = new JSONObject();
      try {
        object.put("status", "failed");
        object.put("errorMessage", errorMsg);
        object.put("isLogin", false);
      } catch (JSONException e) {
        SLog.e(TAG, e.getMessage());
      }
      fireLoginStatusChanged(object.toString());
    }
  }

  @Override
  protected void handleLoginFinish(boolean resultFlag, int loginType, int resultCode, String errorMessage, String info) {
    if (resultFlag) {
      updateAccountInfo("");
      if (resultCode == 0) {
        fireLoginSuccess(loginType, info);
      } else {
        fireLoginFailed(errorMessage);
      }
    }
  }
  
  @Override
  protected void handleLoginCancel(boolean resultFlag, int loginType) {
    // Cancel is reported to the page as a login failure after refreshing account info.
    if (resultFlag) {
      updateAccountInfo("");
      fireLoginFailed("user cancel");
    }
  }
 
  @Override
  protected void handleLogoutFinish(boolean resultFlag, int loginType, int resultCode) {
    // Logout is also reported as a failed login, so the page sees isLogin false.
    if (resultFlag) {
      updateAccountInfo("");
      fireLoginFailed("user logout");
    }  
  }
  
  @Override
  protected void handleGetUserVIPInfoFinish(int result) {
  }

  @Override
  protected void handleGetTickTotalFinish(int total) {
  }
  
  @Override
  protected void handleRefreshTokenFinish(boolean flag, int loginTYpe, int result) {
    
  }
  
  @Override
  protected void handleScanFinish(String type, String content) {   
    if (this.defaultScanAction) {
      if (content.startsWith("http://") || content.startsWith("https://")) {
        this.handler.viewMore(content);
      } else {
        this.handler.handleIntentUri(content);
      }
      this.fireScanFinished("");
    } else {
      this.fireScanFinished(content);
    }
  }
  
  @Override
  protected void handleScanFailed(int errorCode, String errorMsg) {
    this.fireScanFailed(errorMsg);
  }
  
  @Override
  protected void handleScanCancel(int errorCode) {
    this.fireScanCancel();
  }

  @Override
  public void onAuthorized(boolean auth) {
    
  }

  @Override
  public void onRecordSuccess(AdAudioRecorder.RecordParam recoParam, byte[] data) {
    if (this.needAudioReco) {
      if (DsrManager.getInstance().isAuthorized()) {
        DsrManager.getInstance().doThinking(recoParam, data);
      } else {
        this.invokeRecordError(this.micRecordFailedCallback, "token failed");
      }
    } else {
      if (data == null || data.length == 0) {
        this.invokeRecordError(this.micRecordFailedCallback, "Cannot record: error reading record file!");
        return;
      }
      String base64String = Base64.encodeToString(data, Base64.NO_WRAP);
      if (TextUtils.isEmpty(base64String)) {
        this.invokeRecordError(this.micRecordFailedCallback, "Cannot record: error reading record file!");
      }
      if (this.useInjectReturn) {
        // The entry is overwritten on each recording and stays registered. loadscript makes the
        // page request this URL, which handleInterceptRequest answers with the script.
        String interceptKey = "http://audiodata.js";
        String injectJs = "var data = \"" + base64String + "\";" + this.micRecordCallback + "(data);";
        this.interceptResonpses.put(interceptKey, injectJs);
        this.injectJavaScript("loadscript(\"" + interceptKey +"\")");
      } else {
        this.injectJavaScript(this.micRecordCallback + "(\"" + base64String + "\")");
      }
    }
  }

  @Override
  public void onRecordFailed(String errorCode, String errorMessage) {
    this.invokeRecordError(this.micRecordFailedCallback, errorMessage);
  }

  @Override
  public void onDsrFinished(ArrayList<DsrResult> results) {
    String recoResult = "";
    if (results != null && results.size() > 0) {
      recoResult = results.get(0).text;
    }
    
    if (TextUtils.isEmpty(recoResult)) {
      this.invokeRecordError(this.micRecordFailedCallback, "empty recognize result");
    } else {
      injectJavaScript(this.micRecordCallback + "(" + toJsString(recoResult) + ")");
    }
  }

  @Override
  public void onDsrFailed(String errCode, String errMsg) {
    this.invokeRecordError(this.micRecordFailedCallback, errMsg);
  }

  @Override
  public void onDsrVolumeUpdate(double volume) {
    // Locale.US keeps a dot as the decimal separator; for example 0.456 is sent as cb(0.46).
    this.injectJavaScript(String.format(Locale.US, this.micVolumeCallback + "(%.2f)", volume));
  }

  @Override
  public void onRecordTimeOut() {
    // Uses the same stop flag as stopMicrophone but leaves useInjectReturn as it was.
    DsrManager.getInstance().stopRecord(!TextUtils.isEmpty(this.micRecordCallback));
  }
}
