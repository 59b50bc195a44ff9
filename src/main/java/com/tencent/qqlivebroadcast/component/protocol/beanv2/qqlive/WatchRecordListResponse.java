/*
 * Encodes and decodes the reply to a watch-record page request as a JCE struct. writeTo emits tags
 * 0 to 5 in order, and readFrom reads them back by the same numbers. Only the error code at tag 0
 * is required on read; the cursor, paging flag, record list, data version and total count are
 * optional, and the cursor and list are omitted from the output when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 拉取收看记录列表响应
 *
 */
public final class WatchRecordListResponse extends JceStruct
{
    public int errCode = 0;
    public String pageContext  = "";
    public boolean hasNextPage = true;

    /**
     * Holds one empty WatchRecord that serves as the element template handed to the reader when
     * decoding the list at tag 3; it is built once in the static block below.
     */
    static ArrayList<WatchRecord> cache_recordList = new ArrayList<WatchRecord>();
    public ArrayList<WatchRecord> recordList       = null;
    public long dataVersion       = 0;
    public int totalCount         = 0;

    static
    {
        cache_recordList.add(new WatchRecord());
    }

    public WatchRecordListResponse()
    {
    }


    public WatchRecordListResponse(int errCode, String pageContext, boolean hasNextPage, ArrayList<WatchRecord> recordList, long dataVersion, int totalCount)
    {
        this.errCode     = errCode;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.recordList  = recordList;
        this.dataVersion = dataVersion;
        this.totalCount  = totalCount;
    }

    @Override
    public void writeTo(JceOutputStream jos)
    {
        jos.write(this.errCode, 0);
        if (null != this.pageContext)
        {
            jos.write(this.pageContext, 1);
        }

        jos.write(this.hasNextPage, 2);
        if (null != this.recordList)
        {
            jos.write(this.recordList, 3);
        }

        jos.write(this.dataVersion, 4);
        jos.write(this.totalCount, 5);
    }

    @Override
    public void readFrom(JceInputStream jis)
    {
        // Each numeric and boolean read passes the field's current value, which the reader returns
        // when an optional tag is missing, so on a fresh object a reply without tag 2 leaves
        // hasNextPage true.
        this.errCode     = jis.read(this.errCode, 0, true);
        this.pageContext = jis.readString(1, false);
        this.hasNextPage = jis.read(this.hasNextPage, 2, false);
        this.recordList  = (ArrayList<WatchRecord>) jis.read(cache_recordList, 3, false);
        this.dataVersion = jis.read(this.dataVersion, 4, false);
        this.totalCount  = jis.read(this.totalCount, 5, false);
    }
}
