/*
 * Encodes a data key string and a top count int as required JCE tags 0 and 1, written and read in
 * that order.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FansRankRequest
  extends JceStruct
{
  public String dataKey = "";
  public int topCount = 0;
  
  public FansRankRequest() {}
  
  public FansRankRequest(String dataKey, int topCount)
  {
    this.dataKey = dataKey;
    this.topCount = topCount;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.dataKey = stream.readString(0, true);
    this.topCount = stream.read(this.topCount, 1, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.dataKey, 0);
    stream.write(this.topCount, 1);
  }
}
