/*
 * A request record of two strings, dataKey and dataType at tags 1 and 2, and two SeqInfo structs,
 * seqStart and seqEnd at tags 3 and 4. All four are optional: writeTo skips any null field, and
 * readFrom accepts a stream missing any tag.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PushMsgPullRequest extends JceStruct {

    static SeqInfo cache_seqStart;
    static SeqInfo cache_seqEnd;
    static {
        // There are two separate prototypes, one for each SeqInfo tag, and every instance shares
        // them.
        cache_seqStart = new SeqInfo();
        cache_seqEnd = new SeqInfo();
    }

    public PushMsgPullRequest() {
    }

    public PushMsgPullRequest(String dataKey, String dataType, SeqInfo seqStart, SeqInfo seqEnd) {
        this.dataKey = dataKey;
        this.dataType = dataType;
        this.seqStart = seqStart;
        this.seqEnd = seqEnd;
    }
    public void writeTo(JceOutputStream _os) {
        if (this.dataKey != null) {
            _os.write(this.dataKey, 1);
        }
        if (this.dataType != null) {
            _os.write(this.dataType, 2);
        }
        if (this.seqStart != null) {
            _os.write(this.seqStart, 3);
        }
        if (this.seqEnd != null) {
            _os.write(this.seqEnd, 4);
        }
    }
    public void readFrom(JceInputStream _is) {
        this.dataKey = _is.readString(1, false);
        this.dataType = _is.readString(2, false);
        this.seqStart = (SeqInfo) _is.read(cache_seqStart, 3, false);
        this.seqEnd = (SeqInfo) _is.read(cache_seqEnd, 4, false);
    }

    public String dataKey = "";
    public String dataType = "";
    /**
     * Both start null, so a fresh request writes nothing at tags 3 and 4 until they are set.
     */
    public SeqInfo seqStart = null;
    public SeqInfo seqEnd = null;
}
