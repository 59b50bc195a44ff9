package com.tencent.qqlivebroadcast.business.notice.reporter;

import com.google.gson.Gson;
import com.tencent.qqlivebroadcast.business.notice.reporter.bean.DelOrderReportObj;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;

import java.util.LinkedList;
import java.util.List;

public final class OrderDeleteReporter
{
  public static void reportDeleteOrders(List<PidInfo> paramList)
  {
    LinkedList<DelOrderReportObj> localLinkedList = new LinkedList<>();
    // One entry per order, sent as a single JSON array; an empty list sends "[]". With
    // liveBeginTime 1000 and preSetBeginTime 900 the entry gets 1; equal times give 0.
    for (PidInfo localPidInfo : paramList)
    {
      // out of date when the live began later than the preset time
      localLinkedList.add(new DelOrderReportObj(localPidInfo.pid, localPidInfo.status, localPidInfo.liveBeginTime - localPidInfo.preSetBeginTime > 0L ? 1 : 0));
    }
    ReportManager.reportJsonEvent("event_delete_order", new Gson().toJson(localLinkedList));
  }
}
