package com.tencent.qqlivebroadcast.component.protocol.LiveTopic;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class SmartMatchTopicRequest
  extends JceStruct
{
  public String keystring = "";
  
  public SmartMatchTopicRequest() {}
  
  public SmartMatchTopicRequest(String keystring)
  {
    this.keystring = keystring;
  }
  
  public final void readFrom(c input)
  {
    // keystring is number 0 on both sides. readFrom passes true and assigns the result directly.
    this.keystring = input.b(0, true);
  }
  
  public final void writeTo(e output)
  {
    output.a(this.keystring, 0);
  }
}
