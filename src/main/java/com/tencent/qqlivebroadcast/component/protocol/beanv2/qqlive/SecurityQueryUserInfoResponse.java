/*
 * Reply to a user status query with an error code at tag 0 and a list of SecurityUserStatus at tag
 * 1. Both are required when read and written without null checks.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SecurityQueryUserInfoResponse extends JceStruct {
    /**
     * One-element prototype that tells the JCE reader to build SecurityUserStatus items for tag 1.
     */
    static ArrayList<SecurityUserStatus> cache_users = new ArrayList();
    public int errCode = 0;
    public ArrayList<SecurityUserStatus> users = null;

    static {
        cache_users.add(new SecurityUserStatus());
    }

    public SecurityQueryUserInfoResponse() {
    }

    public SecurityQueryUserInfoResponse(int errCode, ArrayList<SecurityUserStatus> users) {
        this.errCode = errCode;
        this.users = users;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.users = (ArrayList) jceInputStream.read(cache_users, 1, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        // users must be non-null here, because this write has no guard.
        jceOutputStream.write(this.users, 1);
    }
}
