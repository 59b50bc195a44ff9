/*
 * Decodes a report reply made of an int errCode at tag 0 and the strPid string at tag 1. Both are
 * written unconditionally and both are required on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveReportReasonResponse extends JceStruct
{
  public int errCode = 0;
  public String strPid = "";

  public LiveReportReasonResponse()
  {
  }

  public LiveReportReasonResponse(int errCode, String strPid) {
    this.errCode = errCode;
    this.strPid = strPid;
  }

  @Override
  public void writeTo(JceOutputStream stream) {
    stream.write(this.errCode, 0);
    stream.write(this.strPid, 1);
  }

  @Override
  public void readFrom(JceInputStream stream) {
    // Both tags are required, so a reply lacking either one fails to decode instead of keeping the
    // defaults.
    this.errCode = stream.read(this.errCode, 0, true);

    this.strPid = stream.readString(1, true);
  }
}
