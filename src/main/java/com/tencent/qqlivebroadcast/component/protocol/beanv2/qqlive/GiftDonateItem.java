/*
 * Carries one donation record through JCE. writeTo emits each field under a fixed tag from 0 to 5,
 * and readFrom reads them back by the same tags with every field optional. The tag numbers, not
 * the field names, are the wire contract, so both methods must change together.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GiftDonateItem extends JceStruct {

    /**
     * Static prototype handed to the reader so it knows which struct type to decode at tag 3. It
     * is shared by every instance, so it should not be filled with data.
     */
    static UserInfo cache_userInfo = new UserInfo();
    public String id = "";
    public String giftName = "";
    public int num = 0;
    public UserInfo userInfo = null;
    public long donateTimestamp = 0;
    public long popularity = 0;

    public GiftDonateItem() {
    }

    public GiftDonateItem(String id, String giftName, int num, UserInfo userInfo, long donateTimestamp, long popularity) {
        this.id = id;
        this.giftName = giftName;
        this.num = num;
        this.userInfo = userInfo;
        this.donateTimestamp = donateTimestamp;
        this.popularity = popularity;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        if (id != null) {
            _os.write(id, 0);
        }
        if (giftName != null) {
            _os.write(giftName, 1);
        }
        _os.write(num, 2);
        if (userInfo != null) {
            _os.write(userInfo, 3);
        }
        _os.write(donateTimestamp, 4);
        _os.write(popularity, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        id = _is.readString(0, false);
        giftName = _is.readString(1, false);
        num = _is.read(num, 2, false);
        userInfo = (UserInfo) _is.read(cache_userInfo, 3, false);
        donateTimestamp = _is.read(donateTimestamp, 4, false);
        popularity = _is.read(popularity, 5, false);
    }
}
