/*
 * Identifies one person in a room, viewer or anchor, by account type and id, with a display name,
 * avatar URL and popularity, as JCE tags 0 to 4. Type and id are required on decode; name and
 * avatar are written only when non-null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 用来指明特定的人，包括观众和主播
 */
@SuppressWarnings({"unchecked", "ALL"})
public final class ActorItem extends JceStruct {

    /** 账号来源类型*/
    public int type = 0;
    /** 该人的唯一id*/
    public String id = "";
    /** 该人的昵称*/
    public String name = "";
    /** 头像的URL*/
    public String avatar = "";
    /** 这个人在这个房间人气值*/
    public int popularity = 0;

    public ActorItem() {
    }

    public ActorItem(int type, String id, String name, String avatar, int popularity) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.popularity = popularity;
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.type, 0);
        out.write(this.id, 1);
        if (null != this.name) {
            out.write(this.name, 2);
        }
        if (null != this.avatar) {
            out.write(this.avatar, 3);
        }
        out.write(this.popularity, 4);
    }

    public void readFrom(JceInputStream in) {
        this.type = in.read(this.type, 0, true);
        this.id = in.readString(1, true);
        this.name = in.readString(2, false);
        this.avatar = in.readString(3, false);
        // popularity is always written but is read as optional; when tag 4 is absent, the current
        // value is kept, which is 0 on a fresh instance.
        this.popularity = in.read(this.popularity, 4, false);
    }
}
