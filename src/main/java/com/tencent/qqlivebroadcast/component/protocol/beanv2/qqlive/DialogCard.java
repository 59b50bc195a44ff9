/*
 * Pairs a notify type with an optional ErrMsgNotifyCard at tags 0 and 1; neither tag is required
 * on decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DialogCard extends JceStruct {

    static int cache_errMsgNotifyType;
    /**
     * Blank card used as the template when decoding tag 1.
     */
    static ErrMsgNotifyCard cache_msgNotifyCard;

    static {
        cache_errMsgNotifyType = 0;
        cache_msgNotifyCard = new ErrMsgNotifyCard();
    }

    public int errMsgNotifyType  = 0;
    public ErrMsgNotifyCard msgNotifyCard  = null;

    public DialogCard() {

    }

    public DialogCard(
        int errMsgNotifyType,
        ErrMsgNotifyCard msgNotifyCard
    ) {
        this.errMsgNotifyType = errMsgNotifyType;
        this.msgNotifyCard = msgNotifyCard;
    }

    @Override
    public void writeTo(JceOutputStream __os) {
        __os.write(this.errMsgNotifyType , 0);
        // A null card is left out of the output, matching the optional read of tag 1.
        if (null != this.msgNotifyCard) {
            __os.write(this.msgNotifyCard , 1);
        }
    }

    @Override
    public void readFrom(JceInputStream __is) {
        this.errMsgNotifyType = __is.read(this.errMsgNotifyType, 0, false);
        this.msgNotifyCard = (ErrMsgNotifyCard) __is.read( cache_msgNotifyCard, 1, false);
    }
}
