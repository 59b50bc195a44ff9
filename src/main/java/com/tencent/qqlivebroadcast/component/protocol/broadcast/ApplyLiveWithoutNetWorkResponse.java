/*
 * Carries errCode, errMsg, pid, vid and sDirtyWord as a JCE struct at tags 0–4. The first four are
 * written unconditionally and are required on read. sDirtyWord is written only when non-null and
 * read as optional, so tag 4 may be missing from the stream.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ApplyLiveWithoutNetWorkResponse extends JceStruct {
    public int errCode = 0;
    public String errMsg = "";
    public String pid = "";
    public String vid = "";
    public String sDirtyWord = "";

    public ApplyLiveWithoutNetWorkResponse() {
    }

    public ApplyLiveWithoutNetWorkResponse(int errCode, String errMsg, String pid, String vid, String sDirtyWord) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.pid = pid;
        this.vid = vid;
        this.sDirtyWord = sDirtyWord;
    }

    public final void writeTo(JceOutputStream out) {
        out.write(this.errCode, 0);
        out.write(this.errMsg, 1);
        out.write(this.pid, 2);
        out.write(this.vid, 3);
        if (this.sDirtyWord != null) {
            out.write(this.sDirtyWord, 4);
        }
    }

    public final void readFrom(JceInputStream input) {
        this.errCode = input.read(this.errCode, 0, true);
        this.errMsg = input.readString(1, true);
        this.pid = input.readString(2, true);
        this.vid = input.readString(3, true);
        // Assigned unconditionally, so an absent tag 4 replaces the "" default with whatever
        // readString returns.
        this.sDirtyWord = input.readString(4, false);
    }
}
