/*
 * Holds one login token as a JCE struct. writeTo and readFrom encode and decode its seven fields
 * by numeric tag: 0 through 5, then 100. The tags in both methods must stay in step with each
 * other and with the peer.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CurLoginToken extends JceStruct {

    /**
     * Template handed to jis.read so that tag 2 decodes as a byte array; the static block sets it
     * to one zero byte.
     */
    static byte[] cache_TokenValue;


    /** appid */
    public String TokenAppID = "";

    /** TokenKeyType */
    public byte TokenKeyType = 0;

    public byte[] TokenValue = null;

    /** uid */
    public long TokenUin = 0;

    public String TokenID = "";

    public boolean bMainLogin = false;

    /** token string */
    public String TokenValueString = "";


    public CurLoginToken() {
    }

    public CurLoginToken(String TokenAppID, byte TokenKeyType, byte[] TokenValue, long TokenUin, String TokenID, boolean bMainLogin, String TokenValueString) {
        this.TokenAppID = TokenAppID;
        this.TokenKeyType = TokenKeyType;
        this.TokenValue = TokenValue;
        this.TokenUin = TokenUin;
        this.TokenID = TokenID;
        this.bMainLogin = bMainLogin;
        this.TokenValueString = TokenValueString;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.TokenAppID, 0);
        jos.write(this.TokenKeyType, 1);
        jos.write(this.TokenValue, 2);
        jos.write(this.TokenUin, 3);
        // A null TokenID or TokenValueString is left out of the stream rather than written;
        // readFrom reads both as optional.
        if (this.TokenID != null) {
            jos.write(this.TokenID, 4);
        }
        jos.write(this.bMainLogin, 5);
        if (this.TokenValueString != null) {
            jos.write(this.TokenValueString, 100);
        }
    }

    static {
        cache_TokenValue = new byte[1];
        cache_TokenValue[0] = 0;
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Tags 0 to 2 are read as required, so writeTo must always emit them, while tags 3 onward
        // may be absent.
        this.TokenAppID = jis.readString(0, true);
        this.TokenKeyType = jis.read(this.TokenKeyType, 1, true);
        this.TokenValue = (byte[]) jis.read(cache_TokenValue, 2, true);
        this.TokenUin = jis.read(this.TokenUin, 3, false);
        this.TokenID = jis.readString(4, false);
        this.bMainLogin = jis.read(this.bMainLogin, 5, false);
        this.TokenValueString = jis.readString(100, false);
    }
}
