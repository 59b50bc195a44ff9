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
  protected PlayerCallback mOnWebInterfaceListenerForH5;
  protected WebAppInterface webAppInterface;

  public OldVersionJsApi(Activity paramActivity, Handler paramHandler, WebView paramWebView)
  {
    super(paramActivity, paramHandler, paramWebView);
    this.webAppInterface = new WebAppInterface(paramActivity);
  }

  @OldVersionJsApiMethod
  public String getCookieValue(String paramString)
  {
    return this.webAppInterface.getCookie(paramString);
  }

  @OldVersionJsApiMethod
  public String getWXCookieValue(String paramString)
  {
    return null;
  }

  @OldVersionJsApiMethod
  public void loginWX()
  {
    loginWX(null);
  }

  @OldVersionJsApiMethod
  public void loginWX(String paramString)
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
  public void qllogs(String paramString)
  {
    this.webAppInterface.logMessage(paramString);
  }

  @OldVersionJsApiMethod
  public int getAttentionState()
  {
    return this.webAppInterface.getPlayerStatus();
  }

  @OldVersionJsApiMethod
  public int setAttentionState(int paramInt)
  {
    return this.webAppInterface.getPlayerValue(paramInt);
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
  public void setPlayerState(int paramInt)
  {
    this.webAppInterface.setPlayerState(paramInt);
  }

  @OldVersionJsApiMethod
  public int shareTo(String paramString)
  {
    return this.webAppInterface.setShareInfo(paramString);
  }

  @OldVersionJsApiMethod
  public void openWebView(String paramString)
  {
    this.webAppInterface.openWebView(paramString);
  }

  @OldVersionJsApiMethod
  public void shareScreenCapture(String paramString)
  {
    this.webAppInterface.notifyTitleChanged(paramString);
  }

  @OldVersionJsApiMethod
  public String getVideoInfo()
  {
    return this.webAppInterface.getPlayerJson();
  }

  @OldVersionJsApiMethod
  public void jumpWatchTimeInVideo(long paramLong)
  {
    this.webAppInterface.seekPlayback(paramLong);
  }

  @OldVersionJsApiMethod
  public void jumpVideo(String paramString1, String paramString2, String paramString3, long paramLong, boolean paramBoolean)
  {
    this.webAppInterface.notifyPlaybackInfo(paramString1, paramString2, paramString3, paramLong, paramBoolean);
  }

  @OldVersionJsApiMethod
  public void shareFromH5(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, int paramInt)
  {
    this.webAppInterface.notifyVideoInfo(paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, paramInt);
  }

  @OldVersionJsApiMethod
  public void showToast(String paramString)
  {
    this.webAppInterface.showToast(paramString);
  }

  @OldVersionJsApiMethod
  public void goPlayer(String paramString1, String paramString2, String paramString3)
  {
    this.webAppInterface.reportEvent(paramString1, paramString2, paramString3);
  }

  @OldVersionJsApiMethod
  public void goDetailsActivity(String paramString1, String paramString2)
  {
    this.webAppInterface.reportEventSimple(paramString1, paramString2);
  }

  @OldVersionJsApiMethod
  public int isAppInstall(String paramString)
  {
    return this.webAppInterface.isAppInstalled(paramString);
  }

  @OldVersionJsApiMethod
  public int launchAPP(String paramString)
  {
    return this.webAppInterface.launchApp(paramString);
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

  public void setOnWebInterfaceListenerForH5(PlayerCallback paramPlayerCallback)
  {
    this.mOnWebInterfaceListenerForH5 = paramPlayerCallback;
    this.webAppInterface.setPlayerCallback(paramPlayerCallback);
  }

  public void setOnWebInterfaceListenerForPorps(TitleBarListener paramTitleBarListener)
  {
    this.webAppInterface.setTitleBarListener(paramTitleBarListener);
  }

  public void setOnWebInterfaceListenerForVote(PlayerControl paramPlayerControl)
  {
    this.webAppInterface.setPlayerControl(paramPlayerControl);
  }

  public void setOnWebInterfaceListenerForOutweb(WebViewCallback paramWebViewCallback)
  {
    this.webAppInterface.setWebViewCallback(paramWebViewCallback);
    super.setOnWebInterfaceListener(paramWebViewCallback);
  }

  public void setGetCurrentUrlController(UrlProvider paramUrlProvider)
  {
    this.webAppInterface.setUrlProvider(paramUrlProvider);
  }
}
