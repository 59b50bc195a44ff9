/*
 * Exposes a flat set of page-callable methods that return plain values (a String, an int or
 * nothing) rather than answering through callbacks. Most of them hand the call straight to the
 * single WebAppInterface built in the constructor for the given activity. Each is marked with
 * @OldVersionJsApiMethod, which is retained at runtime, so reflection can tell these methods apart
 * from ones marked otherwise. The listener setters at the end install host-side callbacks into
 * that same WebAppInterface. The PlayerCallback is also kept in a field so subclasses can query it
 * directly.
 */
package com.tencent.qqlivebroadcast.component.jsapi.api;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.tencent.qqlivebroadcast.component.jsapi.PlayerCallback;
import com.tencent.qqlivebroadcast.component.jsapi.PlayerControl;
import com.tencent.qqlivebroadcast.component.jsapi.TitleBarListener;
import com.tencent.qqlivebroadcast.component.jsapi.UrlProvider;
import com.tencent.qqlivebroadcast.component.jsapi.WebAppInterface;
import com.tencent.qqlivebroadcast.component.jsapi.WebViewCallback;

public class OldVersionJsApi extends InteractJSApi
{
  /**
   * Set only by setOnWebInterfaceListenerForH5 and null until then;
   * PlayerJsApi.getBanabaSwitchState answers with an app error while it is null.
   */
  protected PlayerCallback mOnWebInterfaceListenerForH5;
  protected WebAppInterface webAppInterface;

  public OldVersionJsApi(Activity act, Handler uiHandler, WebView view)
  {
    super(act, uiHandler, view);
    // One WebAppInterface per instance, created eagerly, so every forwarding method below can use
    // it without a null check; subclasses reuse it through the protected field.
    this.webAppInterface = new WebAppInterface(act);
  }

  @OldVersionJsApiMethod
  public String getCookieValue(String key)
  {
    return this.webAppInterface.getCookie(key);
  }

  @OldVersionJsApiMethod
  public String getWXCookieValue(String key)
  {
    return null;
  }

  @OldVersionJsApiMethod
  public void loginWX()
  {
    loginWX(null);
  }

  @OldVersionJsApiMethod
  public void loginWX(String value)
  {
  }

  @OldVersionJsApiMethod
  public void gotoLoginView()
  {
    this.webAppInterface.login();
  }

  @OldVersionJsApiMethod
  public void closeH5()
  {
    this.webAppInterface.startPlayback();
  }

  @OldVersionJsApiMethod
  public void hideH5()
  {
    this.webAppInterface.setPlayerMode(1);
  }

  @OldVersionJsApiMethod
  public void showH5()
  {
    this.webAppInterface.resumePlayback();
  }

  @OldVersionJsApiMethod
  public void qllogs(String message)
  {
    this.webAppInterface.logMessage(message);
  }

  @OldVersionJsApiMethod
  public int getAttentionState()
  {
    return this.webAppInterface.getPlayerStatus();
  }

  /**
   * Only reads: it returns what getPlayerValue yields for the given key, and no setter is called
   * here.
   */
  @OldVersionJsApiMethod
  public int setAttentionState(int key)
  {
    return this.webAppInterface.getPlayerValue(key);
  }

  @OldVersionJsApiMethod
  public void shareMoment()
  {
    this.webAppInterface.pausePlayback();
  }

  @OldVersionJsApiMethod
  public String getPlayerSize()
  {
    return this.webAppInterface.getPlayerDetail();
  }

  @OldVersionJsApiMethod
  public String getDeviceId()
  {
    return this.webAppInterface.getDeviceId();
  }

  /**
   * Returns the device info JSON string from WebAppInterface, the same data that the
   * callback-style getAppId in PlayerJsApi sends back.
   */
  @OldVersionJsApiMethod
  public String getAppId()
  {
    return this.webAppInterface.getDeviceInfoJson();
  }

