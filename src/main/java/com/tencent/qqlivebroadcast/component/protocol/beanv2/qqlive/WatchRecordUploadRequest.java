/*
 * Wraps the list of watch records to upload as a JCE struct with a single field under tag 0, which
 * readFrom requires.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 收看记录集合。必选参数。
 *
 */
public final class WatchRecordUploadRequest extends JceStruct
{
    /**
     * One empty WatchRecord acts as the element template that readFrom passes to the reader so it
     * knows how to build each entry of the list at tag 0.
     */
    static ArrayList<WatchRecord> cache_uploadList = new ArrayList<WatchRecord>();
    public ArrayList<WatchRecord> uploadList       = null;

    static
    {
        cache_uploadList.add(new WatchRecord());
    }

    public WatchRecordUploadRequest()
    {
    }


    public WatchRecordUploadRequest(ArrayList<WatchRecord> uploadList)
    {
        this.uploadList = uploadList;
    }

    @Override
    public void writeTo(JceOutputStream jos)
    {
        // Written with no null check, in line with readFrom treating tag 0 as required.
        jos.write(this.uploadList, 0);
    }

    @Override
    public void readFrom(JceInputStream jis)
    {
        this.uploadList = (ArrayList<WatchRecord>) jis.read(cache_uploadList, 0, true);
    }
}
