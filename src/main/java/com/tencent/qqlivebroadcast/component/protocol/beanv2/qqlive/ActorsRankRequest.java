/*
 * Requests the anchor gift ranking, naming the gift item by dataKey and carrying pageContext for
 * paging, as JCE tags 0 and 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 主播礼物榜单请求
 */
@SuppressWarnings({"unchecked", "ALL"})
public final class ActorsRankRequest extends JceStruct {
    
    /** 礼物道具的key*/
    public String dataKey = "";
    /** 透传pageContext*/
    public String pageContext = "";

    public ActorsRankRequest() {
    }

    public ActorsRankRequest(String dataKey, String pageContext) {
        this.dataKey = dataKey;
        this.pageContext = pageContext;
    }

    public void writeTo(JceOutputStream out) {
        // Both strings are written without null checks and are required on read, so neither may be
        // null when encoding.
        out.write(this.dataKey, 0);
        out.write(this.pageContext, 1);
    }

    public void readFrom(JceInputStream in) {
        this.dataKey = in.readString(0, true);
        this.pageContext = in.readString(1, true);
    }
}
