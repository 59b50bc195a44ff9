/*
 * Holds the reply to a live info edit: an error code, a message and a pid at required tags 0 to 2,
 * an optional string sDirtyWord at tag 3 and an optional ShareItem at tag 4. The optional fields
 * are written only when non-null and may be missing from a stream without making the decode fail.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;

public final class ModifyLiveInfoResponse extends JceStruct
{

    public ModifyLiveInfoResponse()
    {
        errCode = 0;
        errMsg = "";
        pid = "";
        sDirtyWord = "";
        shareItemBefore = null;
    }

    /**
     * No parameter covers shareItemBefore, so it stays null until it is assigned directly or
     * filled by readFrom.
     */
    public ModifyLiveInfoResponse(int errCode, String errMsg, String pid, String sDirtyWord)
    {
        this.errCode = 0;
        this.errMsg = "";
        this.pid = "";
        this.sDirtyWord = "";
        this.shareItemBefore = null;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.pid = pid;
        this.sDirtyWord = sDirtyWord;
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(errCode, 0);
        out.write(errMsg, 1);
        out.write(pid, 2);
        if(sDirtyWord != null)
            out.write(sDirtyWord, 3);
        // Because both constructors leave shareItemBefore null, tag 4 is sent only if the field
        // was assigned afterwards.
        if(shareItemBefore != null)
            out.write(shareItemBefore, 4);
    }

    public void readFrom(JceInputStream in)
    {
        errCode = in.read(errCode, 0, true);
        errMsg = in.readString(1, true);
        pid = in.readString(2, true);
        sDirtyWord = in.readString(3, false);
        shareItemBefore = (ShareItem)in.read(shareItemBeforeTemplate, 4, false);
    }

    public int errCode;
    public String errMsg;
    public String pid;
    public String sDirtyWord;
    public ShareItem shareItemBefore;
    /**
     * Template that tells readFrom which struct class to build for tag 4.
     */
    static ShareItem shareItemBeforeTemplate = new ShareItem();

}
