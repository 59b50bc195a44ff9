/*
 * Packs an account, a list of pid strings and a biz string as required JCE tags 0 to 2, with bizId
 * as tag 3, which is optional on read. writeTo writes all four tags with no null checks.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetLiveInfoBatchRequest extends JceStruct
{
  static Account cache_account;
  static ArrayList<String> cache_pidList = new ArrayList();
  public Account account = null;
  public int bizId = 0;
  public String biz = "";
  public ArrayList<String> pidList = null;

  static
  {
    cache_account = new Account();
    // The empty string is the element template that marks tag 1 as a list of strings.
    cache_pidList.add("");
  }

  public GetLiveInfoBatchRequest()
  {
  }

  /**
   * Parameters follow tag order 0 to 3.
   */
  public GetLiveInfoBatchRequest(Account account, ArrayList<String> pidList, String biz, int bizId)
  {
    this.account = account;
    this.pidList = pidList;
    this.biz = biz;
    this.bizId = bizId;
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.account = ((Account)inputStream.read(cache_account, 0, true));
    this.pidList = ((ArrayList)inputStream.read(cache_pidList, 1, true));
    this.biz = inputStream.readString(2, true);
    // When tag 3 is absent, bizId keeps its current value, which is zero for a fresh instance.
    this.bizId = inputStream.read(this.bizId, 3, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.account, 0);
    outputStream.write(this.pidList, 1);
    outputStream.write(this.biz, 2);
    outputStream.write(this.bizId, 3);
  }
}
