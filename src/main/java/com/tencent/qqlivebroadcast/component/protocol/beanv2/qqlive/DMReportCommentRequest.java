/*
 * Wraps a list of DMReportCommentInfo records as the single optional field at tag 0, so a request
 * whose list is null encodes to no fields at all.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DMReportCommentRequest extends JceStruct {

    /**
     * Template for the list read; its one blank DMReportCommentInfo tells the decoder which
     * element type to build.
     */
    static ArrayList<DMReportCommentInfo> cache_dmReportCommentList;

    static {
        cache_dmReportCommentList = new ArrayList<DMReportCommentInfo>();
        DMReportCommentInfo _tmp_v  = new DMReportCommentInfo();
        cache_dmReportCommentList.add(_tmp_v);
    }

    public ArrayList<DMReportCommentInfo> dmReportCommentList  = null;

    public DMReportCommentRequest() {

    }

    public DMReportCommentRequest(
        ArrayList<DMReportCommentInfo> dmReportCommentList
    ) {
        this.dmReportCommentList = dmReportCommentList;
    }

    @Override
    public void writeTo(JceOutputStream __os) {
        // A null list is left out rather than written, matching the optional read below.
        if (null != this.dmReportCommentList) {
            __os.write(this.dmReportCommentList , 0);
        }
    }

    @Override
    public void readFrom(JceInputStream __is) {
        this.dmReportCommentList = (ArrayList<DMReportCommentInfo>) __is.read( cache_dmReportCommentList, 0, false);
    }
}
