/*
 * Encodes a request for one page of watch records as a JCE struct: the paging cursor under tag 0
 * and a data version under tag 1, with writeTo and readFrom using the same tag numbers.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WatchRecordListRequest extends JceStruct
{
    public String pageContext = "";
    public long   dataVersion  = 0;

    public WatchRecordListRequest()
    {
    }

    public WatchRecordListRequest(String pageContext, long dataVersion)
    {
        this.pageContext = pageContext;
        this.dataVersion = dataVersion;
    }

    @Override
    public void writeTo(JceOutputStream jos)
    {
        // A null cursor is left out of the output rather than written, and readFrom marks tag 0 as
        // optional, so its absence still decodes.
        if (null != this.pageContext)
        {
            jos.write(this.pageContext, 0);
        }
        jos.write(this.dataVersion, 1);
    }
    
    @Override
    public void readFrom(JceInputStream jis)
    {
        this.pageContext = jis.readString(0, false);
        this.dataVersion  = jis.read(this.dataVersion, 1, false);
    }
}
