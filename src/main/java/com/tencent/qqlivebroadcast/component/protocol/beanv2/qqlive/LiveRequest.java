/*
 * Sends a required pid at tag 0 and an optional requestType at tag 1. When tag 1 is absent on
 * read, requestType keeps its current value, which is 0 on a new instance. writeTo always writes
 * both fields.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
  
  public final void readFrom(JceInputStream input)
  {
    this.pid = input.readString(0, true);
    this.requestType = input.read(this.requestType, 1, false);
  }
  
  public final void writeTo(JceOutputStream output)
  {
    output.write(this.pid, 0);
    output.write(this.requestType, 1);
  }
}
