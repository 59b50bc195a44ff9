/*
 * Carries one comment record as a JCE struct with 29 fields, each bound to a fixed tag from 0 to
 * 28 that writeTo and readFrom must use identically so both ends agree on the layout. writeTo
 * emits the fields in ascending tag order and skips null strings and a null gift struct, which
 * leaves those tags absent. readFrom treats every tag as optional, so a stream carrying any subset
 * of them still decodes. Numeric fields keep their current value when their tag is missing, while
 * strings and the gift are replaced by whatever the stream read returns.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DMComment extends JceStruct {
    /**
     * The ddw prefix marks long fields and the dw prefix marks int fields throughout this class;
     * the type decides which stream overload writes and reads each one.
     */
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
    public String strHlwLevelPic = "";
    public String strBubbleId = "";
    public String strDanmuBackPic = "";
    public String strDanmuBackColor = "";
    public String strDanmuBackHeadPic = "";
    public int dwHoldTime = 0;
    public String strOpenId = "";
    public long ddwVuserId = 0;
    public long ddwMsgId = 0;
    public int dwSource = 0;
    /**
     * Nested gift struct that stays null unless it is assigned or decoded; while it is null,
     * writeTo leaves tag 26 out of the output.
     */
    public GiftInfo stGiftInfo = null;
    public int dwPriority = 0;
    public int dwFansLevel = 0;

    public DMComment() {
    }

    /**
     * Assigns every field directly with no null checks; null strings or a null gift passed here
     * are skipped later by writeTo instead of being written.
     */
    public DMComment(long ddwCommentId, long ddwTargetId, String sContent, long ddwUin, int dwIsFriend, int dwIsOp, int dwIsSelf, int dwTimePoint, int dwUpCount, long ddwPostTime, String strNickName, String strHeadUrl, String strQQHeadUrl, String strGiftUrl, int dwFirstTag, String highlightColor, String strHlwLevelPic, String strBubbleId, String strDanmuBackPic, String strDanmuBackColor, String strDanmuBackHeadPic, int dwHoldTime, String strOpenId, long ddwVuserId, long ddwMsgId, int dwSource, GiftInfo stGiftInfo, int dwPriority, int dwFansLevel) {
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
        this.strHlwLevelPic = strHlwLevelPic;
        this.strBubbleId = strBubbleId;
        this.strDanmuBackPic = strDanmuBackPic;
        this.strDanmuBackColor = strDanmuBackColor;
        this.strDanmuBackHeadPic = strDanmuBackHeadPic;
        this.dwHoldTime = dwHoldTime;
        this.strOpenId = strOpenId;
        this.ddwVuserId = ddwVuserId;
        this.ddwMsgId = ddwMsgId;
        this.dwSource = dwSource;
        this.stGiftInfo = stGiftInfo;
        this.dwPriority = dwPriority;
        this.dwFansLevel = dwFansLevel;
    }

    /**
     * Tag numbers are the wire contract and are written in ascending order, which readFrom's
     * sequential reads also follow. Renumbering or reordering a tag here without the same change
     * in readFrom breaks decoding.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ddwCommentId, 0);
        _os.write(this.ddwTargetId, 1);
        // A null string is skipped rather than written, so its tag is simply absent. Primitive
        // fields have no null state, so they are written unconditionally.
        if (this.sContent != null) {
            _os.write(this.sContent, 2);
        }
        _os.write(this.ddwUin, 3);
        _os.write(this.dwIsFriend, 4);
        _os.write(this.dwIsOp, 5);
        _os.write(this.dwIsSelf, 6);
        _os.write(this.dwTimePoint, 7);
        _os.write(this.dwUpCount, 8);
        _os.write(this.ddwPostTime, 9);
        if (this.strNickName != null) {
            _os.write(this.strNickName, 10);
        }
        if (this.strHeadUrl != null) {
            _os.write(this.strHeadUrl, 11);
        }
        if (this.strQQHeadUrl != null) {
            _os.write(this.strQQHeadUrl, 12);
        }
        if (this.strGiftUrl != null) {
            _os.write(this.strGiftUrl, 13);
        }
        _os.write(this.dwFirstTag, 14);
        if (this.highlightColor != null) {
            _os.write(this.highlightColor, 15);
        }
        if (this.strHlwLevelPic != null) {
            _os.write(this.strHlwLevelPic, 16);
        }
        if (this.strBubbleId != null) {
            _os.write(this.strBubbleId, 17);
        }
        if (this.strDanmuBackPic != null) {
            _os.write(this.strDanmuBackPic, 18);
        }
        if (this.strDanmuBackColor != null) {
            _os.write(this.strDanmuBackColor, 19);
        }
        if (this.strDanmuBackHeadPic != null) {
            _os.write(this.strDanmuBackHeadPic, 20);
        }
        _os.write(this.dwHoldTime, 21);
        if (this.strOpenId != null) {
            _os.write(this.strOpenId, 22);
        }
        _os.write(this.ddwVuserId, 23);
        _os.write(this.ddwMsgId, 24);
        _os.write(this.dwSource, 25);
        // The cast selects the struct overload of write; like the strings, the gift is skipped
        // when null.
        if (this.stGiftInfo != null) {
            _os.write((JceStruct) this.stGiftInfo, 26);
        }
        _os.write(this.dwPriority, 27);
        _os.write(this.dwFansLevel, 28);
    }

    /**
     * Static type template handed to the stream in readFrom, so that the decoder knows which
     * struct class to build at tag 26.
     */
    static GiftInfo cache_stGiftInfo = new GiftInfo();

    /**
     * Every read passes false for required, so no missing tag aborts the decode. For primitives
     * the current field value is passed as the default. For example, on a fresh object a stream
     * holding only tags 0 and 2 sets ddwCommentId and sContent, while ddwUin and the other numbers
     * stay 0.
     */
    public void readFrom(JceInputStream _is) {
        this.ddwCommentId = _is.read(this.ddwCommentId, 0, false);
        this.ddwTargetId = _is.read(this.ddwTargetId, 1, false);
        // readString takes no default, so unlike the numeric reads this field is overwritten by
        // whatever it returns for tag 2, even when the tag is absent.
        this.sContent = _is.readString(2, false);
        this.ddwUin = _is.read(this.ddwUin, 3, false);
        this.dwIsFriend = _is.read(this.dwIsFriend, 4, false);
        this.dwIsOp = _is.read(this.dwIsOp, 5, false);
        this.dwIsSelf = _is.read(this.dwIsSelf, 6, false);
        this.dwTimePoint = _is.read(this.dwTimePoint, 7, false);
        this.dwUpCount = _is.read(this.dwUpCount, 8, false);
        this.ddwPostTime = _is.read(this.ddwPostTime, 9, false);
        this.strNickName = _is.readString(10, false);
        this.strHeadUrl = _is.readString(11, false);
        this.strQQHeadUrl = _is.readString(12, false);
        this.strGiftUrl = _is.readString(13, false);
        this.dwFirstTag = _is.read(this.dwFirstTag, 14, false);
        this.highlightColor = _is.readString(15, false);
        this.strHlwLevelPic = _is.readString(16, false);
        this.strBubbleId = _is.readString(17, false);
        this.strDanmuBackPic = _is.readString(18, false);
        this.strDanmuBackColor = _is.readString(19, false);
        this.strDanmuBackHeadPic = _is.readString(20, false);
        this.dwHoldTime = _is.read(this.dwHoldTime, 21, false);
        this.strOpenId = _is.readString(22, false);
        this.ddwVuserId = _is.read(this.ddwVuserId, 23, false);
        this.ddwMsgId = _is.read(this.ddwMsgId, 24, false);
        this.dwSource = _is.read(this.dwSource, 25, false);
        this.stGiftInfo = (GiftInfo) _is.read(cache_stGiftInfo, 26, false);
        this.dwPriority = _is.read(this.dwPriority, 27, false);
        this.dwFansLevel = _is.read(this.dwFansLevel, 28, false);
    }
}
