/*
 * Holds one required long, qqNo, under tag 0.
 */
package com.tencent.qqlivebroadcast.component.protocol.LiveTopic;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AllHotTopicRequest
  extends JceStruct
{
  public long qqNo = 0L;
  
  public AllHotTopicRequest() {}
  
  public AllHotTopicRequest(long qqNo)
  {
    this.qqNo = qqNo;
  }
  
  public final void readFrom(JceInputStream input)
  {
    // Passing the current value tells the reader the type; because the field is required, a
    // missing tag raises an error rather than leaving 0.
    this.qqNo = input.read(this.qqNo, 0, true);
  }
  
  public final void writeTo(JceOutputStream output)
  {
    output.write(this.qqNo, 0);
  }
}
