package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

/**
 * Start-live reply. Tags 0 through 7 must stay in step between writeTo and readFrom. Renumbering
 * one side alone breaks decoding on the other.
 */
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

  public final void writeTo(e out)
  {
    out.a(this.errCode, 0);
    out.a(this.errMsg, 1);
    out.a(this.pid, 2);
    out.a(this.vid, 3);
    out.a(this.chid, 4);
    out.a(this.sid, 5);
    out.a(this.sConfig, 6);
    // sDirtyWord is the only field that may be absent. Tag 7 is skipped when null, and readFrom
    // reads it with false where every other tag uses true.
    if (this.sDirtyWord != null)
      out.a(this.sDirtyWord, 7);
  }

  public final void readFrom(c in)
  {
    this.errCode = in.a(this.errCode, 0, true);
    this.errMsg = in.b(1, true);
    this.pid = in.b(2, true);
    this.vid = in.b(3, true);
    this.chid = in.b(4, true);
    this.sid = in.b(5, true);
    this.sConfig = in.b(6, true);
    this.sDirtyWord = in.b(7, false);
  }

  public final String toString()
  {
    return String.format("[StartLiveResponse]errCode %d, errMsg %s, pid %s, vid %s, chid %s, sid %s, sConfig %s, sDirtyWord %s", new Object[] { Integer.valueOf(this.errCode), this.errMsg, this.pid, this.vid, this.chid, this.sid, this.sConfig, this.sDirtyWord });
  }
}
