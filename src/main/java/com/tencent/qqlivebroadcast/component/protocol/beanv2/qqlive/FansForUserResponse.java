/*
 * Wraps one optional GenericResponse at tag 1 of a JCE struct; tag 0 is not used.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FansForUserResponse
  extends JceStruct
{
  static GenericResponse cache_resp = new GenericResponse();
  public GenericResponse resp = null;
  
  public FansForUserResponse() {}
  
  public FansForUserResponse(GenericResponse resp)
  {
    this.resp = resp;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.resp = ((GenericResponse)stream.read(cache_resp, 1, false));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // Leaves tag 1 out when resp is null, which readFrom accepts because the tag is read as
    // optional.
    if (this.resp != null) {
      stream.write(this.resp, 1);
    }
  }
}
