/*
 * Pairs a topic string at tag 0 with a long qqNo at tag 1; both are required when read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FindTopicRequest
  extends JceStruct
{
  public long qqNo = 0L;
  public String topicValue = "";
  
  public FindTopicRequest() {}
  
  /**
   * Argument order follows the tags: topicValue first, then qqNo.
   */
  public FindTopicRequest(String topicValue, long qqNo)
  {
    this.topicValue = topicValue;
    this.qqNo = qqNo;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.topicValue = stream.readString(0, true);
    this.qqNo = stream.read(this.qqNo, 1, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.topicValue, 0);
    stream.write(this.qqNo, 1);
  }
}
