/*
 * Holds one int, operationType, under Jce tag 0. writeTo always writes it. readFrom treats it as
 * optional and passes the current value as the fallback, so a fresh object whose input lacks the
 * tag stays 0.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OBSOLETE_PosterExpansion extends JceStruct
{

    public OBSOLETE_PosterExpansion()
    {
        operationType = 0;
    }

    public OBSOLETE_PosterExpansion(int operationType)
    {
        this.operationType = 0;
        this.operationType = operationType;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(operationType, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        operationType = jceinputstream.read(operationType, 0, false);
    }

    public int operationType;
}
