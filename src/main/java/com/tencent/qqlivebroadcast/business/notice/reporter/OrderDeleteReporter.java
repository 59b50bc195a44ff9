/*
 * Sends one delete-order event whose JSON array holds an entry for each deleted PidInfo, with its
 * pid, its status and an out-of-date flag.
 */
package com.tencent.qqlivebroadcast.business.notice.reporter;

import com.google.gson.Gson;
import com.tencent.qqlivebroadcast.business.notice.reporter.bean.DelOrderReportObj;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;

import java.util.LinkedList;
import java.util.List;

public final class OrderDeleteReporter
{
  public static void reportDeleteOrders(List<PidInfo> pidInfos)
  {
    LinkedList<DelOrderReportObj> reportObjs = new LinkedList<>();
    // For example, liveBeginTime 5000 and preSetBeginTime 3000 give 2000 > 0 and a flag of 1,
    // while equal times give 0.
    for (PidInfo pidInfo : pidInfos)
    {
      // out of date when the live began later than the preset time
      reportObjs.add(new DelOrderReportObj(pidInfo.pid, pidInfo.status, pidInfo.liveBeginTime - pidInfo.preSetBeginTime > 0L ? 1 : 0));
    }
    // All entries go out in a single event, and an empty list sends an empty JSON array.
    ReportManager.reportJsonEvent("event_delete_order", new Gson().toJson(reportObjs));
  }
}
