/*
 * Returns the outcome of creating a live session as a JCE struct, with errCode, errMsg and pid as
 * required tags 0 to 2. sid, the share item and the legacy string are optional and are skipped on
 * write when null. errMsgNotifyType at tag 6 is always written and is read as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CreateLiveInfoResponse extends JceStruct {

    /**
     * Type prototype for the share item at tag 4.
     */
    static ShareItem cache_shareItemBefore = new ShareItem();
    static int cache_errMsgNotifyType = 0;

    /**
     * Tags 0 to 2 are required, so a response encoded by writeTo always carries them.
     */
    public int errCode = 0;
    public String errMsg = "";
    public String pid = "";
    public String OBSOLETE_sDirtyWord = "";
    public ShareItem shareItemBefore = null;
    public String sid = "";
    public int errMsgNotifyType = 0;

    public CreateLiveInfoResponse() {
    }

    public CreateLiveInfoResponse(int errCode, String errMsg, String pid, String OBSOLETE_sDirtyWord, ShareItem shareItemBefore,
        String sid, int errMsgNotifyType) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.pid = pid;
        this.OBSOLETE_sDirtyWord = OBSOLETE_sDirtyWord;
        this.shareItemBefore = shareItemBefore;
        this.sid = sid;
        this.errMsgNotifyType = errMsgNotifyType;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        // errMsg and pid are written with no null check, matching their required flag in readFrom.
        jceOutputStream.write(this.errMsg, 1);
        jceOutputStream.write(this.pid, 2);
        if (this.OBSOLETE_sDirtyWord != null) {
            jceOutputStream.write(this.OBSOLETE_sDirtyWord, 3);
        }
        if (this.shareItemBefore != null) {
            jceOutputStream.write(this.shareItemBefore, 4);
        }
        if (this.sid != null) {
            jceOutputStream.write(this.sid, 5);
        }
        // Always written, even when zero.
        jceOutputStream.write(this.errMsgNotifyType, 6);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Input lacking any of tags 0 to 2 fails to decode.
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.errMsg = jceInputStream.readString(1, true);
        this.pid = jceInputStream.readString(2, true);
        this.OBSOLETE_sDirtyWord = jceInputStream.readString(3, false);
        // An absent tag 4 leaves shareItemBefore without a decoded struct.
        this.shareItemBefore = (ShareItem) jceInputStream.read(cache_shareItemBefore, 4, false);
        this.sid = jceInputStream.readString(5, false);
        // Passes the current value as the default, so a missing tag 6 keeps it unchanged.
        this.errMsgNotifyType = jceInputStream.read(this.errMsgNotifyType, 6, false);
    }

    @Override
    public String toString() {
        return "CreateLiveInfoResponse{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                ", pid='" + pid + '\'' +
                ", OBSOLETE_sDirtyWord='" + OBSOLETE_sDirtyWord + '\'' +
                ", shareItemBefore=" + shareItemBefore +
                ", sid='" + sid + '\'' +
                ", errMsgNotifyType=" + errMsgNotifyType +
                '}';
    }
}
