/*
 * Carries a result code, a message, several string identifiers, a config string, an sDirtyWord
 * string and a notify-type number in JCE tags 0 to 8, in field order. readFrom requires tags 0 to
 * 6, so a reply missing any of them fails to decode, and it treats tags 7 and 8 as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StartLiveResponse extends JceStruct {

    static int cache_errMsgNotifyType = 0;
    public int errCode = 0;
    public String errMsg = "";
    public String pid = "";
    public String vid = "";
    public String chid = "";
    public String sid = "";
    public String sConfig = "";
    public String sDirtyWord = "";
    public int errMsgNotifyType = 0;

    public StartLiveResponse() {
    }

    public StartLiveResponse(int errCode, String errMsg, String pid,
            String vid, String chid, String sid, String sConfig, String sDirtyWord, int errMsgNotifyType) {
        super();
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.pid = pid;
        this.vid = vid;
        this.chid = chid;
        this.sid = sid;
        this.sConfig = sConfig;
        this.sDirtyWord = sDirtyWord;
        this.errMsgNotifyType = errMsgNotifyType;
    }

    /**
     * Only sDirtyWord is guarded against null. Tags 0 to 6 and 8 are written every time.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(errCode, 0);
        _os.write(errMsg, 1);
        _os.write(pid, 2);
        _os.write(vid, 3);
        _os.write(chid, 4);
        _os.write(sid, 5);
        _os.write(sConfig, 6);
        if (sDirtyWord != null) {
            _os.write(sDirtyWord, 7);
        }
        _os.write(errMsgNotifyType, 8);
    }

    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.errMsg = _is.readString(1, true);
        this.pid = _is.readString(2, true);
        this.vid = _is.readString(3, true);
        this.chid = _is.readString(4, true);
        this.sid = _is.readString(5, true);
        this.sConfig = _is.readString(6, true);
        // readString returns null when tag 7 is absent, so sDirtyWord can be null after decoding
        // even though it starts as an empty string.
        this.sDirtyWord = _is.readString(7, false);
        // An absent tag 8 leaves errMsgNotifyType at its value before the call, which is 0 on a
        // new object.
        this.errMsgNotifyType = _is.read(this.errMsgNotifyType, 8, false);
    }

    /**
     * Prints each field in tag order. Null strings appear as null.
     */
    @Override
    public String toString() {
        return "StartLiveResponse{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                ", pid='" + pid + '\'' +
                ", vid='" + vid + '\'' +
                ", chid='" + chid + '\'' +
                ", sid='" + sid + '\'' +
                ", sConfig='" + sConfig + '\'' +
                ", sDirtyWord='" + sDirtyWord + '\'' +
                ", errMsgNotifyType=" + errMsgNotifyType +
                '}';
    }
}
