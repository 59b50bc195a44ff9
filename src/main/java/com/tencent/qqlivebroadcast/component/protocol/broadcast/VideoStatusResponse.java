/*
 * Reply holding an error code and message, a required map from video id to an Integer status, and
 * an optional map from video id to VidInfo, under JCE tags 0 to 3. The static block builds
 * one-entry sample maps that readFrom hands to the decoder so it knows the key and value types.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo;

import java.util.HashMap;
import java.util.Map;

public final class VideoStatusResponse extends JceStruct
{
  static Map<String, Integer> cache_vidStatus;
  static Map<String, VidInfo> cache_vidInfo;
  public int errCode;
  public String errMsg;
  public Map<String, VidInfo> vidInfo;
  public Map<String, Integer> vidStatus;

  static
  {
    cache_vidStatus = new HashMap();
    cache_vidStatus.put("", Integer.valueOf(0));
    cache_vidInfo = new HashMap();
    VidInfo info = new VidInfo();
    cache_vidInfo.put("", info);
  }

  public VideoStatusResponse()
  {
    this.errCode = 0;
    this.errMsg = "";
    this.vidStatus = null;
    this.vidInfo = null;
  }

  public VideoStatusResponse(int errCode, String errMsg, Map<String, Integer> vidStatus, Map<String, VidInfo> vidInfo)
  {
    this.errCode = errCode;
    this.errMsg = errMsg;
    this.vidStatus = vidStatus;
    this.vidInfo = vidInfo;
  }

  public final void writeTo(JceOutputStream out)
  {
    out.write(this.errCode, 0);
    out.write(this.errMsg, 1);
    // vidStatus has no null guard because tag 2 is required on read, whereas vidInfo at tag 3 is
    // optional and is omitted when null.
    out.write(this.vidStatus, 2);
    if (this.vidInfo != null)
      out.write(this.vidInfo, 3);
  }

  public final void readFrom(JceInputStream in)
  {
    this.errCode = in.read(this.errCode, 0, true);
    this.errMsg = in.readString(1, true);
    this.vidStatus = ((Map)in.read(cache_vidStatus, 2, true));
    this.vidInfo = ((Map)in.read(cache_vidInfo, 3, false));
  }
}
