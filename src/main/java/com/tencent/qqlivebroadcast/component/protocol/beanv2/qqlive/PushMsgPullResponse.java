/*
 * A response record of an int errCode at tag 1, an errMsg string at tag 2, a PushMsg at tag 3 and
 * a curSeq SeqInfo at tag 4. errCode is always written and the other three only when non-null.
 * readFrom treats all four tags as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PushMsgPullResponse extends JceStruct {

    static PushMsg cache_msg;
    static SeqInfo cache_curSeq;
    static {
        // Only the type of this prototype matters to the reader; decoding tag 3 runs PushMsg's
        // readFrom, which uses PushMsg's own prototypes.
        cache_msg = new PushMsg();
        cache_curSeq = new SeqInfo();
    }

    public PushMsgPullResponse() {
    }

    public PushMsgPullResponse(int errCode, String errMsg, PushMsg msg, SeqInfo curSeq) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.msg = msg;
        this.curSeq = curSeq;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 1);
        if (this.errMsg != null) {
            _os.write(this.errMsg, 2);
        }
        if (this.msg != null) {
            _os.write(this.msg, 3);
        }
        if (this.curSeq != null) {
            _os.write(this.curSeq, 4);
        }
    }
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 1, false);
        this.errMsg = _is.readString(2, false);
        this.msg = (PushMsg) _is.read(cache_msg, 3, false);
        this.curSeq = (SeqInfo) _is.read(cache_curSeq, 4, false);
    }

    public int errCode = 0;
    public String errMsg = "";
    public PushMsg msg = null;
    public SeqInfo curSeq = null;
}
