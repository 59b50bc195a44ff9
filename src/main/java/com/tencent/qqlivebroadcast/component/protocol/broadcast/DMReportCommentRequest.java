/*
 * Request that reports one or more comments, carried as a single JCE list under tag 0. writeTo
 * omits the tag entirely when the list is null, and readFrom reads it as optional, so a stream
 * without the list still decodes.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMReportCommentInfo;

import java.util.ArrayList;

public final class DMReportCommentRequest extends JceStruct {
    public ArrayList<DMReportCommentInfo>  dmReportCommentList  = null; //评论举报列表
    

    public DMReportCommentRequest() {
    }

    public DMReportCommentRequest( ArrayList<DMReportCommentInfo> dmReportCommentList) {
        this.dmReportCommentList = dmReportCommentList;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        if (this.dmReportCommentList != null) {
            _os.write(this.dmReportCommentList, 0);
        }
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.dmReportCommentList = (ArrayList<DMReportCommentInfo>) _is.read(cache_dmReportCommentList, 0, false);
      }

    /**
     * Static template for tag 0; holding one DMReportCommentInfo lets the reader decode each list
     * element as that struct type.
     */
    static ArrayList<DMReportCommentInfo> cache_dmReportCommentList = new ArrayList<DMReportCommentInfo>();
    static {
        DMReportCommentInfo info = new DMReportCommentInfo();
        cache_dmReportCommentList.add(info);
    }
}
