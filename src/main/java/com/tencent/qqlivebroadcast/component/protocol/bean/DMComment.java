/*
 * Holds one comment record and writes it to and reads it from a JCE stream, one tag per field from
 * 0 to 15. The record holds ids, text, flags about the poster, a time point, an up count, a post
 * time, a nickname, image URLs, a first tag and a highlight color. writeTo and readFrom go through
 * the fields in the same tag order. If a field's tag changes, it must change in both methods, or
 * decoding will put values into the wrong fields. Every tag is read as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMComment extends JceStruct {
    // 弹幕内容
    public long ddwCommentId = 0;
    public long ddwTargetId = 0;
    public String sContent = "";

    public long ddwUin = 0;
    public int dwIsFriend = 0;
    public int dwIsOp = 0;
    public int dwIsSelf = 0;

    public int dwTimePoint = 0;
    public int dwUpCount = 0;
    public long ddwPostTime = 0;
    public String strNickName = "";
    public String strHeadUrl = "";
    public String strQQHeadUrl = "";
    public String strGiftUrl = "";
    public int dwFirstTag = 0;
    public String highlightColor = "";

    /**
     * Leaves every field at its initializer (numbers 0, strings empty), and readFrom starts from
     * these values when it fills a new instance.
     */
    public DMComment() {

    }

    public DMComment(long ddwCommentId, long ddwTargetId, String sContent, long ddwUin, int dwIsFriend, int dwIsOp,
            int dwIsSelf, int dwTimePoint, int dwUpCount, long ddwPostTime, String strNickName, String strHeadUrl,
            String strQQHeadUrl, String strGiftUrl, int dwFirstTag, String highlightColor) {
        this.ddwCommentId = ddwCommentId;
        this.ddwTargetId = ddwTargetId;
        this.sContent = sContent;
        this.ddwUin = ddwUin;
        this.dwIsFriend = dwIsFriend;
        this.dwIsOp = dwIsOp;
        this.dwIsSelf = dwIsSelf;
        this.dwTimePoint = dwTimePoint;
        this.dwUpCount = dwUpCount;
        this.ddwPostTime = ddwPostTime;
        this.strNickName = strNickName;
        this.strHeadUrl = strHeadUrl;
        this.strQQHeadUrl = strQQHeadUrl;
        this.strGiftUrl = strGiftUrl;
        this.dwFirstTag = dwFirstTag;
        this.highlightColor = highlightColor;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ddwCommentId, 0);
        jceOutputStream.write(this.ddwTargetId, 1);
        // A string field is written only when it is not null. A null field leaves its tag out of
        // the output, and the stream still decodes because readFrom treats every tag as optional.
        if (this.sContent != null) {
            jceOutputStream.write(this.sContent, 2);
        }
        jceOutputStream.write(this.ddwUin, 3);
        jceOutputStream.write(this.dwIsFriend, 4);
        jceOutputStream.write(this.dwIsOp, 5);
        jceOutputStream.write(this.dwIsSelf, 6);
        jceOutputStream.write(this.dwTimePoint, 7);
        jceOutputStream.write(this.dwUpCount, 8);
        jceOutputStream.write(this.ddwPostTime, 9);
        if (this.strNickName != null) {
            jceOutputStream.write(this.strNickName, 10);
        }
        if (this.strHeadUrl != null) {
            jceOutputStream.write(this.strHeadUrl, 11);
        }
        if (this.strQQHeadUrl != null) {
            jceOutputStream.write(this.strQQHeadUrl, 12);
        }
        if (this.strGiftUrl != null) {
            jceOutputStream.write(this.strGiftUrl, 13);
        }
        // Numeric fields have no null state, so they are always written, even when they still hold
        // 0.
        jceOutputStream.write(this.dwFirstTag, 14);
        if (this.highlightColor != null) {
            jceOutputStream.write(this.highlightColor, 15);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each numeric read passes in the field's current value, and with the optional flag a
        // missing tag leaves that value in place. For example, a stream without tag 8 keeps
        // dwUpCount at 0 on a new instance.
        this.ddwCommentId = jceInputStream.read(this.ddwCommentId, 0, false);
        this.ddwTargetId = jceInputStream.read(this.ddwTargetId, 1, false);
        this.sContent = jceInputStream.readString(2, false);
        this.ddwUin = jceInputStream.read(this.ddwUin, 3, false);
        this.dwIsFriend = jceInputStream.read(this.dwIsFriend, 4, false);
        this.dwIsOp = jceInputStream.read(this.dwIsOp, 5, false);
        this.dwIsSelf = jceInputStream.read(this.dwIsSelf, 6, false);
        this.dwTimePoint = jceInputStream.read(this.dwTimePoint, 7, false);
        this.dwUpCount = jceInputStream.read(this.dwUpCount, 8, false);
        this.ddwPostTime = jceInputStream.read(this.ddwPostTime, 9, false);
        this.strNickName = jceInputStream.readString(10, false);
        this.strHeadUrl = jceInputStream.readString(11, false);
        this.strQQHeadUrl = jceInputStream.readString(12, false);
        this.strGiftUrl = jceInputStream.readString(13, false);
        this.dwFirstTag = jceInputStream.read(this.dwFirstTag, 14, false);
        this.highlightColor = jceInputStream.readString(15, false);
    }

}
