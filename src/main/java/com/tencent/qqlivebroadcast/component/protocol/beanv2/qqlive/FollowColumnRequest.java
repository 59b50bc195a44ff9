/*
 * Encodes two longs, vuid at tag 0 and columnId at tag 1; both are required when read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FollowColumnRequest
  extends JceStruct
{
  public long columnId = 0L;
  public long vuid = 0L;
  
  public FollowColumnRequest() {}
  
  /**
   * Argument order matches the tags, with vuid before columnId.
   */
  public FollowColumnRequest(long vuid, long columnId)
  {
    this.vuid = vuid;
    this.columnId = columnId;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.vuid = stream.read(this.vuid, 0, true);
    this.columnId = stream.read(this.columnId, 1, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.vuid, 0);
    stream.write(this.columnId, 1);
  }
}
