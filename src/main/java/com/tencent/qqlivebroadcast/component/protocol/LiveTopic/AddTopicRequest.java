package com.tencent.qqlivebroadcast.component.protocol.LiveTopic;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class AddTopicRequest
  extends JceStruct
{
  public String topicValue = "";
  
  public AddTopicRequest() {}
  
  /**
   * Carries one topic string. readFrom and writeTo both use number 0 for it, so keep the two in
   * step.
   */
  public AddTopicRequest(String topicValue)
  {
    this.topicValue = topicValue;
  }
  
  public final void readFrom(c input)
  {
    this.topicValue = input.b(0, true);
  }
  
  public final void writeTo(e output)
  {
    output.a(this.topicValue, 0);
  }
}
