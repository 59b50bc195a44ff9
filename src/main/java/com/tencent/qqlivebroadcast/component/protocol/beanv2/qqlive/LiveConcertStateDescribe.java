/*
 * Holds the firsttitle and secondtitle strings as JCE tags 0 and 1. Both are read as optional and
 * written only when non-null, so either one can be left out of the encoded form by setting it to
 * null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveConcertStateDescribe extends JceStruct
{
  public String firsttitle = "";
  public String secondtitle = "";
  
  public LiveConcertStateDescribe() {}
  
  public LiveConcertStateDescribe(String firsttitle, String secondtitle)
  {
    this.firsttitle = firsttitle;
    this.secondtitle = secondtitle;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.firsttitle = stream.readString(0, false);
    this.secondtitle = stream.readString(1, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.firsttitle != null) {
      stream.write(this.firsttitle, 0);
    }
    if (this.secondtitle != null) {
      stream.write(this.secondtitle, 1);
    }
  }
}
