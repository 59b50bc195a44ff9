package com.tencent.qqlivebroadcast.component.jsapi.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.qqlivebroadcast.component.log.Logger;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public final class WebUtils
{
  private static final String[] trustedDomains = { ".qq.com", "qq.com" };
  
  public static void callJsFunction(WebView webView, String functionName)
  {
    webView.loadUrl("javascript:" + functionName + "();");
  }
  
  public static void sendMessageToJs(WebView webView, String message)
  {
    if (webView != null)
    {
      String script = "javascript:TenvideoJSBridge._handleMessageFromQQLive(" + message + ")";
      Log.d("WebUtils", script);
      try
      {
        webView.loadUrl(script);
      }
      catch (Throwable e)
      {
        Logger.log("", Log.getStackTraceString(e), 4);
      }
    }
  }
  
  public static String readAssetText(Context context, String path)
  {
    String text = "";
    try
    {
      InputStream stream = context.getResources().getAssets().open(path);
      byte[] bytes = new byte[stream.available()];
      stream.read(bytes);
      text = EncodingUtils.getString(bytes, "UTF-8");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return text;
  }

  /**
   * Adds the app and its version to the web view's user agent, so pages can tell they run inside
   * the app.
   */
  public static void setAppUserAgent(WebView webView)
  {
    String version = "";
    try
    {
      Context context = webView.getContext();
      version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      Logger.log("WebUtils", Log.getStackTraceString(e), 4);
    }
    WebSettings settings = webView.getSettings();
    settings.setUserAgentString(settings.getUserAgentString() + " QQLiveBroadcast/" + version);
  }

  /**
   * Gives the pages of the domain the QQ login as cookies, under the same keys that
   * WebAppInterface.getCookie answers.
   */
  public static void defaultSynCookies(Context context, String domain)
  {
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    InnerAccount account = LoginManager.getInstance().getQqUserInfo();
    if (account != null)
    {
      cookieManager.setCookie(domain, "uin=" + account.getSessionKey());
      cookieManager.setCookie(domain, "skey=" + account.getSessionToken());
      cookieManager.setCookie(domain, "lskey=" + account.getUid());
    }
    if (Build.VERSION.SDK_INT >= 21)
    {
      cookieManager.flush();
    }
    else
    {
      CookieSyncManager.createInstance(context).sync();
    }
  }
}
