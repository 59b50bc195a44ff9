/*
 * Sends one "boss_cmd_snapshot" event to the stat service. The report's common properties are
 * added first and each non-null caller pair after them, so a caller value wins on a key clash.
 * Non-String keys or values make the casts throw ClassCastException before anything is sent.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;

import com.tencent.omg.stat.StatServiceImpl;
import com.tencent.qqlive.mediaplayer.report.ReportConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

class PlayerQualityReport$3
  implements Runnable
{
  final PlayerQualityReport report;
  final HashMap params;
  final Context context;

  PlayerQualityReport$3(PlayerQualityReport report, HashMap params, Context context)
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
      // Null keys and values are dropped because Properties, a Hashtable, cannot hold them.
      if ((key != null) && (value != null))
        properties.put(key, value);
    }
    StatServiceImpl.trackCustomKVEvent(this.context, "boss_cmd_snapshot", properties, ReportConfig.getStatSpecifyInfo());
  }
}
