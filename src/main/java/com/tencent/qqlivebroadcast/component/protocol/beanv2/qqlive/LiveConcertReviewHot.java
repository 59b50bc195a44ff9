/*
 * Wraps a single Poster as required JCE tag 0. It is decoded through the shared cache_poster
 * template and written back under the same tag.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveConcertReviewHot extends JceStruct
{
  static Poster cache_poster = new Poster();
  public Poster poster = null;
  
  public LiveConcertReviewHot() {}
  
  public LiveConcertReviewHot(Poster poster)
  {
    this.poster = poster;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.poster = ((Poster)stream.read(cache_poster, 0, true));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.poster, 0);
  }
}
