/*
 * Wraps one ResultCode as a JCE struct, encoded and decoded under tag 1, so a register-write reply
 * can be sent over the wire.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.LiveRegister.ResultCode;

public final class LiveRegisterWriteResponse extends JceStruct
{
  /**
   * Template passed to the decoder so it knows which struct type to read at tag 1.
   */
  static ResultCode cache_retcode = new ResultCode();
  public ResultCode retcode = null;

  public LiveRegisterWriteResponse() {
  }
 
  public LiveRegisterWriteResponse( ResultCode retcode ) {
    this.retcode = retcode;
  }

  @Override
  public void writeTo(JceOutputStream stream) {
    stream.write(this.retcode, 1);
  }

  @Override
  public void readFrom(JceInputStream stream) {
    // Tag 1 is required here, so a reply without it fails to decode rather than leaving retcode
    // null.
    this.retcode = ((ResultCode)stream.read(cache_retcode, 1, true));
  }
}
