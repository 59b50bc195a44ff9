/*
 * Carries the reply to a tips check: an error code, a notify type and an optional notify card,
 * encoded under tags 0 to 2. Only errCode is required when decoding; the other two fall back when
 * absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValidateTipsResponse extends JceStruct {
    static int cache_errMsgNotifyType;
    /**
     * Shared prototype that tells the stream which struct type to decode for tag 2.
     */
    static ErrMsgNotifyCard cache_msgNotifyCard = new ErrMsgNotifyCard();
    public int errCode = 0;
    public int errMsgNotifyType = 0;
    public ErrMsgNotifyCard msgNotifyCard = null;

    public ValidateTipsResponse() {
    }

    public ValidateTipsResponse(int errCode, int errMsgNotifyType, ErrMsgNotifyCard msgNotifyCard) {
        this.errCode = errCode;
        this.errMsgNotifyType = errMsgNotifyType;
        this.msgNotifyCard = msgNotifyCard;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        jceOutputStream.write(this.errMsgNotifyType, 1);
        // A null card is left out of the output, matching the optional read of tag 2, so a
        // receiver gets null or the prototype-typed card depending on the stream.
        if (this.msgNotifyCard != null) {
            jceOutputStream.write(this.msgNotifyCard, 2);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        // If tag 1 is absent the current errMsgNotifyType is kept, 0 on a new instance.
        this.errMsgNotifyType = jceInputStream.read(this.errMsgNotifyType, 1, false);
        this.msgNotifyCard = (ErrMsgNotifyCard) jceInputStream.read(cache_msgNotifyCard, 2, false);
    }

    static {
        cache_errMsgNotifyType = 0;
    }

    @Override // java.lang.Object
    public String toString() {
        return "ValidateTipsResponse{errCode=" + this.errCode + ", errMsgNotifyType=" + this.errMsgNotifyType + ", msgNotifyCard=" + this.msgNotifyCard + '}';
    }
}
