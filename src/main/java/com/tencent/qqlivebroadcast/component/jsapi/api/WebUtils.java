package com.tencent.qqlivebroadcast.component.jsapi.api;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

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
}
