/*
 * Holds an int error code at tag 0 and a message string at tag 1; both are required when read and
 * always written.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FollowColumnResponse
  extends JceStruct
{
  public int errCode = 0;
  public String errMsg = "";
  
  public FollowColumnResponse() {}
  
  public FollowColumnResponse(int errCode, String errMsg)
  {
    this.errCode = errCode;
    this.errMsg = errMsg;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.errCode = stream.read(this.errCode, 0, true);
    this.errMsg = stream.readString(1, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.errCode, 0);
    stream.write(this.errMsg, 1);
  }
}
