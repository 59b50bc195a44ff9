/*
 * Wraps one optional GenericRequest at tag 1 of a JCE struct; tag 0 is not used.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FansForUserRequest
  extends JceStruct
{
  static GenericRequest cache_req = new GenericRequest();
  public GenericRequest req = null;
  
  public FansForUserRequest() {}
  
  public FansForUserRequest(GenericRequest req)
  {
    this.req = req;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.req = ((GenericRequest)stream.read(cache_req, 1, false));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // Leaves tag 1 out when req is null, which readFrom accepts because the tag is read as
    // optional.
    if (this.req != null) {
      stream.write(this.req, 1);
    }
  }
}
