/*
 * Carries errCode, errMsg and pid, an optional sDirtyWord string and an optional nested ShareItem
 * as a JCE struct at tags 0–4. The four-argument constructor leaves shareItemBefore null. writeTo
 * skips tags 3 and 4 when their fields are null, so a response built that way carries no tag 4.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;

public final class CreateLiveInfoResponse extends JceStruct {
    static ShareItem cache_shareItemBefore = new ShareItem();
    public int errCode = 0;
    public String errMsg = "";
    public String pid = "";
    public String sDirtyWord = "";
    public ShareItem shareItemBefore;

    public CreateLiveInfoResponse() {
    }

    public CreateLiveInfoResponse(int errCode, String errMsg, String pid, String sDirtyWord) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.pid = pid;
        this.sDirtyWord = sDirtyWord;
    }

    public final void writeTo(JceOutputStream out) {
        out.write(this.errCode, 0);
        out.write(this.errMsg, 1);
        out.write(this.pid, 2);
        if (this.sDirtyWord != null) {
            out.write(this.sDirtyWord, 3);
        }
        if (this.shareItemBefore != null) {
            out.write(this.shareItemBefore, 4);
        }
    }

    public final void readFrom(JceInputStream input) {
        this.errCode = input.read(this.errCode, 0, true);
        this.errMsg = input.readString(1, true);
        this.pid = input.readString(2, true);
        this.sDirtyWord = input.readString(3, false);
        // cache_shareItemBefore only names the struct type for tag 4, which is optional here.
        this.shareItemBefore = (ShareItem) input.read(cache_shareItemBefore, 4, false);
    }

    /**
     * Lists the fields at tags 0–3; shareItemBefore is not included.
     */
    public final String toString() {
        return "CreateLiveInfoResponse [errCode=" + this.errCode + ", errMsg=" + this.errMsg + ", pid=" + this.pid + ", sDirtyWord=" + this.sDirtyWord + "]";
    }
}
