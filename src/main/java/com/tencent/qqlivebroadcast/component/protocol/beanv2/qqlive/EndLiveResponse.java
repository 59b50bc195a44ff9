/*
 * Holds a reply of an int error code and three strings as a JCE struct under tags 0 to 3, read and
 * written in the same tag order with all four tags required on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EndLiveResponse
  extends JceStruct
{
  public int errCode = 0;
  public String errMsg = "";
  public String pid = "";
  public String vid = "";
  
  public EndLiveResponse() {}
  
  public EndLiveResponse(int errCode, String errMsg, String pid, String vid)
  {
    this.errCode = errCode;
    this.errMsg = errMsg;
    this.pid = pid;
    this.vid = vid;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.errCode = stream.read(this.errCode, 0, true);
    this.errMsg = stream.readString(1, true);
    this.pid = stream.readString(2, true);
    this.vid = stream.readString(3, true);
  }
  
  public String toString()
  {
    // Formats the fields for logging: errCode 0, errMsg "ok", pid "p" and vid "v" give
    // "[EndLiveResponse]errCode 0, errMsg ok, pid p, vid v".
    return String.format("[EndLiveResponse]errCode %d, errMsg %s, pid %s, vid %s", new Object[] { Integer.valueOf(this.errCode), this.errMsg, this.pid, this.vid });
  }
  
  /**
   * Writes every field unconditionally, matching readFrom, which requires all four tags.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.errCode, 0);
    stream.write(this.errMsg, 1);
    stream.write(this.pid, 2);
    stream.write(this.vid, 3);
  }
}
