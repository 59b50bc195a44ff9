/*
 * Sends one "boss_cmd_vv" event to the stat service. It first writes "net_ok" into the caller's
 * own HashMap from DeviceUtils.isNetworkAvailable, then copies and logs each non-null pair. The
 * common properties are added last, so unlike the other report runnables here a common property
 * overrides a caller value with the same key.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;

import com.tencent.omg.stat.StatServiceImpl;
import com.tencent.qqlive.mediaplayer.report.ReportConfig;
import com.tencent.qqlive.mediaplayer.util2.DeviceUtils;
import com.tencent.qqlive.mediaplayer.util2.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

class PlayerQualityReport$6
  implements Runnable
{
  final PlayerQualityReport report;
  final Context context;
  final HashMap params;

  PlayerQualityReport$6(PlayerQualityReport report, Context context, HashMap params)
  {
    this.report = report;
    this.context = context;
    this.params = params;
  }

  @Override
  public void run()
  {
    Properties properties = new Properties();
    boolean networkAvailable = DeviceUtils.isNetworkAvailable(this.context);
    // 1: network available, 2: not available
    this.params.put("net_ok", String.valueOf(networkAvailable ? 1 : 2));
    Iterator iterator = this.params.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      String key = (String)entry.getKey();
      String value = (String)entry.getValue();
      // Null keys and values are skipped because Properties cannot store them.
      if ((key == null) || (value == null))
        continue;
      Logger.log("", 0, 40, "PlayerQualityReport", "reportVV() " + key + "=" + value);
      properties.put(key, value);
    }
    // Added after the loop, so common properties win on key clashes; the caller's map still holds
    // the added net_ok entry after run returns.
    this.report.addCommonProperties(properties);
    StatServiceImpl.trackCustomKVEvent(this.context, "boss_cmd_vv", properties, ReportConfig.getStatSpecifyInfo());
  }
}
