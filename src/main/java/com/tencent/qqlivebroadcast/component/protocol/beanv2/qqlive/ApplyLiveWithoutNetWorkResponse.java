/*
 * Reply to the live-session request: errCode, errMsg, pid and vid are required under tags 0 to 3,
 * and sDirtyWord is optional under tag 4.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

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

    public void writeTo(JceOutputStream stream) {
        stream.write(this.errCode, 0);
        stream.write(this.errMsg, 1);
        stream.write(this.pid, 2);
        stream.write(this.vid, 3);
        // sDirtyWord is the only field written conditionally; a null value drops tag 4 from the
        // output, which readFrom accepts because it reads that tag as optional.
        if(this.sDirtyWord != null) {
            stream.write(this.sDirtyWord, 4);
        }

    }

    public void readFrom(JceInputStream stream) {
        this.errCode = stream.read(this.errCode, 0, true);
        this.errMsg = stream.readString(1, true);
        this.pid = stream.readString(2, true);
        this.vid = stream.readString(3, true);
        this.sDirtyWord = stream.readString(4, false);
    }
}
