/*
 * Encodes the reply to a watch-record upload as a JCE struct: a required error code under tag 0
 * and an optional record list under tag 1. A null list is simply left out when writing, and
 * readFrom accepts a reply that lacks it.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 收看记录上报响应
 *
 */
public final class WatchRecordUploadResponse extends JceStruct
{
    public int errCode = 0;

    /**
     * Element template for decoding tag 1; the single empty WatchRecord tells the reader which
     * struct to build for each entry.
     */
    static ArrayList<WatchRecord> cache_recordList = new ArrayList<WatchRecord>();
    public ArrayList<WatchRecord> recordList       = null;

    static
    {
        cache_recordList.add(new WatchRecord());
    }

    public WatchRecordUploadResponse()
    {
    }


    public WatchRecordUploadResponse(int errCode, ArrayList<WatchRecord> recordList)
    {
        this.errCode    = errCode;
        this.recordList = recordList;
    }

    @Override
    public void writeTo(JceOutputStream jos)
    {
        jos.write(this.errCode, 0);
        if (null != this.recordList)
        {
            jos.write(this.recordList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jis)
    {
        this.errCode    = jis.read(this.errCode, 0, true);
        this.recordList = (ArrayList<WatchRecord>) jis.read(cache_recordList, 1, false);
    }
}
