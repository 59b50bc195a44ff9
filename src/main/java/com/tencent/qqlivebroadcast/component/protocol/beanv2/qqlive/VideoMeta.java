/*
 * Holds four metadata values, each under a fixed JCE tag from 0 to 3. writeTo emits all four
 * unconditionally, and readFrom requires each tag, so a message missing any one of them fails to
 * decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoMeta extends JceStruct {
    public int type =  0;
    public String id =  "";
    public int ctime =  0;
    public int status =  0;

    public VideoMeta(int type, String id, int ctime, int status) {
        this.type = type;
        this.id = id;
        this.ctime = ctime;
        this.status = status;
    }

    public VideoMeta() {
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.id, 1);
        _os.write(this.ctime, 2);
        _os.write(this.status, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each int read passes the current value as its fallback, but with the required flag set a
        // missing tag fails instead.
        this.type =  _is.read(this.type, 0, true);
        this.id =  _is.readString(1, true);
        this.ctime =  _is.read(this.ctime, 2, true);
        this.status =  _is.read(this.status, 3, true);
    }
}
