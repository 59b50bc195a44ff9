/*
 * JCE response pairing an error code with a list of ActorInfo entries under tags 0 and 1. Both
 * tags are required on read. The static list holding one sample element tells the decoder which
 * element type to build.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QueryAdminListResponse extends JceStruct
{
  public int errCode = 0;
  
  static ArrayList<ActorInfo> cache_admins;
  public ArrayList<ActorInfo> admins = null;
  
  public QueryAdminListResponse() {}
  
  public QueryAdminListResponse(int errCode, ArrayList<ActorInfo> admins) {
    this.errCode = errCode;
    this.admins = admins;
  }
  
  public void writeTo(JceOutputStream _os) {
    _os.write(this.errCode, 0);
    // Written without a null check, so admins should be set before encoding, since the read side
    // requires tag 1.
    _os.write(this.admins, 1);
  }
  
  public void readFrom(JceInputStream _is) {
    this.errCode = _is.read(this.errCode, 0, true);
    this.admins = ((ArrayList)_is.read(cache_admins, 1, true));
  }
  
  static {
    // The list carries one placeholder ActorInfo only so the JCE reader can learn the element
    // type. Decoded data goes into a new list returned by read, not into this shared one.
    cache_admins = new ArrayList();
    
    ActorInfo _tmp = new ActorInfo();
    cache_admins.add(_tmp);
  }
}
