/*
 * Describes one reported comment as ten fields, mostly numeric ids plus two id strings, written at
 * tags 0 to 9 and read back from the same tags. Every tag is read as optional, so any subset of
 * fields may arrive and the decoder will not fail on a missing one; DMReportCommentRequest carries
 * a list of these records.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMReportCommentInfo extends JceStruct {

    /**
     * Numeric fields default to zero, which is what a caller sees for any field never set.
     */
    public long ddwCommentId  = 0;
    public long ddwTargetId  = 0;
    public long ddwUin  = 0;
    public int dwIsOp  = 0;
    public int dwTimePoint  = 0;
    public long ddwMsgId  = 0;
    public String strVideoId  = "";
    public String strOpenId  = "";
    public long ddwVuserId  = 0;
    public long ddwAnchorUin  = 0;

    public DMReportCommentInfo() {

    }

    public DMReportCommentInfo(
        long ddwCommentId,
        long ddwTargetId,
        long ddwUin,
        int dwIsOp,
        int dwTimePoint,
        long ddwMsgId,
        String strVideoId,
        String strOpenId,
        long ddwVuserId,
        long ddwAnchorUin
    ) {
        this.ddwCommentId = ddwCommentId;
        this.ddwTargetId = ddwTargetId;
        this.ddwUin = ddwUin;
        this.dwIsOp = dwIsOp;
        this.dwTimePoint = dwTimePoint;
        this.ddwMsgId = ddwMsgId;
        this.strVideoId = strVideoId;
        this.strOpenId = strOpenId;
        this.ddwVuserId = ddwVuserId;
        this.ddwAnchorUin = ddwAnchorUin;
    }

    @Override
    public void writeTo(JceOutputStream __os) {
        __os.write(this.ddwCommentId , 0);
        __os.write(this.ddwTargetId , 1);
        __os.write(this.ddwUin , 2);
        __os.write(this.dwIsOp , 3);
        __os.write(this.dwTimePoint , 4);
        __os.write(this.ddwMsgId , 5);
        // The two strings are the only fields that can be null; a null one is skipped, leaving its
        // tag absent from the output.
        if (null != this.strVideoId) {
            __os.write(this.strVideoId , 6);
        }
        if (null != this.strOpenId) {
            __os.write(this.strOpenId , 7);
        }
        // Omitting a string leaves a gap in the tag sequence, while the later fields keep their
        // own tags 8 and 9.
        __os.write(this.ddwVuserId , 8);
        __os.write(this.ddwAnchorUin , 9);
    }

    @Override
    public void readFrom(JceInputStream __is) {
        // Each primitive read passes the current field value as the fallback, so an absent tag
        // leaves the field as it was, for example 0 on a new object.
        this.ddwCommentId = __is.read(this.ddwCommentId, 0, false);
        this.ddwTargetId = __is.read(this.ddwTargetId, 1, false);
        this.ddwUin = __is.read(this.ddwUin, 2, false);
        this.dwIsOp = __is.read(this.dwIsOp, 3, false);
        this.dwTimePoint = __is.read(this.dwTimePoint, 4, false);
        this.ddwMsgId = __is.read(this.ddwMsgId, 5, false);
        // readString takes no fallback value, so the empty-string default plays no part when tag 6
        // or 7 is decoded.
        this.strVideoId = __is.readString(6, false);
        this.strOpenId = __is.readString(7, false);
        this.ddwVuserId = __is.read(this.ddwVuserId, 8, false);
        this.ddwAnchorUin = __is.read(this.ddwAnchorUin, 9, false);
    }
}
