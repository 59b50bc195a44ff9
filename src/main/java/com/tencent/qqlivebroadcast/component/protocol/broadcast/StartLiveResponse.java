/*
 * Holds the reply to a start-live call as a JCE struct. writeTo encodes each field under a fixed
 * numeric tag from 0 to 7, and readFrom decodes the same tags, so the two methods must stay in
 * step with each other and with whatever peer produces the bytes. On read, tags 0 to 6 are
 * required and only the tag-7 string may be absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class StartLiveResponse extends JceStruct
{
  public int errCode = 0;
  public String errMsg = "";
  public String pid = "";
  public String vid = "";
  public String chid = "";
  public String sid = "";
  public String sConfig = "";
  public String sDirtyWord = "";

  public StartLiveResponse()
  {
  }

  public StartLiveResponse(int errCode, String errMsg, String pid, String vid, String chid, String sid, String sConfig, String sDirtyWord)
  {
    this.errCode = errCode;
    this.errMsg = errMsg;
    this.pid = pid;
    this.vid = vid;
    this.chid = chid;
    this.sid = sid;
    this.sConfig = sConfig;
    this.sDirtyWord = sDirtyWord;
  }

  public final void writeTo(JceOutputStream out)
  {
    out.write(this.errCode, 0);
    out.write(this.errMsg, 1);
    out.write(this.pid, 2);
    out.write(this.vid, 3);
    out.write(this.chid, 4);
    out.write(this.sid, 5);
    out.write(this.sConfig, 6);
    // Skipping a null here leaves tag 7 out of the stream, which readFrom accepts because it reads
    // tag 7 with the required flag set to false.
    if (this.sDirtyWord != null)
      out.write(this.sDirtyWord, 7);
  }

  public final void readFrom(JceInputStream in)
  {
    // The current errCode is handed in as the int to decode into, and the true flag marks tag 0 as
    // required.
    this.errCode = in.read(this.errCode, 0, true);
    this.errMsg = in.readString(1, true);
    this.pid = in.readString(2, true);
    this.vid = in.readString(3, true);
    this.chid = in.readString(4, true);
    this.sid = in.readString(5, true);
    this.sConfig = in.readString(6, true);
    this.sDirtyWord = in.readString(7, false);
  }

  public final String toString()
  {
    return String.format("[StartLiveResponse]errCode %d, errMsg %s, pid %s, vid %s, chid %s, sid %s, sConfig %s, sDirtyWord %s", new Object[] { Integer.valueOf(this.errCode), this.errMsg, this.pid, this.vid, this.chid, this.sid, this.sConfig, this.sDirtyWord });
  }
}
