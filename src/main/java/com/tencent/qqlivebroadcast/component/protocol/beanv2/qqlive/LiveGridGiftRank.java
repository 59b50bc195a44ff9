/*
 * Holds a single list of ActorRankItem, written as JCE tag 0 and read back as a required field.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveGridGiftRank extends JceStruct {
    /**
     * Static template list seeded with one ActorRankItem in the static block and passed to read
     * for tag 0.
     */
    static ArrayList<ActorRankItem> cache_itemList = new ArrayList();
    public ArrayList<ActorRankItem> itemList = null;

    static {
        cache_itemList.add(new ActorRankItem());
    }

    public LiveGridGiftRank() {
    }

    public LiveGridGiftRank(ArrayList<ActorRankItem> itemList) {
        this.itemList = itemList;
    }

    public void writeTo(JceOutputStream jce_os) {
        jce_os.write(this.itemList, 0);
    }

    public void readFrom(JceInputStream jce_is) {
        this.itemList = (ArrayList) jce_is.read(cache_itemList, 0, true);
    }
}
