/*
 * Serializes and parses a JCE struct made of an Account, two strings and an int under tags 0 to 3,
 * using the same tag order in both directions.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EndLiveRequest
  extends JceStruct
{
  /**
   * Passed to stream.read as the prototype of the struct expected at tag 0; one instance is shared
   * by every EndLiveRequest.
   */
  static Account cache_account = new Account();
  public String biz = "";
  public int bizId = 0;
  public Account account = null;
  public String pid = "";
  
  public EndLiveRequest() {}
  
  public EndLiveRequest(Account account, String biz, String pid, int bizId)
  {
    this.account = account;
    this.biz = biz;
    this.pid = pid;
    this.bizId = bizId;
  }
  
  /**
   * Tags 0 to 2 are required. bizId at tag 3 is optional, and because the current field is passed
   * as the default, a missing tag leaves bizId at its prior value, which is 0 on a new instance.
   */
  public void readFrom(JceInputStream stream)
  {
    this.account = ((Account)stream.read(cache_account, 0, true));
    this.biz = stream.readString(1, true);
    this.pid = stream.readString(2, true);
    this.bizId = stream.read(this.bizId, 3, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.account, 0);
    stream.write(this.biz, 1);
    stream.write(this.pid, 2);
    stream.write(this.bizId, 3);
  }
}
