/*
 * Sends a single vuid string as a JCE struct: it is written at tag 0 without a null check and is
 * required when read back.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveStartViewRequest extends JceStruct
{
  public String vuid = "";

  public LiveStartViewRequest()
  {
  }

  public LiveStartViewRequest(String vuid)
  {
    this.vuid = vuid;
  }

  @Override
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.vuid, 0);
  }

  @Override
  public void readFrom(JceInputStream stream)
  {
    // Because the tag is required, a stream lacking tag 0 fails to decode rather than leaving vuid
    // empty.
    this.vuid = stream.readString(0, true);
  }

  @Override
  public String toString()
  {
    return "LiveStartViewRequest{vuid='" + this.vuid + '\'' + '}';
  }
}
