/*
 * Holds a list of FansInfo and a rowCount. Both are required when read from tags 0 and 1, and both
 * are written unconditionally.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveGridFan extends JceStruct {
    /**
     * Static template list seeded with one FansInfo in the static block and passed to read for tag
     * 0.
     */
    static ArrayList<FansInfo> cache_itemList = new ArrayList();
    public ArrayList<FansInfo> itemList = null;
    public int rowCount = 0;

    static {
        cache_itemList.add(new FansInfo());
    }

    public LiveGridFan() {
    }

    public LiveGridFan(ArrayList<FansInfo> itemList, int rowCount) {
        this.itemList = itemList;
        this.rowCount = rowCount;
    }

    public void writeTo(JceOutputStream jce_os) {
        jce_os.write(this.itemList, 0);
        jce_os.write(this.rowCount, 1);
    }

    public void readFrom(JceInputStream jce_is) {
        // Unlike LiveGrid, this struct has no uiType tag after rowCount, so tag 1 is the last one
        // read.
        this.itemList = (ArrayList) jce_is.read(cache_itemList, 0, true);
        this.rowCount = jce_is.read(this.rowCount, 1, true);
    }

    public String toString() {
        return new StringBuilder().append("LiveGridFan{itemList=").append(this.itemList).append(", rowCount=").append(this.rowCount).append('}').toString();
    }
}
