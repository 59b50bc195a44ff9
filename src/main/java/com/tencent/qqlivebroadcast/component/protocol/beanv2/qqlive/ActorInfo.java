/*
 * Holds anchor data, pairing a required UserInfo at tag 0 with an optional Action at tag 1 in JCE
 * form. userinfo starts as a fresh UserInfo, so a default instance can be written at once. action
 * starts as null and is left out of the stream until it is set.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 主播信息
 */
@SuppressWarnings({"unchecked", "ALL"})
public final class ActorInfo extends JceStruct {

    /** 用户信息*/
    public UserInfo userinfo = new UserInfo();
    /** Action响应*/
    public Action action = null;

    public ActorInfo() {
    }

    public ActorInfo(UserInfo userinfo, Action action) {
        this.userinfo = userinfo;
        this.action = action;
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.userinfo, 0);
        if (null != this.action) {
            out.write(this.action, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        this.userinfo = (UserInfo) in.read(cache_userinfo, 0, true);
        this.action = (Action) in.read(cache_action, 1, false);
    }

    @Override
    public String toString() {
        return "ActorInfo{" +
                "userinfo=" + userinfo +
                ", action=" + action +
                '}';
    }

    // These prototypes only tell the decoder which struct types tags 0 and 1 hold.
    static UserInfo cache_userinfo = new UserInfo();
    static Action cache_action = new Action();
}
