/*
 * Carries a JCE struct with an error code at tag 0 and a configuration string at tag 1, both
 * required on read, plus an optional account at tag 2. writeTo uses the same tags and leaves the
 * account out when it is null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetConfigDeliveryResponse extends JceStruct
{
  /**
   * Shared prototype that tells the decoder which struct type to build for tag 2; it is not the
   * decoded value.
   */
  static Account cache_account = new Account();
  public Account account;
  public int errCode = 0;
  public String sConfig = "";

  public GetConfigDeliveryResponse()
  {
    this.account = null;
  }

  public GetConfigDeliveryResponse(int errCode, String sConfig, Account account)
  {
    this.account = null;
    this.errCode = errCode;
    this.sConfig = sConfig;
    this.account = account;
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.errCode = inputStream.read(this.errCode, 0, true);
    this.sConfig = inputStream.readString(1, true);
    this.account = ((Account)inputStream.read(cache_account, 2, false));
  }

  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.errCode, 0);
    outputStream.write(this.sConfig, 1);
    if (this.account != null)
      outputStream.write(this.account, 2);
  }
}
