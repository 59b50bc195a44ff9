/*
 * Pairs a dispatch type with the report payload queued by NativeDataReporter.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

import com.tencent.qqlivebroadcast.component.encoder.objects.NativeReportObject;

class ReportItem2
{
  int type;
  NativeReportObject data;
  
  public ReportItem2() {}
}
