/*
 * Request naming a pid, the current vid and a replacement newVid, all required string tags 0 to 2,
 * plus an optional bizId at tag 3. The three strings are written without null checks and readFrom
 * requires them. A missing bizId keeps its current value, which is 0 on a new instance.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReplaceVodRequest extends JceStruct {
    public int bizId = 0;
    public String newVid = "";
    public String pid = "";
    public String vid = "";

    public ReplaceVodRequest() {
    }

    public ReplaceVodRequest(String pid, String vid, String newVid, int bizId) {
        this.pid = pid;
        this.vid = vid;
        this.newVid = newVid;
        this.bizId = bizId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.pid, 0);
        _os.write(this.vid, 1);
        _os.write(this.newVid, 2);
        _os.write(this.bizId, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.pid = _is.readString(0, true);
        this.vid = _is.readString(1, true);
        this.newVid = _is.readString(2, true);
        this.bizId = _is.read(this.bizId, 3, false);
    }
}
