/*
 * Sends one "boss_cmd_adevent" event to the stat service. It fills a Properties set with the
 * report's common properties first, then copies each caller entry whose key and value are both
 * non-null, so a caller value replaces a common one with the same key. Keys and values must be
 * Strings, or the cast throws.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;

import com.tencent.omg.stat.StatServiceImpl;
import com.tencent.qqlive.mediaplayer.report.ReportConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

class PlayerQualityReport$1
  implements Runnable
{
  final PlayerQualityReport report;
  final HashMap params;
  final Context context;

  PlayerQualityReport$1(PlayerQualityReport report, HashMap params, Context context)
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
      // Properties is a Hashtable, which throws NullPointerException on null keys or values, hence
      // this filter.
      if ((key != null) && (value != null))
        properties.put(key, value);
    }
    StatServiceImpl.trackCustomKVEvent(this.context, "boss_cmd_adevent", properties, ReportConfig.getStatSpecifyInfo());
  }
}
