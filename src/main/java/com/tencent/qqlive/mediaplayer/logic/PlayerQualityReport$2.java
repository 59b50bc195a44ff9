/*
 * Sends one "boss_cmd_adevent" event to the stat service, built from the report's common
 * properties and then from each non-null caller pair. Because the caller pairs go in second, they
 * override common properties with the same key. params is read only when run executes, so changes
 * the caller makes before then are included.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;

import com.tencent.omg.stat.StatServiceImpl;
import com.tencent.qqlive.mediaplayer.report.ReportConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

class PlayerQualityReport$2
  implements Runnable
{
  final PlayerQualityReport report;
  final HashMap params;
  final Context context;

  PlayerQualityReport$2(PlayerQualityReport report, HashMap params, Context context)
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
      // Skips null keys and values, which Properties would reject with NullPointerException.
      if ((key != null) && (value != null))
        properties.put(key, value);
    }
    StatServiceImpl.trackCustomKVEvent(this.context, "boss_cmd_adevent", properties, ReportConfig.getStatSpecifyInfo());
  }
}
