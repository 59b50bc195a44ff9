package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * Uses positions 0 to 5 plus 100, and readFrom mirrors writeTo field for field. A new field needs
 * an unused position in both methods.
 */
public final class CurLoginToken extends JceStruct {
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

    /**
     * Defaults are set first and then overwritten, so null arguments are stored as null rather
     * than replaced by the defaults.
     */
    public CurLoginToken(String str, byte b, byte[] bArr, long j, String str2, boolean z, String str3) {
        this.TokenAppID = "";
        this.TokenKeyType = 0;
        this.TokenValue = null;
        this.TokenUin = 0;
        this.TokenID = "";
        this.bMainLogin = false;
        this.TokenValueString = "";
        this.TokenAppID = str;
        this.TokenKeyType = (byte) b;
        this.TokenValue = bArr;
        this.TokenUin = j;
        this.TokenID = str2;
        this.bMainLogin = z;
        this.TokenValueString = str3;
    }

    @Override
    public final void writeTo(JceOutputStream eVar) {
        eVar.write(this.TokenAppID, 0);
        eVar.write(this.TokenKeyType, 1);
        eVar.write(this.TokenValue, 2);
        eVar.write(this.TokenUin, 3);
        // Only TokenID and TokenValueString are skipped when null. Every other field is always
        // passed to the writer.
        if (this.TokenID != null) {
            eVar.write(this.TokenID, 4);
        }
        eVar.write(this.bMainLogin, 5);
        if (this.TokenValueString != null) {
            eVar.write(this.TokenValueString, 100);
        }
    }

    @Override
    public final void readFrom(JceInputStream cVar) {
        this.TokenAppID = cVar.readString(0, true);
        this.TokenKeyType = cVar.read(this.TokenKeyType, 1, true);
        this.TokenValue = (byte[]) cVar.read(cache_TokenValue, 2, true);
        this.TokenUin = cVar.read(this.TokenUin, 3, false);
        this.TokenID = cVar.readString(4, false);
        this.bMainLogin = cVar.read(this.bMainLogin, 5, false);
        this.TokenValueString = cVar.readString(100, false);
    }
}
