/*
 * Request holding an int type, a list of UserInfo and two strings, danmukey and pid, at JCE tags 0
 * to 3. Every field is required on read and written without null checks, so all of them must be
 * set before writeTo.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SetAdminRequest extends JceStruct {
    /**
     * Prototype with one UserInfo so that readFrom decodes tag 1 as a UserInfo list.
     */
    static ArrayList<UserInfo> cache_users = new ArrayList();
    public String danmukey = "";
    public String pid = "";
    public int type = 0;
    public ArrayList<UserInfo> users = null;

    static {
        cache_users.add(new UserInfo());
    }

    public SetAdminRequest() {
    }

    /**
     * Arguments are in tag order, from type at 0 to pid at 3.
     */
    public SetAdminRequest(int type, ArrayList<UserInfo> users, String danmukey, String pid) {
        this.type = type;
        this.users = users;
        this.danmukey = danmukey;
        this.pid = pid;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, true);
        this.users = (ArrayList) jceInputStream.read(cache_users, 1, true);
        this.danmukey = jceInputStream.readString(2, true);
        this.pid = jceInputStream.readString(3, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.users, 1);
        jceOutputStream.write(this.danmukey, 2);
        jceOutputStream.write(this.pid, 3);
    }
}
