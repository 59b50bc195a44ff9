/*
 * Finishes a quality report. It sends the event named by eventName, with the common properties
 * overridden by the caller's non-null pairs, and removes the entry saved under
 * "PlayerQualityReportSavedFile" from LocalCache. It then prepends the report's average download
 * speed, times eight, to a '|'-separated history that ConfigFetcher stores under
 * "getvinfo_speeds". The send and the cache removal happen on every run; the history update
 * happens only when the speed is positive and a context is present.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.omg.stat.StatServiceImpl;
import com.tencent.qqlive.mediaplayer.config.ConfigFetcher;
import com.tencent.qqlive.mediaplayer.config.LocalCache;
import com.tencent.qqlive.mediaplayer.report.ReportConfig;
import com.tencent.qqlive.mediaplayer.util2.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

class PlayerQualityReport$5
  implements Runnable
{
  final PlayerQualityReport report;
  final HashMap params;
  final Context context;
  final String eventName;

  PlayerQualityReport$5(PlayerQualityReport report, HashMap params, Context context, String eventName)
  {
    this.report = report;
    this.params = params;
    this.context = context;
    this.eventName = eventName;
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
      if ((key != null) && (value != null))
        properties.put(key, value);
    }
    Logger.log("PlayerQualityReport.java", 0, 40, "PlayerQualityReport", "finish report");
    StatServiceImpl.trackCustomKVEvent(this.context, this.eventName, properties, ReportConfig.getStatSpecifyInfo());
    LocalCache.getInstance().remove("PlayerQualityReportSavedFile");
    // A speed of zero or less, or a null context, leaves the history untouched.
    int speed = 8 * this.report.getAvgDownloadSpeed();
    if ((speed > 0) && (this.context != null))
    {
      String historySpeeds = ConfigFetcher.getString(this.context, "getvinfo_speeds");
      String newSpeeds;
      if (!TextUtils.isEmpty(historySpeeds))
      {
        // Example: speed 8000 with history "1|2|3|4|5" gives "8000|1|2|3|4|5", which has six
        // parts, so everything from the last '|' is cut, leaving "8000|1|2|3|4"; each call drops
        // at most one entry.
        newSpeeds = speed + "|" + historySpeeds;
        // keep at most five speeds, newest first
        if (newSpeeds.split("\\|").length > 5)
          newSpeeds = newSpeeds.substring(0, newSpeeds.lastIndexOf('|'));
      }
      else
      {
        // TextUtils.isEmpty is true for null as well as empty, so a missing history starts with
        // just this speed.
        newSpeeds = String.valueOf(speed);
      }
      Logger.log("PlayerQualityReport.java", 0, 40, "PlayerQualityReport", "avgDownloadSpeed :" + speed + ", | historySpeeds" + historySpeeds + ",newSpeeds:" + newSpeeds);
      ConfigFetcher.putString(this.context, "getvinfo_speeds", newSpeeds);
    }
  }
}
