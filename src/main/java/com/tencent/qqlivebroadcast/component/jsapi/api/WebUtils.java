package com.tencent.qqlivebroadcast.component.jsapi.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.util.UrlUtils;
import com.tencent.qqlivebroadcast.component.log.Logger;

import java.io.InputStream;
import java.lang.reflect.Method;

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
    InputStream stream = null;
    try
    {
      stream = context.getResources().getAssets().open(path);
      byte[] bytes = new byte[stream.available()];
      stream.read(bytes);
      text = EncodingUtils.getString(bytes, "UTF-8");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (stream != null) {
        try
        {
          stream.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return text;
  }

  /**
   * A WebView of Android 4.2 (API 17) crashes while accessibility is on, so there the process's
   * accessibility manager is switched off before a WebView is set up. Other versions are left
   * alone.
   */
  public static void disableAccessibility(Context context)
  {
    if (Build.VERSION.SDK_INT != 17 || context == null) {
      return;
    }
    try
    {
      AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
      if (manager != null && manager.isEnabled()) {
        Method setState = manager.getClass().getDeclaredMethod("setState", int.class);
        setState.setAccessible(true);
        setState.invoke(manager, 0);
      }
    }
    catch (Exception e)
    {
      Logger.log("WebUtils", Log.getStackTraceString(e), 4);
    }
  }

  /**
   * Appends what the help and feedback pages read: the feedback id and, when a QQ account is
   * logged in, its number, e.g. ".../index_live.html?fid=1193&qq=12345".
   */
  public static String addFeedBackExtraParam(String url)
  {
    if (TextUtils.isEmpty(url)) {
      return url;
    }
    url = UrlUtils.appendUrlParam(url, "fid=1193");
    String qq = LoginManager.getInstance().getQqId();
    if (!TextUtils.isEmpty(qq)) {
      url = UrlUtils.appendUrlParam(url, "qq=" + qq);
    }
    return url;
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
