/*
 * Holds a user record for gift pushes: a type, id, nickname and avatar at tags 0 to 3. All four
 * are written without null checks and all are required on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GiftPushUserInfo extends JceStruct {

    public int type = 0;
    public String id = "";
    public String nickname = "";
    public String avatar = "";

    public GiftPushUserInfo() {
    }

    public GiftPushUserInfo(int type, String id, String nickname, String avatar) {
        this.type = type;
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
        _os.write(id, 1);
        _os.write(nickname, 2);
        _os.write(avatar, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Decoding fails here on a stream missing any of the four tags.
        type = _is.read(type, 0, true);
        id = _is.readString(1, true);
        nickname = _is.readString(2, true);
        avatar = _is.readString(3, true);
    }
}
