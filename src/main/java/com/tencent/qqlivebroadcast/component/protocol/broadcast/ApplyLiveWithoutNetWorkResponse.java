package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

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

    /**
     * Only sDirtyWord is null-checked, matching the false flag readFrom uses for number 4. The
     * other strings are read with true.
     */
    public final void writeTo(e out) {
        out.a(this.errCode, 0);
        out.a(this.errMsg, 1);
        out.a(this.pid, 2);
        out.a(this.vid, 3);
        if (this.sDirtyWord != null) {
            out.a(this.sDirtyWord, 4);
        }
    }

    public final void readFrom(c input) {
        this.errCode = input.a(this.errCode, 0, true);
        this.errMsg = input.b(1, true);
        this.pid = input.b(2, true);
        this.vid = input.b(3, true);
        this.sDirtyWord = input.b(4, false);
    }
}
