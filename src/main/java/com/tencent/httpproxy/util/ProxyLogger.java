/*
 * Routes log lines and holds the shared ProxyCallback that FactoryManager consults for a fallback
 * play manager. When enabled is set, log remaps the level (4 becomes 40) and forwards to the
 * player's Logger. When it is cleared, non-empty messages go to the registered callback, or to
 * Android Log at debug priority when no callback is set. Parsing helpers fall back to a default
 * and log the failure.
 */
package com.tencent.httpproxy.util;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.httpproxy.api.ProxyCallback;
import com.tencent.qqlive.mediaplayer.util2.Logger;

public class ProxyLogger
{
  public static boolean enabled = true;
  private static ProxyCallback callback;

  public static ProxyCallback getCallback()
  {
    return callback;
  }

  public static void log(String fileName, int line, int level, String tag, String message)
  {
    if (enabled)
    {
      // map proxy log levels onto the player's log levels
      switch (level)
      {
      case 2:
        level = 60;
        break;
      case 3:
        level = 50;
        break;
      case 4:
        level = 40;
        break;
      case 5:
        level = 20;
        break;
      case 6:
        level = 10;
        break;
      default:
        break;
      }
      Logger.log(fileName, line, level, tag, message);
    }
    else if (!TextUtils.isEmpty(message))
    {
      if (TextUtils.isEmpty(fileName))
        fileName = "proxy_default_name";
      String source;
      if (TextUtils.isEmpty(tag))
        source = "proxy_default_tag";
      else
        source = fileName;
      if (callback == null)
      {
        String text;
        try
        {
          // Produces, for example, "[Foo.java:0] hello"; a formatting failure silently drops the
          // line.
          text = String.format("[%s:%s] %s", new Object[] { source, Integer.toString(line), message });
        }
        catch (Exception exception)
        {
          exception.printStackTrace();
          return;
        }
        // always written at debug priority
        switch (3)
        {
        case 3:
          Log.d(tag, text);
          break;
        case 4:
          Log.i(tag, text);
          break;
        case 5:
          Log.w(tag, text);
          break;
        case 6:
          Log.e(tag, text);
          break;
        default:
          break;
        }
      }
      else
      {
        callback.log(source, line, level, tag, message);
      }
    }
  }

  public static String joinWithDot(String first, String second)
  {
    // Returns null, not an empty string, when either part is null or empty; ("a", "b") gives
    // "a.b".
    return !TextUtils.isEmpty(first) && !TextUtils.isEmpty(second) ? String.format("%s.%s", first, second) : null;
  }

  public static int parseIntOr(String text, int defaultValue)
  {
    try
    {
      // Null or empty text returns the default. "42" gives 42, while "4x" or a value beyond int
      // range logs at level 6 and returns the default.
      if (!TextUtils.isEmpty(text))
        defaultValue = Integer.parseInt(text);
    }
    catch (NumberFormatException numberFormatException)
    {
      log("Utils.java", 0, 6, "downloadProxy", numberFormatException.toString());
    }
    return defaultValue;
  }

  public static long parseLongOr(String text, long defaultValue)
  {
    try
    {
      if (!TextUtils.isEmpty(text))
        defaultValue = Long.parseLong(text);
    }
    catch (NumberFormatException numberFormatException)
    {
      log("Utils.java", 0, 6, "downloadProxy", numberFormatException.toString());
    }
    return defaultValue;
  }

  public static String bytesToString(byte[] bytes)
  {
    String result = "";
    // Null input gives an empty string rather than null.
    if (bytes != null)
    {
      try
      {
        result = new String(bytes, "UTF-8");
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        result = "";
      }
    }
    return result;
  }

  public static void setCallback(ProxyCallback proxyCallback)
  {
    callback = proxyCallback;
  }
}
