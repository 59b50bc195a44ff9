/*
 * Carries one topic string as a JCE struct under tag 0, and readFrom and writeTo must keep using
 * the same tag for a round trip to restore it.
 */
package com.tencent.qqlivebroadcast.component.protocol.LiveTopic;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AddTopicRequest
  extends JceStruct
{
  public String topicValue = "";
  
  public AddTopicRequest() {}
  
  public AddTopicRequest(String topicValue)
  {
    this.topicValue = topicValue;
  }
  
  public final void readFrom(JceInputStream input)
  {
    // The read is required, so a stream without tag 0 raises an error instead of keeping the empty
    // default.
    this.topicValue = input.readString(0, true);
  }
  
  public final void writeTo(JceOutputStream output)
  {
    output.write(this.topicValue, 0);
  }
}
