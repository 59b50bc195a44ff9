/*
 * Moves two required longs, startTime and serverTime (tags 0 and 1), plus an optional RTDelta doc,
 * uiType, pid and liveStatus (tags 2 to 5) through the JCE stream. On write, the int tags 3 and 5
 * are always emitted, while doc and pid are skipped when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveConcertTrailerCountdown extends JceStruct
{
  static RTDelta cache_doc = new RTDelta();
  public RTDelta doc = null;
  public int liveStatus = 0;
  public String pid = "";
  /**
   * The class does no computation on startTime or serverTime; both are only copied in from the
   * constructor or stream and back out to the stream.
   */
  public long serverTime = 0L;
  public long startTime = 0L;
  public int uiType = 0;
  
  public LiveConcertTrailerCountdown() {}
  
  public LiveConcertTrailerCountdown(long startTime, long serverTime, RTDelta doc, int uiType, String pid, int liveStatus)
  {
    this.startTime = startTime;
    this.serverTime = serverTime;
    this.doc = doc;
    this.uiType = uiType;
    this.pid = pid;
    this.liveStatus = liveStatus;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.startTime = stream.read(this.startTime, 0, true);
    this.serverTime = stream.read(this.serverTime, 1, true);
    this.doc = ((RTDelta)stream.read(cache_doc, 2, false));
    this.uiType = stream.read(this.uiType, 3, false);
    this.pid = stream.readString(4, false);
    this.liveStatus = stream.read(this.liveStatus, 5, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.startTime, 0);
    stream.write(this.serverTime, 1);
    if (this.doc != null) {
      stream.write(this.doc, 2);
    }
    stream.write(this.uiType, 3);
    if (this.pid != null) {
      stream.write(this.pid, 4);
    }
    stream.write(this.liveStatus, 5);
  }
}
