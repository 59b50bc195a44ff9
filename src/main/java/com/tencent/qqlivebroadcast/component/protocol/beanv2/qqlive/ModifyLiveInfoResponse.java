/*
 * Holds an error code and message, a pid and optional extras as a Jce struct with tags 0 to 5. The
 * error code, message and pid are required on read and are written unchecked. writeTo skips
 * OBSOLETE_sDirtyWord and shareItemBefore when they are null, and readFrom decodes shareItemBefore
 * through the static cache_shareItemBefore prototype.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyLiveInfoResponse extends JceStruct
{

    public ModifyLiveInfoResponse()
    {
        errCode = 0;
        errMsg = "";
        pid = "";
        OBSOLETE_sDirtyWord = "";
        shareItemBefore = null;
        errMsgNotifyType = 0;
    }

    /**
     * The dirtyWord argument is stored in OBSOLETE_sDirtyWord. Every other argument goes to the
     * field of the same name, nulls included.
     */
    public ModifyLiveInfoResponse(int errCode, String errMsg, String pid, String dirtyWord, ShareItem shareItemBefore, int errMsgNotifyType)
    {
        this.errCode = 0;
        this.errMsg = "";
        this.pid = "";
        OBSOLETE_sDirtyWord = "";
        this.shareItemBefore = null;
        this.errMsgNotifyType = 0;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.pid = pid;
        OBSOLETE_sDirtyWord = dirtyWord;
        this.shareItemBefore = shareItemBefore;
        this.errMsgNotifyType = errMsgNotifyType;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(errCode, 0);
        jceoutputstream.write(errMsg, 1);
        jceoutputstream.write(pid, 2);
        if(OBSOLETE_sDirtyWord != null)
            jceoutputstream.write(OBSOLETE_sDirtyWord, 3);
        if(shareItemBefore != null)
            jceoutputstream.write(shareItemBefore, 4);
        jceoutputstream.write(errMsgNotifyType, 5);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Input lacking tag 0, 1 or 2 makes the reader raise a decode error. Tag 5 is optional, so
        // a fresh object whose input lacks it keeps errMsgNotifyType 0.
        errCode = jceinputstream.read(errCode, 0, true);
        errMsg = jceinputstream.readString(1, true);
        pid = jceinputstream.readString(2, true);
        OBSOLETE_sDirtyWord = jceinputstream.readString(3, false);
        shareItemBefore = (ShareItem)jceinputstream.read(cache_shareItemBefore, 4, false);
        errMsgNotifyType = jceinputstream.read(errMsgNotifyType, 5, false);
    }

    public String toString()
    {
        // Strings print in single quotes, and shareItemBefore prints through its own toString.
        return (new StringBuilder()).append("ModifyLiveInfoResponse{errCode=").append(errCode).append(", errMsg='").append(errMsg).append('\'').append(", pid='").append(pid).append('\'').append(", OBSOLETE_sDirtyWord='").append(OBSOLETE_sDirtyWord).append('\'').append(", shareItemBefore=").append(shareItemBefore).append(", errMsgNotifyType=").append(errMsgNotifyType).append('}').toString();
    }

    static ShareItem cache_shareItemBefore = new ShareItem();
    public int errCode;
    public String errMsg;
    public String pid;
    public String OBSOLETE_sDirtyWord;
    public ShareItem shareItemBefore;
    public int errMsgNotifyType;
    static int cache_errMsgNotifyType = 0;

}
