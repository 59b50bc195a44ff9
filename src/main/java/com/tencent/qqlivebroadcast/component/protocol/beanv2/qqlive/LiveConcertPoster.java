/*
 * Pairs a Poster with an int uiType as JCE tags 0 and 1. The poster is required on read. uiType is
 * optional and keeps its current value, 0 on a fresh instance, when tag 1 is absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveConcertPoster extends JceStruct
{
  static Poster cache_poster = new Poster();
  public Poster poster = null;
  public int uiType = 0;
  
  public LiveConcertPoster() {}
  
  public LiveConcertPoster(Poster poster, int uiType)
  {
    this.poster = poster;
    this.uiType = uiType;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.poster = ((Poster)stream.read(cache_poster, 0, true));
    this.uiType = stream.read(this.uiType, 1, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.poster, 0);
    stream.write(this.uiType, 1);
  }
}
