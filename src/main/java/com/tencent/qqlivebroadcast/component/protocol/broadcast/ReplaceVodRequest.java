/*
 * Carries a request to replace one video with another under a pid: three required strings at tags
 * 0 to 2 (pid, vid, newVid) and an optional int bizId at tag 3. All four fields are written
 * unconditionally.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ReplaceVodRequest extends JceStruct
{

    public ReplaceVodRequest()
    {
        pid = "";
        vid = "";
        newVid = "";
        bizId = 0;
    }

    public ReplaceVodRequest(String pid, String vid, String newVid, int bizId)
    {
        this.pid = "";
        this.vid = "";
        this.newVid = "";
        this.bizId = 0;
        this.pid = pid;
        this.vid = vid;
        this.newVid = newVid;
        this.bizId = bizId;
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(pid, 0);
        out.write(vid, 1);
        out.write(newVid, 2);
        out.write(bizId, 3);
    }

    public void readFrom(JceInputStream in)
    {
        pid = in.readString(0, true);
        vid = in.readString(1, true);
        newVid = in.readString(2, true);
        // When tag 3 is absent, bizId keeps the value passed in, which is 0 after the default
        // constructor.
        bizId = in.read(bizId, 3, false);
    }

    public String pid;
    public String vid;
    public String newVid;
    public int bizId;
}
