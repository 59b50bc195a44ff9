/*
 * A batch of PushData entries at tag 1 plus an optional SeqInfo at tag 2; PushMsgPullResponse
 * carries one of these. dataList is written unconditionally and required on read, while seqInfo is
 * skipped when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PushMsg extends JceStruct {
    static ArrayList<PushData> cache_dataList;
    static SeqInfo cache_seqInfo;
    static {
        // One PushData in the prototype list tells the reader the element type of tag 1.
        cache_dataList = new ArrayList();
        cache_dataList.add(new PushData());
        cache_seqInfo = new SeqInfo();
    }
    public PushMsg() {
    }

    public PushMsg(ArrayList<PushData> dataList, SeqInfo seqInfo) {
        this.dataList = dataList;
        this.seqInfo = seqInfo;
    }
    public void writeTo(JceOutputStream _os) {
        _os.write(this.dataList, 1);
        if (this.seqInfo != null) {
            _os.write(this.seqInfo, 2);
        }
    }
    public void readFrom(JceInputStream _is) {
        this.dataList = (ArrayList) _is.read(cache_dataList, 1, true);
        this.seqInfo = (SeqInfo) _is.read(cache_seqInfo, 2, false);
    }

    /**
     * Prints dataList and seqInfo through their own toString and shows null for unset fields.
     */
    public String toString() {
        return new StringBuilder().append("PushMsg{dataList=").append(this.dataList).append(", seqInfo=").append(this.seqInfo).append('}').toString();
    }
    public ArrayList<PushData> dataList = null;
    public SeqInfo seqInfo = null;
}
