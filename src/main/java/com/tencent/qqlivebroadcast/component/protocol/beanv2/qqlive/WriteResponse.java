/*
 * Wraps a single ResultCode as the reply to a profile write, encoded and decoded under tag 1,
 * which readFrom requires.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.LiveRegister.ResultCode;

public final class WriteResponse extends JceStruct
{
    /**
     * Empty ResultCode passed to the reader as the template for decoding the struct at tag 1.
     */
    static ResultCode cache_retcode = new ResultCode();
    public ResultCode retcode       = null;

    public WriteResponse()
    {
    }

    public WriteResponse(ResultCode retcode)
    {
        this.retcode = retcode;
    }

    @Override
    public void writeTo(JceOutputStream jos)
    {
        jos.write(this.retcode, 1);
    }

    @Override
    public void readFrom(JceInputStream jis)
    {
        this.retcode = (ResultCode) jis.read(cache_retcode, 1, true);
    }
}
