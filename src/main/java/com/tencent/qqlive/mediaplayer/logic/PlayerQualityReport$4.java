/*
 * Sends one "boss_cmd_seek" event to the stat service. Common properties go in first; then each
 * caller pair with a non-null key and value is logged and added, replacing a common property with
 * the same key. The map is read when run executes, so it reflects the caller's entries at that
 * moment, not when this object was built.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;

import com.tencent.omg.stat.StatServiceImpl;
import com.tencent.qqlive.mediaplayer.report.ReportConfig;
import com.tencent.qqlive.mediaplayer.util2.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

class PlayerQualityReport$4
  implements Runnable
{
  final PlayerQualityReport report;
  final HashMap params;
  final Context context;

  PlayerQualityReport$4(PlayerQualityReport report, HashMap params, Context context)
  {
    this.report = report;
    this.params = params;
    this.context = context;
  }

  @Override
  public void run()
  {
    Properties properties = new Properties();
    this.report.addCommonProperties(properties);
    Iterator iterator = this.params.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      String key = (String)entry.getKey();
      String value = (String)entry.getValue();
      // Properties, a Hashtable, throws NullPointerException on null keys or values, so such pairs
      // are skipped before logging.
      if ((key == null) || (value == null))
        continue;
      Logger.log("", 0, 40, "拖动事件上报(MTA)", key + "=" + value);
      properties.put(key, value);
    }
    StatServiceImpl.trackCustomKVEvent(this.context, "boss_cmd_seek", properties, ReportConfig.getStatSpecifyInfo());
  }
}