  @OldVersionJsApiMethod
  public int getCurrentTime()
  {
    return this.webAppInterface.getPlayerProgress();
  }

  @OldVersionJsApiMethod
  public void setPlayerState(int state)
  {
    this.webAppInterface.setPlayerState(state);
  }

  @OldVersionJsApiMethod
  public int shareTo(String shareInfo)
  {
    return this.webAppInterface.setShareInfo(shareInfo);
  }

  @OldVersionJsApiMethod
  public void openWebView(String url)
  {
    this.webAppInterface.openWebView(url);
  }

  @OldVersionJsApiMethod
  public void shareScreenCapture(String title)
  {
    this.webAppInterface.notifyTitleChanged(title);
  }

  @OldVersionJsApiMethod
  public String getVideoInfo()
  {
    return this.webAppInterface.getPlayerJson();
  }

  @OldVersionJsApiMethod
  public void jumpWatchTimeInVideo(long position)
  {
    this.webAppInterface.seekPlayback(position);
  }

  @OldVersionJsApiMethod
  public void jumpVideo(String title, String formatTime, String desc, long startPos, boolean isPlaying)
  {
    this.webAppInterface.notifyPlaybackInfo(title, formatTime, desc, startPos, isPlaying);
  }

  @OldVersionJsApiMethod
  public void shareFromH5(String title, String description, String imgUrl, String shareUrl, String vid, String cid, int screenStyle)
  {
    this.webAppInterface.notifyVideoInfo(title, description, imgUrl, shareUrl, vid, cid, screenStyle);
  }

  @OldVersionJsApiMethod
  public void showToast(String message)
  {
    this.webAppInterface.showToast(message);
  }

  /**
   * The three arguments go unchanged and in the same order to reportEvent, and nothing here checks
   * them for null.
   */
  @OldVersionJsApiMethod
  public void goPlayer(String arg0, String arg1, String arg2)
  {
    this.webAppInterface.reportEvent(arg0, arg1, arg2);
  }

  @OldVersionJsApiMethod
  public void goDetailsActivity(String arg0, String arg1)
  {
    this.webAppInterface.reportEventSimple(arg0, arg1);
  }

  @OldVersionJsApiMethod
  public int isAppInstall(String appName)
  {
    return this.webAppInterface.isAppInstalled(appName);
  }

  @OldVersionJsApiMethod
  public int launchAPP(String appName)
  {
    return this.webAppInterface.launchApp(appName);
  }

  @OldVersionJsApiMethod
  public int isWXLogin()
  {
    return -1;
  }

  @OldVersionJsApiMethod
  public String getTagInfos()
  {
    return this.webAppInterface.getPlayerInfo();
  }

  /**
   * Keeps the callback in the field as well as passing it on, because subclasses read it directly
   * rather than through WebAppInterface.
   */
  public void setOnWebInterfaceListenerForH5(PlayerCallback playerCallback)
  {
    this.mOnWebInterfaceListenerForH5 = playerCallback;
    this.webAppInterface.setPlayerCallback(playerCallback);
  }

  public void setOnWebInterfaceListenerForPorps(TitleBarListener titleBarListener)
  {
    this.webAppInterface.setTitleBarListener(titleBarListener);
  }

  public void setOnWebInterfaceListenerForVote(PlayerControl playerControl)
  {
    this.webAppInterface.setPlayerControl(playerControl);
  }

  /**
   * Registers the callback in two places, the WebAppInterface and the InteractJSApi base, so both
   * hold the same WebViewCallback; dropping either call leaves that side without it.
   */
  public void setOnWebInterfaceListenerForOutweb(WebViewCallback webViewCallback)
  {
    this.webAppInterface.setWebViewCallback(webViewCallback);
    super.setOnWebInterfaceListener(webViewCallback);
  }

  public void setGetCurrentUrlController(UrlProvider urlProvider)
  {
    this.webAppInterface.setUrlProvider(urlProvider);
  }
}
