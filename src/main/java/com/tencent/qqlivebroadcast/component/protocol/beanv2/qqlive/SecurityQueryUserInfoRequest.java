/*
 * Query holding a required list of numeric ids at tag 0, a required anchor id at tag 1, an
 * optional pid at tag 2 and an optional list of UserInfo at tag 3. toString prints all four
 * fields.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SecurityQueryUserInfoRequest extends JceStruct {
    /**
     * Prototype lists whose single element fixes the element type the JCE reader decodes: Long for
     * tag 0 and UserInfo for tag 3.
     */
    static ArrayList<Long> cache_user = new ArrayList();
    static ArrayList<UserInfo> cache_users = new ArrayList();
    public long anchor = 0;
    public long pid = 0;
    public ArrayList<Long> user = null;
    /**
     * Unlike user, this starts as an empty list, so a default-constructed request encodes an empty
     * tag 3 instead of omitting it.
     */
    public ArrayList<UserInfo> users = new ArrayList();

    static {
        cache_user.add(Long.valueOf(0));
        cache_users.add(new UserInfo());
    }

    public SecurityQueryUserInfoRequest() {
    }

    public SecurityQueryUserInfoRequest(ArrayList<Long> user, long anchor, long pid, ArrayList<UserInfo> users) {
        this.user = user;
        this.anchor = anchor;
        this.pid = pid;
        this.users = users;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.user = (ArrayList) jceInputStream.read(cache_user, 0, true);
        this.anchor = jceInputStream.read(this.anchor, 1, true);
        this.pid = jceInputStream.read(this.pid, 2, false);
        this.users = (ArrayList) jceInputStream.read(cache_users, 3, false);
    }

    public String toString() {
        return "SecurityQueryUserInfoRequest{user=" + this.user + ", anchor=" + this.anchor + ", pid=" + this.pid + ", users=" + this.users + '}';
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.user, 0);
        jceOutputStream.write(this.anchor, 1);
        // pid is a primitive, so tag 2 is always written even though readFrom treats it as
        // optional.
        jceOutputStream.write(this.pid, 2);
        if (this.users != null) {
            jceOutputStream.write(this.users, 3);
        }
    }
}
