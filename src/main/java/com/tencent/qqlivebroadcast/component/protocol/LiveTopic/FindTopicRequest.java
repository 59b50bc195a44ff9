/*
 * Sends a topic string at tag 0 and the qqNo long at tag 1, and both are required when read. The
 * constructor takes topicValue first, matching tag order rather than field declaration order.
 */
package com.tencent.qqlivebroadcast.component.protocol.LiveTopic;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class FindTopicRequest
  extends JceStruct
{
  public long qqNo = 0L;
  public String topicValue = "";
  
  public FindTopicRequest() {}
  
  public FindTopicRequest(String topicValue, long qqNo)
  {
    this.topicValue = topicValue;
    this.qqNo = qqNo;
  }
  
  public final void readFrom(JceInputStream input)
  {
    this.topicValue = input.readString(0, true);
    this.qqNo = input.read(this.qqNo, 1, true);
  }
  
  public final void writeTo(JceOutputStream output)
  {
    output.write(this.topicValue, 0);
    output.write(this.qqNo, 1);
  }
}
