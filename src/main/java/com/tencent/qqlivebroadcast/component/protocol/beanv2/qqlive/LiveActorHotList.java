/*
 * Converts a hot-list entry of an ActorInfo, a long live count and a byte follow state to and from
 * JCE tags 0 to 2. All three are written unconditionally and are all required on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveActorHotList extends JceStruct {
    static ActorInfo cache_actorInfo = new ActorInfo();
    /**
     * Byte-typed, so it is encoded through the byte write and read overloads; changing the type
     * would change which overload is selected.
     */
    public byte attentState = 0;
    public ActorInfo actorInfo = null;
    public long liveNum = 0;

    public LiveActorHotList() {
    }

    public LiveActorHotList(ActorInfo actorInfo, long liveNum, byte attentState) {
        this.actorInfo = actorInfo;
        this.liveNum = liveNum;
        this.attentState = attentState;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // actorInfo has no null check, consistent with tag 0 being mandatory on read.
        jceOutputStream.write(this.actorInfo, 0);
        jceOutputStream.write(this.liveNum, 1);
        jceOutputStream.write(this.attentState, 2);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is required, so a peer omitting the live count or follow state makes decoding
        // fail.
        this.actorInfo = (ActorInfo) jceInputStream.read(cache_actorInfo, 0, true);
        this.liveNum = jceInputStream.read(this.liveNum, 1, true);
        this.attentState = jceInputStream.read(this.attentState, 2, true);
    }
}
