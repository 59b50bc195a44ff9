/*
 * Per-user status record holding a numeric id, four int flags named shut-up, black, admin and
 * anchor, and an optional UserInfo, at JCE tags 0 to 5. Tags 0 to 4 are required on read and
 * always written, and only the UserInfo at tag 5 may be absent. toString lists every field.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SecurityUserStatus extends JceStruct {
    static int cache_isAdmin = 0;
    static int cache_isAnchor = 0;
    static int cache_isBlack = 0;
    static int cache_isShutUp = 0;
    /**
     * Prototype passed to the reader so that tag 5 is decoded as a UserInfo.
     */
    static UserInfo cache_user = new UserInfo();
    /**
     * The flags are ints rather than booleans, so any int value passes through encoding and
     * decoding as is.
     */
    public int isAdmin = 0;
    public int isAnchor = 0;
    public int isBlack = 0;
    public int isShutUp = 0;
    public UserInfo user = null;
    public long vuid = 0;

    public SecurityUserStatus() {
    }

    /**
     * Arguments follow tag order, from vuid at 0 through user at 5.
     */
    public SecurityUserStatus(long vuid, int isShutUp, int isBlack, int isAdmin, int isAnchor, UserInfo user) {
        this.vuid = vuid;
        this.isShutUp = isShutUp;
        this.isBlack = isBlack;
        this.isAdmin = isAdmin;
        this.isAnchor = isAnchor;
        this.user = user;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.vuid = jceInputStream.read(this.vuid, 0, true);
        this.isShutUp = jceInputStream.read(this.isShutUp, 1, true);
        this.isBlack = jceInputStream.read(this.isBlack, 2, true);
        this.isAdmin = jceInputStream.read(this.isAdmin, 3, true);
        this.isAnchor = jceInputStream.read(this.isAnchor, 4, true);
        this.user = (UserInfo) jceInputStream.read(cache_user, 5, false);
    }

    public String toString() {
        return "SecurityUserStatus{vuid=" + this.vuid + ", isShutUp=" + this.isShutUp + ", isBlack=" + this.isBlack + ", isAdmin=" + this.isAdmin + ", isAnchor=" + this.isAnchor + ", user=" + this.user + '}';
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.vuid, 0);
        jceOutputStream.write(this.isShutUp, 1);
        jceOutputStream.write(this.isBlack, 2);
        jceOutputStream.write(this.isAdmin, 3);
        jceOutputStream.write(this.isAnchor, 4);
        if (this.user != null) {
            jceOutputStream.write(this.user, 5);
        }
    }
}
