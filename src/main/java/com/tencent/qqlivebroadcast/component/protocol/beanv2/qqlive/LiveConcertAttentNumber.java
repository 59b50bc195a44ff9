/*
 * Sends a long attentNumber with an optional RTDelta doc, a uiType and a pid string as JCE tags 0
 * to 3. attentNumber is the only required tag. On write, the int uiType is always emitted, while
 * doc and pid are dropped when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveConcertAttentNumber extends JceStruct
{
  static RTDelta cache_doc = new RTDelta();
  public long attentNumber = 0L;
  public RTDelta doc = null;
  public String pid = "";
  public int uiType = 0;
  
  public LiveConcertAttentNumber() {}
  
  public LiveConcertAttentNumber(long attentNumber, RTDelta doc, int uiType, String pid)
  {
    this.attentNumber = attentNumber;
    this.doc = doc;
    this.uiType = uiType;
    this.pid = pid;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.attentNumber = stream.read(this.attentNumber, 0, true);
    this.doc = ((RTDelta)stream.read(cache_doc, 1, false));
    // When tag 2 is absent, the current uiType is kept because it is passed as the default; on a
    // fresh instance that value is 0.
    this.uiType = stream.read(this.uiType, 2, false);
    this.pid = stream.readString(3, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.attentNumber, 0);
    if (this.doc != null) {
      stream.write(this.doc, 1);
    }
    stream.write(this.uiType, 2);
    if (this.pid != null) {
      stream.write(this.pid, 3);
    }
  }
}
