/*
 * Carries an error code and an error message as required JCE tags 0 and 1, plus an optional list
 * of LiveInfo entries at tag 2 that writeTo skips when it is null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.bean.LiveInfo;

import java.util.ArrayList;

public final class GetLiveInfoBatchResponse extends JceStruct
{
  /**
   * One-element template; the LiveInfo added in the static block tells the decoder what to build
   * for each element of tag 2.
   */
  static ArrayList<LiveInfo> cache_liveInfoList = new ArrayList();
  public int errCode = 0;
  public String errMsg = "";
  public ArrayList<LiveInfo> liveInfoList = null;

  static
  {
    LiveInfo liveInfo = new LiveInfo();
    cache_liveInfoList.add(liveInfo);
  }

  public GetLiveInfoBatchResponse()
  {
  }

  public GetLiveInfoBatchResponse(int errCode, String errMsg, ArrayList<LiveInfo> liveInfoList)
  {
    this.errCode = errCode;
    this.errMsg = errMsg;
    this.liveInfoList = liveInfoList;
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.errCode = inputStream.read(this.errCode, 0, true);
    // errMsg is a required tag here, so writeTo writes it with no null check.
    this.errMsg = inputStream.readString(1, true);
    this.liveInfoList = ((ArrayList)inputStream.read(cache_liveInfoList, 2, false));
  }

  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.errCode, 0);
    outputStream.write(this.errMsg, 1);
    if (this.liveInfoList != null)
      outputStream.write(this.liveInfoList, 2);
  }
}
