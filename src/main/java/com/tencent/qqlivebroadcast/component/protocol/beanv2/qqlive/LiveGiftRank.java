/*
 * Wraps one ActorRankItem and an int uiType as JCE tags 0 and 1. The item is required on read and
 * written unconditionally, while uiType is optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveGiftRank extends JceStruct {
    /**
     * Static template passed to read for tag 0 and shared by all instances. The field stores
     * read's cast result.
     */
    static ActorRankItem cache_actorFansItem = new ActorRankItem();
    public ActorRankItem actorFansItem = null;
    public int uiType = 0;

    public LiveGiftRank() {
    }

    public LiveGiftRank(ActorRankItem actorFansItem, int uiType) {
        this.actorFansItem = actorFansItem;
        this.uiType = uiType;
    }

    public void writeTo(JceOutputStream jce_os) {
        jce_os.write(this.actorFansItem, 0);
        jce_os.write(this.uiType, 1);
    }

    public void readFrom(JceInputStream jce_is) {
        this.actorFansItem = (ActorRankItem) jce_is.read(cache_actorFansItem, 0, true);
        this.uiType = jce_is.read(this.uiType, 1, false);
    }
}
