/*
 * Wraps one required keystring under tag 0, which stays an empty string until it is set or read.
 * readFrom and writeTo must use the same tag for a round trip to restore the value.
 */
package com.tencent.qqlivebroadcast.component.protocol.LiveTopic;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SmartMatchTopicRequest
  extends JceStruct
{
  public String keystring = "";
  
  public SmartMatchTopicRequest() {}
  
  public SmartMatchTopicRequest(String keystring)
  {
    this.keystring = keystring;
  }
  
  public final void readFrom(JceInputStream input)
  {
    this.keystring = input.readString(0, true);
  }
  
  public final void writeTo(JceOutputStream output)
  {
    output.write(this.keystring, 0);
  }
}
