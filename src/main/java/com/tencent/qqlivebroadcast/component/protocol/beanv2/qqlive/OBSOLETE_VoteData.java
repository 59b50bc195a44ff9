/*
 * Holds one long, likeNumber, under Jce tag 0. writeTo always writes it. readFrom treats it as
 * optional and keeps the current value when the tag is absent, so a fresh object stays 0.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OBSOLETE_VoteData extends JceStruct
{

    public OBSOLETE_VoteData()
    {
        likeNumber = 0L;
    }

    public OBSOLETE_VoteData(long likeNumber)
    {
        this.likeNumber = 0L;
        this.likeNumber = likeNumber;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(likeNumber, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        likeNumber = jceinputstream.read(likeNumber, 0, false);
    }

    public long likeNumber;
}
