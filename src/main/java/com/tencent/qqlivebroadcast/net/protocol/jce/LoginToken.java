/*
 * Serializes one login ticket as a JCE struct with tags 0 to 4; RequestHead sends a list of these
 * at tag 5.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One login ticket in a request head. Tags 0 to 2 are required on read.
 */
public final class LoginToken extends JceStruct {

    /**
     * One-byte sample passed to jis.read so it decodes tag 2 as a byte array; the array read from
     * the stream is what lands in TokenValue.
     */
    static byte[] cache_TokenValue;

    static {
        cache_TokenValue = new byte[1];
        cache_TokenValue[0] = 0;
    }

    public String TokenAppID = "";
    public byte TokenKeyType = 0;
    public byte[] TokenValue = null;
    public String TokenUin = "";
    public boolean IsMainLogin = false;

    public LoginToken() {
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // Tags 0 to 2 are written unconditionally, mirroring the required reads in readFrom.
        jos.write(this.TokenAppID, 0);
        jos.write(this.TokenKeyType, 1);
        jos.write(this.TokenValue, 2);
        if (this.TokenUin != null) {
            jos.write(this.TokenUin, 3);
        }
        jos.write(this.IsMainLogin, 4);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        this.TokenAppID = jis.readString(0, true);
        this.TokenKeyType = jis.read(this.TokenKeyType, 1, true);
        this.TokenValue = (byte[]) jis.read(cache_TokenValue, 2, true);
        this.TokenUin = jis.readString(3, false);
        this.IsMainLogin = jis.read(this.IsMainLogin, 4, false);
    }
}
