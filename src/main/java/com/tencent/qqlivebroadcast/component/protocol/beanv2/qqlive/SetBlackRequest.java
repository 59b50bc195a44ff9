/*
 * Request pairing an int type at JCE tag 0 with a list of UserInfo at tag 1. Both are required on
 * read and written unconditionally, so users must be non-null before writeTo.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SetBlackRequest extends JceStruct {
    /**
     * One-element prototype that makes the reader build UserInfo items for tag 1.
     */
    static ArrayList<UserInfo> cache_users = new ArrayList();
    public int type = 0;
    public ArrayList<UserInfo> users = null;

    static {
        cache_users.add(new UserInfo());
    }

    public SetBlackRequest() {
    }

    public SetBlackRequest(int type, ArrayList<UserInfo> users) {
        this.type = type;
        this.users = users;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, true);
        this.users = (ArrayList) jceInputStream.read(cache_users, 1, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.users, 1);
    }
}
