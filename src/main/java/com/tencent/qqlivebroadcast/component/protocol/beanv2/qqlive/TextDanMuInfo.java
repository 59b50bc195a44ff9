/*
 * Holds a comment id, an RTDelta rich-text struct, a dwIsOp flag, a user id, a post time and four
 * strings in JCE tags 0 to 8. Every tag is read as optional, so even empty input decodes without
 * error. writeTo always writes the numeric fields and skips richText and the strings when they are
 * null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TextDanMuInfo extends JceStruct {

    public long ddwCommentId = 0;
    public RTDelta richText = null;
    public int dwIsOp = 0;
    public long ddwVuserId = 0;
    public long ddwPostTime = 0;
    public String sContent = "";
    public String strNickName = "";
    public String strHeadUrl = "";
    public String pid  = "";

    public TextDanMuInfo() {
    }

    public TextDanMuInfo(long ddwCommentId, RTDelta richText, int dwIsOp,
            long ddwVuserId, long ddwPostTime, String sContent, String strNickName,
            String strHeadUrl, String pid) {
        super();
        this.ddwCommentId = ddwCommentId;
        this.richText = richText;
        this.dwIsOp = dwIsOp;
        this.ddwVuserId = ddwVuserId;
        this.ddwPostTime = ddwPostTime;
        this.sContent = sContent;
        this.strNickName = strNickName;
        this.strHeadUrl = strHeadUrl;
        this.pid  = pid;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(ddwCommentId, 0);
        if (richText != null) {
            _os.write(richText, 1);
        }
        _os.write(dwIsOp, 2);
        _os.write(ddwVuserId, 3);
        _os.write(ddwPostTime, 4);
        if (sContent != null) {
            _os.write(sContent, 5);
        }
        if (strNickName != null) {
            _os.write(strNickName, 6);
        }
        if (strHeadUrl != null) {
            _os.write(strHeadUrl, 7);
        }
        if (pid != null) {
            _os.write(pid, 8);
        }
    }

    /**
     * Type template for the nested struct at tag 1.
     */
    static RTDelta cache_richText = new RTDelta();

    /**
     * Absent numeric tags keep their current values, while absent strings and richText become
     * null. For example, data holding only tag 0 leaves sContent null rather than empty.
     */
    public void readFrom(JceInputStream _is) {
        this.ddwCommentId = _is.read(this.ddwCommentId, 0, false);
        this.richText = (RTDelta) _is.read(cache_richText, 1, false);
        this.dwIsOp = _is.read(this.dwIsOp, 2, false);
        this.ddwVuserId = _is.read(this.ddwVuserId, 3, false);
        this.ddwPostTime = _is.read(this.ddwPostTime, 4, false);
        this.sContent = _is.readString(5, false);
        this.strNickName = _is.readString(6, false);
        this.strHeadUrl = _is.readString(7, false);
        this.pid  = _is.readString(8, false);
    }
}
