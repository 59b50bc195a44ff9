package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class LiveRequest
  extends JceStruct
{
  public String pid = "";
  public int requestType = 0;
  
  public LiveRequest() {}
  
  public LiveRequest(String pid, int requestType)
  {
    this.pid = pid;
    this.requestType = requestType;
  }
  
  /**
   * pid (0) passes true and requestType (1) passes false. writeTo uses the same numbers.
   */
  public final void readFrom(c input)
  {
    this.pid = input.b(0, true);
    this.requestType = input.a(this.requestType, 1, false);
  }
  
  public final void writeTo(e output)
  {
    output.a(this.pid, 0);
    output.a(this.requestType, 1);
  }
}
