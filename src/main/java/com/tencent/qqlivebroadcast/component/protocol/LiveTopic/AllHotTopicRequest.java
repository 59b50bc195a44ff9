package com.tencent.qqlivebroadcast.component.protocol.LiveTopic;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class AllHotTopicRequest
  extends JceStruct
{
  public long qqNo = 0L;
  
  public AllHotTopicRequest() {}
  
  public AllHotTopicRequest(long qqNo)
  {
    this.qqNo = qqNo;
  }
  
  public final void readFrom(c input)
  {
    // The current qqNo is passed in, which is 0 on a fresh object. Number 0 matches writeTo.
    this.qqNo = input.a(this.qqNo, 0, true);
  }
  
  public final void writeTo(e output)
  {
    output.a(this.qqNo, 0);
  }
}
