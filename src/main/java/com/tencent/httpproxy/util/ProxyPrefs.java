/*
 * Opens the app's SharedPreferences files with a mode chosen by platform level, and reads and
 * writes the proxy-config and general-config strings.
 */
package com.tencent.httpproxy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class ProxyPrefs
{
  private static String prefsName;
  // Context.MODE_MULTI_PROCESS on platforms that support it
  private static final int prefsMode = Build.VERSION.SDK_INT <= 10 ? 0 : 4;

  public static SharedPreferences getDefaultPrefs(Context context)
  {
    // The name is cached from the first context seen, so later calls reuse it whatever context
    // they pass.
    if (prefsName == null)
      prefsName = context.getPackageName() + "_preferences";
    return getPrefs(context, prefsName, 0);
  }

  public static String getDownproxyConfig(Context context)
  {
    return getDefaultPrefs(context).getString("DOWNPROXY_CONFIG", null);
  }

  public static String getGenConfig(Context context, String key)
  {
    return getPrefs(context, context.getPackageName() + "_GenCfg", 0).getString(key, "");
  }

  public static SharedPreferences getPrefs(Context context, String name, int mode)
  {
    return context.getSharedPreferences(name, prefsMode | mode);
  }

  public static void saveDownproxyConfig(Context context, String config)
  {
    // apply, available from API 9, writes to disk asynchronously; older platforms fall back to the
    // blocking commit.
    if (Build.VERSION.SDK_INT >= 9)
    {
      getDefaultPrefs(context).edit().putString("DOWNPROXY_CONFIG", config).apply();
      return;
    }
    getDefaultPrefs(context).edit().putString("DOWNPROXY_CONFIG", config).commit();
  }
}
