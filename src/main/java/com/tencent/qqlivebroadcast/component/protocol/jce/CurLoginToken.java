/*
 * Login-token record that writes and reads its fields under fixed tags of the com.qq.taf.jce
 * binary encoding. writeTo and readFrom use the same tag numbers, so fields round-trip by tag.
 * When reading, tags 0 to 2 are required and tags 3, 4, 5 and 100 are optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CurLoginToken extends JceStruct {
    /**
     * Prototype passed to readFrom so the stream knows that tag 2 holds a byte array. It is static
     * and shared by every instance, and its single element is not the decoded token value.
     */
    static byte[] cache_TokenValue = new byte[1];
    static {
        cache_TokenValue[0] = 0;
    }
    public String TokenAppID;
    public byte TokenKeyType;
    public byte[] TokenValue;
    public long TokenUin;
    public String TokenID;
    public boolean bMainLogin;
    public String TokenValueString;

    public CurLoginToken() {
        this.TokenAppID = "";
        this.TokenKeyType = 0;
        this.TokenValue = null;
        this.TokenUin = 0;
        this.TokenID = "";
        this.bMainLogin = false;
        this.TokenValueString = "";
    }

    public CurLoginToken(String tokenAppID, byte tokenKeyType, byte[] tokenValue, long tokenUin, String tokenID, boolean mainLogin, String tokenValueString) {
        // Defaults are set first and then overwritten by the arguments, so passing null stores
        // null rather than the default.
        this.TokenAppID = "";
        this.TokenKeyType = 0;
        this.TokenValue = null;
        this.TokenUin = 0;
        this.TokenID = "";
        this.bMainLogin = false;
        this.TokenValueString = "";
        this.TokenAppID = tokenAppID;
        this.TokenKeyType = tokenKeyType;
        this.TokenValue = tokenValue;
        this.TokenUin = tokenUin;
        this.TokenID = tokenID;
        this.bMainLogin = mainLogin;
        this.TokenValueString = tokenValueString;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.TokenAppID, 0);
        jceOutputStream.write(this.TokenKeyType, 1);
        jceOutputStream.write(this.TokenValue, 2);
        jceOutputStream.write(this.TokenUin, 3);
        // Only TokenID and TokenValueString are skipped when null, which leaves their tags absent.
        // The other five fields are written every time.
        if (this.TokenID != null) {
            jceOutputStream.write(this.TokenID, 4);
        }
        jceOutputStream.write(this.bMainLogin, 5);
        if (this.TokenValueString != null) {
            // Tag 100 leaves tags 6 through 99 unused, so a new field can take one of them without
            // clashing with this one.
            jceOutputStream.write(this.TokenValueString, 100);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.TokenAppID = jceInputStream.readString(0, true);
        this.TokenKeyType = jceInputStream.read(this.TokenKeyType, 1, true);
        this.TokenValue = (byte[]) jceInputStream.read(cache_TokenValue, 2, true);
        this.TokenUin = jceInputStream.read(this.TokenUin, 3, false);
        this.TokenID = jceInputStream.readString(4, false);
        this.bMainLogin = jceInputStream.read(this.bMainLogin, 5, false);
        this.TokenValueString = jceInputStream.readString(100, false);
    }
}
