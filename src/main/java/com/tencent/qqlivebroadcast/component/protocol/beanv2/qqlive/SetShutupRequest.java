/*
 * Request with an int type, a numeric pid and anchor, and a list of UserInfo at JCE tags 0 to 3.
 * All four are required on read and written without null checks.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SetShutupRequest extends JceStruct {
    /**
     * Prototype list whose one UserInfo tells the reader the element type for tag 3.
     */
    static ArrayList<UserInfo> cache_users = new ArrayList();
    public long anchor = 0;
    public long pid = 0;
    public int type = 0;
    public ArrayList<UserInfo> users = null;

    static {
        cache_users.add(new UserInfo());
    }

    public SetShutupRequest() {
    }

    /**
     * Arguments follow tag order (type, then pid, then anchor, then users), the same order
     * readFrom and writeTo use.
     */
    public SetShutupRequest(int type, long pid, long anchor, ArrayList<UserInfo> users) {
        this.type = type;
        this.pid = pid;
        this.anchor = anchor;
        this.users = users;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, true);
        this.pid = jceInputStream.read(this.pid, 1, true);
        this.anchor = jceInputStream.read(this.anchor, 2, true);
        this.users = (ArrayList) jceInputStream.read(cache_users, 3, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.pid, 1);
        jceOutputStream.write(this.anchor, 2);
        jceOutputStream.write(this.users, 3);
    }
}
