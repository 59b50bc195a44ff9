/*
 * Pairs a Poster with a float coeff and moves them through the JCE stream as tag 0 (required) and
 * tag 1 (optional). When tag 1 is absent, coeff keeps its current value, which is 0.0 on a fresh
 * instance.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveAdPoster extends JceStruct
{
  /**
   * Shared template Poster that tells the reader which struct type to decode for tag 0.
   */
  static Poster cache_poster = new Poster();
  public float coeff = 0.0F;
  public Poster poster = null;
  
  public LiveAdPoster() {}
  
  public LiveAdPoster(Poster poster, float coeff)
  {
    this.poster = poster;
    this.coeff = coeff;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.poster = ((Poster)stream.read(cache_poster, 0, true));
    this.coeff = stream.read(this.coeff, 1, false);
  }
  
  public String toString()
  {
    return "LiveAdPoster{poster=" + this.poster + ", coeff=" + this.coeff + "}";
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.poster, 0);
    stream.write(this.coeff, 1);
  }
}
